/*
 * Shows the local market order menu with a count of orders for each status, and opens the order
 * list for a chosen status. As soon as the views are bound, initView sends the menu request. The
 * success callback then writes the returned per-type counts beside the pending payment,
 * processing, completed and refund rows. Each row, and the "all" label, opens
 * LocalMarketOrderListActivity with a type code string and the row's title.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderBean;
import mm.com.sgshop.app.utils.JSONTools;

public class LocalMarketOrderMenuActivity extends BaseActivity {

    private TextView tvAll;
    private RelativeLayout rl_pending_payment;
    private TextView tv_pending_payment;
    private RelativeLayout rl_processing;
    private TextView tv_processing;
    private RelativeLayout rl_completed;
    private TextView tv_completed;
    private RelativeLayout rl_refund;
    private TextView tv_refund;
    private ImageButton header_left_ib;
    private TextView header_title_tv;


    /**
     * Request code sent with the menu request; the success callback handles every response the
     * same way and does not switch on it.
     */
    public static final int REQUEST_LOCAL_MARKET_ORDER = 112;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because findViewById only finds views in the
        // inflated layout.
        setContentView(R.layout.activity_local_market_menu);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        tvAll = (TextView) findViewById(R.id.tv_all);
        rl_pending_payment = (RelativeLayout) findViewById(R.id.rl_pending_payment);
        tv_pending_payment = (TextView) findViewById(R.id.tv_pending_payment);
        rl_processing = (RelativeLayout) findViewById(R.id.rl_processing);
        tv_processing = (TextView) findViewById(R.id.tv_processing);
        rl_completed = (RelativeLayout) findViewById(R.id.rl_completed);
        tv_completed = (TextView) findViewById(R.id.tv_completed);
        rl_refund = (RelativeLayout) findViewById(R.id.rl_refund);
        tv_refund = (TextView) findViewById(R.id.tv_refund);

        header_left_ib = (ImageButton) findViewById(R.id.header_left_ib);
        header_title_tv = (TextView) findViewById(R.id.header_title_tv);

        header_title_tv.setText(getString(R.string.my_order_text));

        // The count request starts here, so it runs after every count TextView is bound and the
        // response can safely fill them.
        showProgressDialog();
        LocalMarketRequest.localMarketMenu(this, this, REQUEST_LOCAL_MARKET_ORDER);
    }

    @Override
    public void bindListener() {
        header_left_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        tvAll.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type "0" stands for all orders; the menu response never gets a count shown for
                // it.
                goOrderList("0", getString(R.string.all));
            }
        });
        rl_pending_payment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrderList("1", getString(R.string.pending_payment));
            }
        });
        rl_processing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrderList("3", getString(R.string.processing_text));
            }
        });
        rl_completed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrderList("4", getString(R.string.text_completed));
            }
        });
        rl_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goOrderList("5", getString(R.string.text_refund));
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);

        // With missing or empty data the rows keep the text from the layout.
        String data = json.getString("data");
        if (TextUtils.isEmpty(data)) {
            return;
        }

        // Each bean pairs a type code with a count, using the same codes as goOrderList. Types
        // other than "1", "3", "4" and "5" are ignored, and a repeated type overwrites the earlier
        // text.
        List<LocalMarketOrderBean> list = JSONTools.getPersons(data, LocalMarketOrderBean.class);
        for (LocalMarketOrderBean bean : list) {
            if ("1".equals(bean.getType())) {
                // getCount must be non-null here, since its toString result is what gets shown.
                tv_pending_payment.setText(orderCount(bean.getCount().toString()));
            } else if ("3".equals(bean.getType())) {
                tv_processing.setText(orderCount(bean.getCount().toString()));
            } else if ("4".equals(bean.getType())) {
                tv_completed.setText(orderCount(bean.getCount().toString()));
            } else if ("5".equals(bean.getType())) {
                tv_refund.setText(orderCount(bean.getCount().toString()));
            }
        }

    }

    /**
     * A count of "0" yields an empty string, so the row shows no number; "7" yields "(7)". The
     * test compares strings, not numbers.
     */
    private String orderCount(String count) {
        if ("0".equals(count)) {
            return "";
        }
        return "(" + count + ")";
    }

    @Override
    public void onRequestDataError(JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        showToast(json.getString("message"));
    }

    /**
     * Passes the status code and title to the list screen under the keys "extra_type" and
     * "extra_title".
     */
    private void goOrderList(String type,String title) {
        Intent intent = new Intent(this, LocalMarketOrderListActivity.class);
        intent.putExtra("extra_type", type);
        intent.putExtra("extra_title", title);
        startActivity(intent);
    }

}
