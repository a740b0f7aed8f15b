/*
 * Lets a user set a new password after forgetting the old one. onCreate reads the user id from the
 * launching intent, then wires the back icon and the submit button. Submit runs resetPwd, which
 * checks both fields locally before sending the new password, that id and the stored "jiguang_id"
 * preference through LoginRequest. Results return through BaseActivity callbacks: a success with
 * the matching request code reports RESULT_OK to the caller and closes the screen, while a data
 * error shows the server's message.
 */
package mm.com.sgshop.app.android.login;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

/**
 * 重置密码
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Intent extra key under which the caller passes the user id; if the caller omits it, mUid
     * stays null.
     */
    public static final String EXTRA_UID = "extra_uid";
    private ImageView ivBack; // 返回按钮
    private EditText password; // 新密码
    private EditText passwordAgain; // 确认新密码
    private Button btnSubmit; // 提交按钮
    private String mUid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        mUid = getIntent().getStringExtra(EXTRA_UID);
        // initView must run before bindListener, because bindListener sets listeners on the views
        // that initView looks up; in the reverse order those fields would still be null.
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        password = (EditText) findViewById(R.id.password);
        passwordAgain = (EditText) findViewById(R.id.password_again);
        btnSubmit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void bindListener() {

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                resetPwd();
            }
        });
    }

    private void resetPwd() {
        // Both inputs are trimmed, so leading or trailing spaces never count, and "abc123 " and
        // "abc123" compare equal.
        String pwd = password.getText().toString().trim();
        String pwdAgain = passwordAgain.getText().toString().trim();
        // The checks run in order and stop at the first failure, so one press shows at most one
        // toast: first field format, then second field format, then whether the two match.
        if (!StringUtils.isPassword(pwd)) {
            T.showShort(mContext, getString(R.string.pwd_tip_text));
        } else if (!StringUtils.isPassword(pwdAgain)) {
            T.showShort(mContext, getString(R.string.please_enter_the_confirmation_password));
        } else if (!pwdAgain.equals(pwd)) {
            T.showShort(mContext, getString(R.string.the_two_passwords_are_not_the_same));
        } else if (pwd.equals(pwdAgain)) {
            // 正常的话，到此就是对的了
            onShowProgressDialog();
            // Request code FORGET_PWD_SUBMIT_NEW_PWD must match the code checked in
            // onRequestConnSuccess, which dismisses the progress dialog shown just before.
            LoginRequest.requestNewpassSubmit(mContext, this, pwd, mUid, PreferencesUtils.getString(ResetPasswordActivity.this, "jiguang_id"), RequestIdentify.FORGET_PWD_SUBMIT_NEW_PWD);
        } else {
            T.showShort(mContext, getString(R.string.passwd_equal));
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject resultObj, int requestCode) {
        super.onRequestConnSuccess(resultObj, requestCode);
        if (requestCode == RequestIdentify.FORGET_PWD_SUBMIT_NEW_PWD) { // 新密码
            // The dialog is dismissed only for this request code; other codes are left to the base
            // handling.
            onDismissProgressDialog();
            setResult(RESULT_OK);
            finish();
            // The toast text is the response's "message" field and is shown after finish() has
            // been requested.
            T.showShort(mContext, resultObj.getString("message"));
        }
    }

    @Override
    public void onRequestDataError(JSONObject resultObj, int requestCode) {
        super.onRequestDataError(resultObj, requestCode);
        // No request code is checked here, so any failed request from this screen ends up showing
        // the response's "message" as a toast.
        LogUtil.e("Login response = " + requestCode);
        resultObj.getJSONObject("data");
        String message = resultObj.getString("message");
        T.showShort(mContext, message);
    }
}
