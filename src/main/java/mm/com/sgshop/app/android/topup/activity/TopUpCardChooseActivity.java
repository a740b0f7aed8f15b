/*
 * Shows a top-up summary built from a TopUpOnlineBean and lets the user pay with the saved card
 * after entering a CVV2, or add a new card; both paths open TopUpWebActivity. onCreate reads the
 * bean, the card number and the tips from the intent before initView and bindListener, so the
 * views and listeners see them.
 */
package mm.com.sgshop.app.android.topup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.TopUpParser;
import mm.com.sgshop.app.model.topup.TopUpOnlineBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Feature: 信用卡充值
 */

public class TopUpCardChooseActivity extends BaseActivity {
    /**
     * Intent keys the launching fragment fills when it opens this screen.
     */
    public static final String EXTRA_TIPS = "tips";
    public static final String EXTRA_TOP_UP_BEAN = "top_up_bean";
    public static final String EXTRA_CARD_NO = "card_no";

    private TextView balanceTv;
    private TextView amountTv;
    private TextView feeTv;
    private TextView totalTv;
    private TextView CardNoTv;
    private TextView addCardTv;
    private TextView tipTv;
    private Button topUpBtn;
    private EditText cvv2Tv;

    private TopUpOnlineBean bean;
    private String tips = "";
    private String cardno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_card_choose);
        // The summary is filled only when the bean is present; both click handlers read its url,
        // top-up amount and card info.
        bean = (TopUpOnlineBean) getIntent().getSerializableExtra(EXTRA_TOP_UP_BEAN);
        cardno = getIntent().getStringExtra(EXTRA_CARD_NO);
        tips = getIntent().getStringExtra(EXTRA_TIPS);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.visa_card_text);
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        balanceTv = (TextView) findViewById(R.id.card_choose_balance_tv);
        amountTv = (TextView) findViewById(R.id.card_choose_amount_tv);
        feeTv = (TextView) findViewById(R.id.card_choose_fee_tv);
        totalTv = (TextView) findViewById(R.id.card_choose_total_tv);
        CardNoTv = (TextView) findViewById(R.id.top_up_card_no_tv);
        cvv2Tv = (EditText) findViewById(R.id.top_up_cvv2_et);
        addCardTv = (TextView) findViewById(R.id.card_choose_add_card_tv);
        topUpBtn = (Button) findViewById(R.id.card_choose_top_up_btn);
        tipTv = (TextView) findViewById(R.id.top_up_card_tip_tv);
        if (bean != null) {
            // Each line is a label resource followed by ": Ks" and the bean's value; for example,
            // a top-up amount of 5000 shows as the label plus ": Ks5000".
            balanceTv.setText(getStringRes(R.string.balance_amount_text) + ": Ks" + bean.getBalanceamount());
            amountTv.setText(getStringRes(R.string.top_up_amount_text) + ": Ks" + bean.getTopupamount());
            feeTv.setText(getStringRes(R.string.transaction_fee_text) + ": Ks" + bean.getServicefee());
            totalTv.setText(getStringRes(R.string.total_amoount_text) + ": Ks" + bean.getTotalamount());
            CardNoTv.setText(getStringRes(R.string.credit_card)+"   "+cardno);
        }

        tipTv.setText(tips);
    }

    @Override
    public void bindListener() {
        // Adding a card opens the web page for the same top-up with is_card false and no card
        // data; extra_type is always "1" here.
        addCardTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TopUpCardChooseActivity.this.mContext,
                        TopUpWebActivity.class);
                intent.putExtra("base_url",
                        ParserParams.BASE_URL + bean.getUrl());
                intent.putExtra("extra_amount", bean.getTopupamount());
                intent.putExtra("extra_type", "1");
                intent.putExtra("is_card", false);
                TopUpCardChooseActivity.this.startActivity(intent);
            }
        });
        // Paying with the saved card passes is_card true, the trimmed CVV2 as typed (even if
        // empty) and the card number parsed from the bean's card info.
        topUpBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(TopUpCardChooseActivity.this.mContext,
                        TopUpWebActivity.class);
                intent.putExtra("base_url",
                        ParserParams.BASE_URL + bean.getUrl());
                intent.putExtra("extra_amount", bean.getTopupamount());
                intent.putExtra("extra_type", "1");
                intent.putExtra("is_card", true);
                intent.putExtra("extra_cvv2", cvv2Tv.getText().toString().trim());
                intent.putExtra("extra_cardno", TopUpParser.parseCreditCardNo(mContext, JSON.parseObject((bean.getCardinfo()))));
                TopUpCardChooseActivity.this.startActivity(intent);
            }
        });
    }

}
