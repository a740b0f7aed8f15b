/*
 * Runs the second registration step: username, email and password with confirmation. It sends a
 * registration request that includes the phone from the previous screen and the cached push ID.
 * When the server succeeds, it either binds the Facebook profile, if one was linked, or logs in
 * with the same credentials. Both follow-ups parse the user info and return RESULT_OK with
 * CLOSE_LOGIN set to true, which RegisterActivity and LoginActivity use to close. The request id
 * chooses the step in onRequestConnSuccess.
 */
package mm.com.sgshop.app.android.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.LoginParser;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

public class RegisterDetailActivity extends BaseActivity {

    private ImageView ivBack;
    private EditText etUserName;
    private EditText etEmail;
    private EditText etPassword;
    private EditText etPasswordAgain;
    private LinearLayout rvSubmit;
    private Button btn_submit;

    private String mailPhone;
    /**
     * getStringExtra replaces these initial values with null if a caller leaves an extra out;
     * RegisterActivity always sets all four.
     */
    private String facebookId = "";
    private String facebookUserInfo = "";
    private boolean isFaceBookRegister;

    /**
     * Intent extra keys that RegisterActivity uses to hand over the phone number and Facebook
     * state.
     */
    public static final String EXTRA_MAIL_PHONE = "extra_mail_phone";
    public static final String EXTRA_FACEBOOK_ID = "extra_facebook_id";
    public static final String EXTRA_FACEBOOK_USER_INFO = "extra_facebook_user_info";
    public static final String EXTRA_FACEBOOK_REGISTER = "extra_facebook_register";
    /**
     * Kept in fields because the follow-up login or bind request in onRequestConnSuccess reuses
     * them once registration succeeds.
     */
    private String username;
    private String password;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_detail);

        Intent intent = getIntent();
        mailPhone = intent.getStringExtra(EXTRA_MAIL_PHONE);
        facebookId = intent.getStringExtra(EXTRA_FACEBOOK_ID);
        facebookUserInfo = intent.getStringExtra(EXTRA_FACEBOOK_USER_INFO);
        isFaceBookRegister = intent.getBooleanExtra(EXTRA_FACEBOOK_REGISTER,false);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        ivBack = (ImageView) findViewById(R.id.iv_back);
        etUserName = (EditText) findViewById(R.id.et_user_name);
        etEmail = (EditText) findViewById(R.id.et_email);
        etPassword = (EditText) findViewById(R.id.et_password);
        etPasswordAgain = (EditText) findViewById(R.id.et_password_again);
        rvSubmit = (LinearLayout) findViewById(R.id.rv_submit);
        btn_submit = (Button) findViewById(R.id.btn_submit);
    }

    @Override
    public void bindListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        btn_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                registerDetail();
            }
        });
    }

    private void registerDetail() {
        username = etUserName.getText().toString().trim();
        String email = etEmail.getText().toString();
        password = etPassword.getText().toString().trim();
        String passwordAgain = etPasswordAgain.getText().toString().trim();

        // The checks run in order and the first failure shows its tip and stops. For example, two
        // passwords that each pass isPassword but differ reach the passwd_equal tip.
        if (TextUtils.isEmpty(username)) {
            T.showShort(mContext, getString(R.string.user_name_tip_text));
        }else if(!StringUtils.isEmail(email)){
            T.showShort(mContext, getString(R.string.input_correct_email));
        } else if(!StringUtils.isPassword(password)){
            T.showShort(mContext, getString(R.string.pwd_tip_text));
        }else if(!StringUtils.isPassword(passwordAgain)){
            T.showShort(mContext, getString(R.string.please_input_the_right_confirm_password));
        }else if(!passwordAgain.equals(password)){
            T.showShort(mContext, getString(R.string.passwd_equal));
        }else{
            onShowProgressDialog();
            // Tagged REGISTER_PUT_SUBMIT so the success reply starts the follow-up bind or login
            // step.
            LoginRequest.requestPutSubmit(mContext,this,username,password,passwordAgain,email,mailPhone,
                    PreferencesUtils.getString(RegisterDetailActivity.this,"jiguang_id"),RequestIdentify.REGISTER_PUT_SUBMIT);
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int reqId) {
        super.onRequestConnSuccess(result, reqId);
        switch (reqId) {
            // The default case being first doesn't change matching; ids that aren't listed simply
            // break.
            default:
                break;
            case RequestIdentify.REGISTER_PUT_SUBMIT:
                // On the Facebook path the progress dialog stays up through the bind request,
                // while the plain path dismisses it before the login request.
                if(isFaceBookRegister){
                    //绑定facebook
                    LoginRequest.requestFbBind(mContext,RegisterDetailActivity.this,username,password,facebookId,facebookUserInfo,
                            PreferencesUtils.getString(RegisterDetailActivity.this,"jiguang_id"),RequestIdentify.REQUEST_FB_LOGIN_BIND);
                }else{
                    //普通登录
                    onDismissProgressDialog();
                    LoginRequest.requestLogin(mContext,RegisterDetailActivity.this,username,password,RequestIdentify.REQUEST_LOGIN);
                }
                break;
            case RequestIdentify.REQUEST_LOGIN:
                {
                    onDismissProgressDialog();
                    String message = result.getString("message");
                    T.showShort(mContext, message);
                    LogUtil.e("json数据：" + result);
                    LoginParser.parserUserInfo(mContext, result);
                    // CLOSE_LOGIN set to true makes RegisterActivity pass the close request on to
                    // LoginActivity, so the whole login flow closes after a successful
                    // registration.
                    Intent intent = new Intent();
                    intent.putExtra("CLOSE_LOGIN", true);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                    break;
                }
            case RequestIdentify.REQUEST_FB_LOGIN_BIND:
                // A completed bind ends the same way as a plain login: the user info is parsed and
                // the screen returns with CLOSE_LOGIN set to true.
                onDismissProgressDialog();
                String message = result.getString("message");
                T.showShort(mContext, message);
                LogUtil.e("json数据：" + result);
                LoginParser.parserUserInfo(mContext, result);
                Intent intent = new Intent();
                intent.putExtra("CLOSE_LOGIN", true);
                setResult(Activity.RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject result, int reqId) {
        super.onRequestDataError(result, reqId);
        LogUtil.e("Login response = " + reqId);
        result.getJSONObject("data");
        String message = result.getString("message");
        T.showShort(mContext, message);
    }
}
