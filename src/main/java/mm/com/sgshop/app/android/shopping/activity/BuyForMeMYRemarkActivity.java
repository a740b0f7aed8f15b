/*
 * Shows one text for a Buy For Me order: the remark if the "remark" extra is non-empty, otherwise
 * the refund reason, each under its own title.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;

/**
 * Buy For Me 缅文备注、拒绝
 */
public class BuyForMeMYRemarkActivity extends BaseActivity {


    public static final String EXTRA_REMARK = "remark";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_REFUND_REASON = "refund_reason";
    private TextView remarkTv;
    /**
     * Filled from the intent in onCreate before initView reads them; an extra that is missing
     * leaves its field null.
     */
    private String remark = "";
    private String reason = "";
    private String orderId = "";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_mmremark);
        remark = getIntent().getStringExtra(EXTRA_REMARK);
        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        reason = getIntent().getStringExtra(EXTRA_REFUND_REASON);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        remarkTv = (TextView) findViewById(R.id.mm_remark_tv);
        // The remark wins when both extras are set. The refund reason is shown whenever the remark
        // is null or empty, even if no reason was sent either.
        if (!TextUtils.isEmpty(remark)){
            setTitle(true, false, getResources().getString(R.string.remark_text));
            remarkTv.setText(remark);
        }else {
            setTitle(true, false, getResources().getString(R.string.refund_reason2));
            remarkTv.setText(reason);
        }


    }

    @Override
    public void bindListener() {

    }
}
