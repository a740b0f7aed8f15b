/*
 * Shows the send-out details of one buy-for-me parcel and lets the user confirm or cancel sending
 * it out. The parcel id comes from the Intent, the detail request is sent in onCreate, and its
 * reply, parsed by BuyForMeParser, fills a one-item list. Confirm sends a second request whose
 * reply returns to the previous screen. Both replies arrive in onRequestConnSuccess, matched by
 * request code, and each stops the refresh spinner started for its request.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeProblemOrderSendoutAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeProblemOrderSendoutBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeProblemOrderSendoutActivity extends BaseActivity {

    /**
     * Request codes for the detail fetch and the send-out confirm; replies are told apart by them.
     */
    private static final int IDEN_CONFIRM_SINGLE = 100;
    private static final int IDEN_SENDOUT_CONFIRM = 101;
    /**
     * Intent extra key under which callers pass the parcel id.
     */
    private static final String SEND_OUT = "sentoutinfo";

    private BuyForMeProblemOrderSendoutBean sendoutBean;
    private EasyRecyclerView sendoutRv;
    private BuyForMeProblemOrderSendoutAdapter sendoutAdapter;
    private Button prom_sendout_confirm, prom_sendout_cancle;
    /**
     * Parcel id from the Intent, reused for both the detail request and the confirm request.
     */
    private String parcelid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_problem_order_sendout);
        parcelid = getIntent().getStringExtra(SEND_OUT);
        ShoppingRequest.requestBuyForMeSendout(mContext, this, parcelid, IDEN_CONFIRM_SINGLE);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.send_out);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        sendoutRv = (EasyRecyclerView) findViewById(R.id.prom_sendout_rv);
        sendoutRv.setRefreshingColorResources(R.color.color_login_btn);
        sendoutRv.setLayoutManager(new LinearLayoutManager(this));
        sendoutRv.setItemAnimator(new DefaultItemAnimator());
        // The spinner runs until the detail reply arrives and onRequestConnSuccess turns it off.
        sendoutRv.setRefreshing(true);
        sendoutAdapter = new BuyForMeProblemOrderSendoutAdapter(mContext);
        prom_sendout_confirm = (Button) findViewById(R.id.prom_sendout_confirm);
        prom_sendout_cancle = (Button) findViewById(R.id.prom_sendout_cancle);
    }

    @Override
    public void bindListener() {
        prom_sendout_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendoutRv.setRefreshing(true);
                // The spinner shows again while the confirm request is pending.
                ShoppingRequest.requestBuyForMeSendoutconfirm(mContext, BuyForMeProblemOrderSendoutActivity.this, parcelid, IDEN_SENDOUT_CONFIRM);
            }
        });
        prom_sendout_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel leaves the screen like the back key, sending nothing.
                onBackPressed();
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject object, int requestCode) {
        super.onRequestConnSuccess(object, requestCode);
        switch (requestCode) {
            case IDEN_CONFIRM_SINGLE:
                sendoutRv.setRefreshing(false);
                // The adapter is attached only after a bean parses; if parsing yields null the
                // list gets no adapter and only the spinner stops.
                sendoutBean = BuyForMeParser.parseBuyForMeSendout(mContext, object);
                if (sendoutBean != null) {
                    sendoutAdapter.add(sendoutBean);
                    sendoutRv.setAdapter(sendoutAdapter);
                }
                break;
            case IDEN_SENDOUT_CONFIRM:
                sendoutRv.setRefreshing(false);
                // After a confirmed send-out the screen closes through the normal back path.
                onBackPressed();
                break;
            default:
                break;
        }
    }
}
