/*
 * Collects a new password twice and, depending on the start type, submits either a login password
 * change carrying the old password or a new payment password. Input is checked on the device with
 * StringUtils format rules and a match between the two entries before any request goes out, and
 * the reply is routed by request id. A successful login change empties the stored uid and returns
 * to the index screen marked as timed out; a payment password success returns to member settings.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberNewPasswordActivity extends BaseActivity {
    private SwipeRefreshLayout srl;
    private EditText newPwdEt;
    private EditText confirmNewPwdEt;
    private Button submitBtn;

    /**
     * Values for EXTRA_START_TYPE; a missing extra defaults to 1, TYPE_PWD.
     */
    public static final int TYPE_PWD = 1;
    public static final int TYPE_PAYMENT_PWD = 2;

    private static final int IDEN_NEW_PASSWORD = 100;
    private static final int IDEN_NEW_PAY_PASSWORD = 101;
    private String oldPwd;
    private int startType;
    public static final String EXTRA_START_TYPE = "start_type";
    public static final String EXTRA_OLD_PASSWORD = "extra_old_password";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_new_password);
        startType = getIntent().getIntExtra(EXTRA_START_TYPE, 1);
        oldPwd = getIntent().getStringExtra(EXTRA_OLD_PASSWORD);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        // Any start type other than these two sets no title here and sends nothing from the submit
        // button.
        switch (startType) {
            case TYPE_PWD:
                setTitle(true,false, R.string.loginpwd_change_password);
                break;
            case TYPE_PAYMENT_PWD:
                setTitle(true,false, R.string.new_payment_password);
                break;
        }
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);

        srl = (SwipeRefreshLayout) findViewById(R.id.new_pwd_srl);
        srl.setEnabled(false);
        srl.setRefreshing(false);
        srl.setColorSchemeResources(R.color.color_login_btn);

        newPwdEt = (EditText) findViewById(R.id.new_pwd_et);
        confirmNewPwdEt = (EditText) findViewById(R.id.new_pwd_confirm_et);
        submitBtn = (Button) findViewById(R.id.new_pwd_submit_btn);
    }

    @Override
    public void bindListener() {
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pwd = newPwdEt.getText().toString().trim();
                String confirmPwd = confirmNewPwdEt.getText().toString().trim();
                // Enabled before validation; the spinner itself starts only when a request is
                // actually sent.
                srl.setEnabled(true);
                switch (startType){
                    case TYPE_PWD:
                        // All three checks must pass; on failure a format error is reported before
                        // a mismatch, so "abc123" against "abc124", with a valid format, shows the
                        // mismatch message.
                        if (StringUtils.isPassword(pwd)&&pwd.equals(confirmPwd)&&!pwd.isEmpty()) {
                            T.showShort(mContext, R.string.bfm_hold_success);
                            srl.setRefreshing(true);
                            MemberRequest.updatePassword(mContext, MemberNewPasswordActivity.this, getUid(),oldPwd, pwd, IDEN_NEW_PASSWORD);
                        }else{
                            if(pwd.isEmpty()||!StringUtils.isPassword(pwd)){
                                T.showShort(mContext, R.string.login_password_format);
                            }else {
                                T.showShort(mContext, R.string.two_password_not);
                            }
                        } break;
                    case TYPE_PAYMENT_PWD:
                        // Both entries are sent to the server, not just the first.
                        if(StringUtils.isPaypassword(pwd)&&pwd.equals(confirmPwd)&&!pwd.isEmpty()){
                            srl.setRefreshing(true);
                            MemberRequest.setNewPaymentPassword(mContext, MemberNewPasswordActivity.this, pwd, confirmPwd, IDEN_NEW_PAY_PASSWORD);
                        }else{
                            // Same priority as the login case: a mismatch is reported only when
                            // the first entry is non-empty and well formed.
                            if(!pwd.isEmpty() &&StringUtils.isPaypassword(pwd)){
                                T.showShort(mContext, R.string.two_password_not);
                            }else{
                                T.showShort(mContext, R.string.password_format);
                            }
                        } break;
                }
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int iden) {
        super.onRequestConnSuccess(response, iden);
        switch (iden){
            case IDEN_NEW_PASSWORD:
                // Emptying the stored "uid" discards the saved login id once the password has
                // changed.
                PreferencesUtils.putString(mContext, "uid", "");
                Intent intent = new Intent(MemberNewPasswordActivity.this, SGIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                // Combined with CLEAR_TOP, SINGLE_TOP lets an existing index instance at the top
                // receive the intent through onNewIntent instead of being recreated.
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_time_out",true);
                startActivityNoAnim(intent);
                break;
            case IDEN_NEW_PAY_PASSWORD:
                T.showShort(mContext, R.string.bfm_hold_success);
                Intent intent1 = new Intent(MemberNewPasswordActivity.this, MemberSettingActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityNoAnim(intent1);
                break;
        }
    }
}
