/*
 * Final password reset step: the user types a new password twice and submits it for the uid passed
 * in by the verification screen. Both entries must pass StringUtils.isPassword and match before
 * the request is sent with the stored push id under REGISTER_PWRESET. On the accepted reply value
 * the screen closes. Other values show a toast. The progress dialog shown on submit is closed by
 * the reply, connection-failure and data-error handlers.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

public class RegisterNewPassSubmitActivity extends BaseRegisterWithNewpassActivity {


    private EditText mEt_newpassword;
    private EditText mEt_newpasswdord2;
    private Button mBtn_next;
    private static final int REGISTER_PWRESET = 7;
    /**
     * Taken from the "uid" extra and sent unchanged with the new password.
     */
    private String uid;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_new_pass_submit);
        initView();
        initData();
        bindListener();
    }


    @Override
    public void initView() {
        setRegisterTitle(true, getString(R.string.Member_setting_Change_Password));
        setRegisterButton(false, getString(R.string.submit));
        mEt_newpassword = (EditText) findViewById(R.id.et_newpassword);
        mEt_newpasswdord2 = (EditText) findViewById(R.id.et_newpassword2);
        mBtn_next = (Button) findViewById(R.id.btn_next);
    }

    private void initData() {
        Intent intent = getIntent();
        uid = intent.getStringExtra("uid");
    }

    @Override
    public void bindListener() {
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String pw = mEt_newpassword.getText().toString().trim();
                String pw2 = mEt_newpasswdord2.getText().toString().trim();
                // Each entry is format-checked on its own. Any failure shows the password tip and
                // returns before a request is made.
                if (!StringUtils.isPassword(pw)) {
                    T.showShort(mContext, getString(R.string.pwd_tip_text));
                    return;
                }
                if (!StringUtils.isPassword(pw2)) {
                    T.showShort(mContext, getString(R.string.pwd_tip_text));
                    return;
                }
                // Mismatched entries stop here with the mismatch toast, so only equal passwords
                // reach the submit below.
                if (!pw2.equals(pw)) {
                    T.showShort(mContext, getString(R.string.passwd_equal));
                    return;
                }

                if (pw.equals(pw2)) {
                    onShowProgressDialog();
                    // Sends the password, the uid and the push id stored under "jiguang_id". The
                    // reply arrives tagged REGISTER_PWRESET.
                    LoginRequest.requestNewpassSubmit(mContext, RegisterNewPassSubmitActivity.this, pw, uid,
                            PreferencesUtils.getString(RegisterNewPassSubmitActivity.this, "jiguang_id"), REGISTER_PWRESET);
                } else {
                    T.showShort(mContext, getString(R.string.passwd_equal));
                }

            }
        });

    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int method) {


        Logger.lg("json数据：" + json);
        // Only password reset replies are handled, and the dialog is closed before the code is
        // read.
        if (method == REGISTER_PWRESET) {
            onDismissProgressDialog();
            String code = json.getString("code");
            // Only this value closes the screen. Any other value keeps the form filled so the user
            // can try again.
            if (code.equals("110302000")) {
                finish();
            } else if (code.equals("110201001")) {
                T.showShort(mContext, getString(R.string.parameter_error));
            } else if (code.equals("110201002")) {
                T.showShort(mContext, getString(R.string.illegal_input));
            } else if (code.equals("110201003")) {
                T.showShort(mContext, getString(R.string.registered));
            } else if (code.equals("110201004")) {
                T.showShort(mContext, getString(R.string.send_code_fail));
            } else {
                T.showShort(mContext, getString(R.string.unknown_error));
            }

        }
    }

    @Override
    public void onRequestConnFail(int method, Object obj) {
        super.onRequestConnFail(method, obj);
        // Closes the dialog when the connection fails, leaving the form usable.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(JSONObject json, int method) {
        super.onRequestDataError(json, method);
        // A data error also ends the request, so the dialog is closed here as well.
        onDismissProgressDialog();
    }

}
