/*
 * Shows the payment summary from a PayOnlineBean passed in the intent, namely amount, fee, total
 * and a saved card number, then hands off to PayWebActivity either to pay with that card once a
 * CVV2 is typed or to add a card. onCreate reads the bean, then calls initView, bindListener and
 * setData in that order; setData needs the views that initView looks up. The card number parsed in
 * setData is kept in cardno for the pay click handler to read. A reply tagged IDEN_PAY_TIP fills
 * the tip text.
 */
package mm.com.sgshop.app.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.TopUpParser;
import mm.com.sgshop.app.model.pay.PayOnlineBean;

public class PayCardInfoActivity extends BaseActivity
{
    /**
     * Request code whose reply is turned into tip text by TopUpParser.
     */
    private static final int IDEN_PAY_TIP = 101;
    private PayOnlineBean onlineBean;
    /**
     * Key under which the caller puts a Serializable PayOnlineBean; PayInputPassWordActivity puts
     * its parsed bean here.
     */
    public static String EXTRA_ONLINE_BEAN = "online_bean";
    private TextView payAmountTv;
    private TextView tranFeeTv;
    private TextView totalAmountTv;
    private Button payBtn;
    private EditText cvv2Tv;
    private TextView cardNoTv;
    private TextView addCardTv;
    private TextView tipTv;
    /**
     * Stays empty unless setData finds card info, so the pay intent then carries "" as the card
     * number.
     */
    String cardno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_card_info);
        // Null when the extra is absent, in which case setData leaves every summary field as laid
        // out.
        onlineBean = (PayOnlineBean) getIntent().getSerializableExtra(EXTRA_ONLINE_BEAN);
        initView();
        bindListener();
        setData();
    }


    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode)
    {
        super.onRequestConnSuccess(response, requestCode);
        if (requestCode == IDEN_PAY_TIP)
        {
            tipTv.setText(TopUpParser.parseTip(mContext, response));
        }
    }

    @Override
    public void initView()
    {
        setTitle(true, false, R.string.visa_card_text);
        // Fields and ids pair as shown: the pay amount goes to card_choose_balance_tv, the fee to
        // card_choose_amount_tv and the total to card_choose_fee_tv.
        payAmountTv = (TextView) findViewById(R.id.card_choose_balance_tv);
        tranFeeTv = (TextView) findViewById(R.id.card_choose_amount_tv);
        totalAmountTv = (TextView) findViewById(R.id.card_choose_fee_tv);
        cardNoTv = (TextView) findViewById(R.id.top_up_card_no_tv);
        cvv2Tv = (EditText) findViewById(R.id.top_up_cvv2_et);
        payBtn = (Button) findViewById(R.id.card_choose_top_up_btn);
        addCardTv = (TextView) findViewById(R.id.card_choose_add_card_tv);
        tipTv = (TextView) findViewById(R.id.top_up_card_tip_tv);

    }
    private void setData()
    {
        if (onlineBean!=null)
        {
            // Each line is a localized label, the literal " Ks" and the raw value joined with no
            // further space, so an amount of 5000 ends in "Ks5000".
            payAmountTv.setText(getStringRes(R.string.pay_amount_text)+" Ks"+onlineBean.getOnlineamount()
                );
            tranFeeTv.setText(getStringRes(R.string.trac_fee_text)+" Ks"+onlineBean.getServicefee());
            totalAmountTv.setText(getStringRes(R.string.total_amoount_text)+" Ks"+onlineBean.getTotalamount());
            // Card info must be a non-null, non-empty string before it is parsed as JSON;
            // otherwise the card line keeps its layout text and cardno stays "".
            if (onlineBean.getCardinfo()!=null && !TextUtils.isEmpty(onlineBean.getCardinfo()))
            {
                // Parses the card info JSON, extracts the card number with TopUpParser, and both
                // shows it after the label and stores it for the pay intent.
                cardno = TopUpParser.parseCardNo(JSON.parseObject(onlineBean.getCardinfo()));
                cardNoTv.setText(getStringRes(R.string.credit_card)+"   "+cardno);
            }
        }
    }

    @Override
    public void bindListener()
    {
        payBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                String cvv2 = cvv2Tv.getText().toString().trim();
                // A blank or whitespace-only CVV2 makes the tap do nothing, with no message.
                if (!cvv2.isEmpty())
                {
                    // Extras are read by PayWebActivity under these exact string keys; this path
                    // sends the stored card number and the trimmed CVV2.
                    Intent intent = new Intent(mContext, PayWebActivity.class);
                    intent.putExtra("url", onlineBean.getUrl());
                    intent.putExtra("usebalance", onlineBean.getUseBalance());
                    intent.putExtra("ids", onlineBean.getIds());
                    intent.putExtra("cardno", cardno);
                    intent.putExtra("cvv2",  cvv2);
                    intent.putExtra("pay_model", onlineBean.getPaymodel());
                    intent.putExtra("onlineselection", "1");
                    startActivity(intent);
                }
            }
        });
        addCardTv.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The add-card path sends the same order extras but no card number or CVV2, and
                // sets is_card to false.
                Intent intent = new Intent(mContext, PayWebActivity.class);
                intent.putExtra("url", onlineBean.getUrl());
                intent.putExtra("usebalance", onlineBean.getUseBalance());
                intent.putExtra("ids", onlineBean.getIds());
                intent.putExtra("pay_model", onlineBean.getPaymodel());
                intent.putExtra("onlineselection", "1");
                intent.putExtra("is_card", false);
                startActivity(intent);
            }
        });
    }
}
