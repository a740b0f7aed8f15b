/*
 * Collects a payment password, checks it through PayRequest, then either returns RESULT_OK to the
 * caller in online mode or pays from the balance and opens PaySuccessActivity. Mode and order
 * details come from intent extras read in onCreate before the views are wired. Replies are routed
 * by request code in onRequestConnSuccess. The SwipeRefreshLayout spinner serves as the busy
 * indicator: started on submit, kept running through a chained balance payment, and stopped when a
 * step ends or any data error arrives.
 */
package mm.com.sgshop.app.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.PayParser;
import mm.com.sgshop.app.data.request.PayRequest;
import mm.com.sgshop.app.model.pay.PayOnlineBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class PayInputPassWordActivity extends BaseActivity
{
    /**
     * Keys the caller uses; ids and type are forwarded unchanged to the balance payment request.
     */
    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_IS_PENDING = "is_pending";
    public static final String EXTRA_IS_ONLINE = "is_online";
    private EditText pwdEt;
    private Button subBtn;
    private SwipeRefreshLayout srl;
    /**
     * getStringExtra returns null when the extra is absent, which replaces these "" starting
     * values.
     */
    private String ids = "";
    private String type = "";
    /**
     * When true, the success screen is started with start type 2.
     */
    private boolean isPending = false;
    /**
     * When true, an accepted password ends this screen with RESULT_OK instead of paying from the
     * balance, leaving the payment to the caller.
     */
    private boolean isOnline = false;
    private PayOnlineBean payOnlineBean;
    private static final int IDEN_CHECK_PWD = 100;
    private static final int IDEN_BALANCE_PAY = 101;
    private static final int IDEN_ONLINE_PAY = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_input_pass_word);
        isOnline = getIntent().getBooleanExtra(EXTRA_IS_ONLINE,false);
        isPending = getIntent().getBooleanExtra(EXTRA_IS_PENDING, false);
        ids = getIntent().getStringExtra(EXTRA_IDS);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        initView();
        bindListener();
    }

    @Override
    public void initView()
    {
        setTitle(true, false, R.string.payment_text);
        StatusBarCompat2.setStatusBarColor(PayInputPassWordActivity.this, StatusBarCompat2.COLOR_HEADER);
        pwdEt = (EditText) findViewById(R.id.pay_pwd_et);
        subBtn = (Button) findViewById(R.id.pay_sub_btn);
        srl = (SwipeRefreshLayout) findViewById(R.id.pay_pwd_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
    }

    @Override
    public void bindListener()
    {
        subBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The password is sent exactly as typed, without trimming.
                srl.setRefreshing(true);
                onShowProgressDialog();
                PayRequest.payCheckPayPwd(mContext, PayInputPassWordActivity.this,
                    pwdEt.getText().toString(),
                    IDEN_CHECK_PWD);
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode)
    {
        super.onRequestConnSuccess(response, requestCode);
        switch (requestCode)
        {
            case IDEN_CHECK_PWD:
                // The string "1" means the password was accepted; equals is called on the parser's
                // result, so a null result would throw here.
                if (PayParser.parseCheckPayPwd(response).equals("1"))
                {
                    onShowProgressDialog();
                    if (isOnline)
                    {
                        setResult(RESULT_OK);
                        finish();
                    }else
                    {
                        // Chains the balance payment; the spinner keeps running until its reply
                        // arrives under IDEN_BALANCE_PAY.
                        PayRequest.requestBalancePay(mContext, PayInputPassWordActivity.this, type, ids, IDEN_BALANCE_PAY);
                    }
                }else
                {
                    // Any other check result only stops the spinner; no message is shown from
                    // here.
                    srl.setRefreshing(false);
                }
                break;
            case IDEN_BALANCE_PAY:
                srl.setRefreshing(false);
                Intent intent=new Intent(mContext,PaySuccessActivity.class);
                if (isPending)
                {
                    // 2 is the start type PaySuccessActivity reads; without this extra it reads 0.
                    intent.putExtra(PaySuccessActivity.EXTRA_START_TYPE, 2);
                }
                startActivityNoAnim(intent);
                break;
            case IDEN_ONLINE_PAY:
                srl.setRefreshing(false);
                // Turns the reply into a PayOnlineBean and passes it under the key
                // PayCardInfoActivity reads in its onCreate.
                payOnlineBean = PayParser.parsePayOnlineBean(response);
                Intent intent2=new Intent(mContext,PayCardInfoActivity.class);
                intent2.putExtra(PayCardInfoActivity.EXTRA_ONLINE_BEAN, payOnlineBean);
                startActivity(intent2);
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int requestCode)
    {
        super.onRequestDataError(response, requestCode);
        // A data error for any request code stops the spinner.
        srl.setRefreshing(false);
    }

}
