/*
 * Runs the sign-in screen, which offers username and password login or Facebook login. A Facebook
 * result comes back through onActivityResult into callbackManager. From there the registered
 * callback fetches the Graph profile and sends its id and JSON, with the cached push registration
 * ID, to the server. Server replies come into onRequestConnSuccess keyed by request id: a bind
 * value of "1" opens the index screen, "0" opens the Facebook bind screen. facebookId and
 * facebookUserInfo are shared between the Graph callback and that forwarding. The register and
 * bind screens report back through onActivityResult to close this screen as well.
 */
package mm.com.sgshop.app.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookAuthorizationException;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.parser.LoginParser;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.filter.LoginFliter;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONObject;

public class LoginActivity extends BaseActivity {

    /**
     * Request codes used to tell apart returns from the register screen and the Facebook bind
     * screen in onActivityResult; each result is also handed to callbackManager before the switch.
     */
    private static final int REQUEST_REGISTER = 103;
    private static final int REQUEST_FACEBOOK_BIND = 104;
    private EditText loginPwdEt;//密码
    private EditText loginUsernameEt;//用户账号
    private LinearLayout loginFbRv;
    private TextView loginForgetPwdTv;
    private ImageView loginBackIv;
    private TextView tvRegisterAccount;
    private Button login_btn;

    private CallbackManager callbackManager;
    private AccessToken mToken;

    /**
     * Empty until the Graph profile callback sets them, just before the Facebook login request is
     * sent; they are reused when the server answer leads to the bind screen.
     */
    private String facebookId = "";
    private String facebookUserInfo = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        // The JPush registration ID is stored under "jiguang_id" only when it is non-empty, so an
        // earlier stored value survives if the ID isn't ready yet. The Facebook login request here
        // and RegisterDetailActivity's registration request read this key.
        if (JPushInterface.getRegistrationID(this) != null && !JPushInterface.getRegistrationID(this).isEmpty()) {
            PreferencesUtils.putString(LoginActivity.this, "jiguang_id", JPushInterface.getRegistrationID(this));
        }
        loginBackIv = (ImageView) findViewById(R.id.login_back_iv);
        loginUsernameEt = (EditText) findViewById(R.id.login_username_et);
        loginPwdEt = (EditText) findViewById(R.id.login_pwd_et);
        loginFbRv = (LinearLayout) findViewById(R.id.login_fb_rv);
        loginForgetPwdTv = (TextView) findViewById(R.id.login_forget_pwd_tv);
        tvRegisterAccount = (TextView) findViewById(R.id.tv_register_account);
        login_btn = (Button) findViewById(R.id.login_btn);

        // This manager only sees results that onActivityResult forwards to it; without that
        // forwarding none of the callbacks registered below would run.
        callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(LoginResult loginResult) {
                mToken = loginResult.getAccessToken();
                // The progress dialog is shown before the asynchronous profile fetch, which then
                // leads to the server login request.
                onShowProgressDialog();
                fetchUserInfo(mToken);
            }

            @Override
            public void onCancel() {
                LogUtil.i("fb cancel");
                T.showShort(LoginActivity.this, "facebook login cancel");
            }

            @Override
            public void onError(FacebookException error) {
                Log.e("WY", error.toString());
                // On an authorization error while a token is still cached, logging out drops that
                // session so the next attempt starts from scratch; other errors are only logged.
                if (
                        error instanceof FacebookAuthorizationException) {
                    if (AccessToken.getCurrentAccessToken() != null) {
                        LoginManager.getInstance().logOut();

                    }
                }
            }
        });
    }

    @Override
    public void bindListener() {
        loginBackIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        login_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Toast.makeText(mContext, "登录操作", Toast.LENGTH_SHORT).show();
                commonLogin();
            }
        });
        loginFbRv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                facebookLogin();
            }
        });
        loginForgetPwdTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(LoginActivity.this, ForgetPasswordActivity.class));
            }
        });
        tvRegisterAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
                // Started for a result so the registration flow can ask this screen to close
                // through the CLOSE_LOGIN extra.
                startActivityForResult(intent, REQUEST_REGISTER);
            }
        });
    }

    /**
     * 普通登录模式
     */
    private void commonLogin() {
        // Both fields are trimmed. An empty name stops first, then the password must pass
        // LoginFliter.isPwd. Only when both pass is the request sent, tagged REQUEST_LOGIN so the
        // reply is routed in onRequestConnSuccess.
        String userName = loginUsernameEt.getText().toString().trim();
        String pwd = loginPwdEt.getText().toString().trim();
        if (TextUtils.isEmpty(userName)) {
            T.showShort(mContext, getString(R.string.user_name_tip_text));
        } else if (!LoginFliter.isPwd(pwd)) {
            T.showShort(mContext, getString(R.string.pwd_tip_text));
        } else {
            Toast.makeText(mContext, "登录接口操作", Toast.LENGTH_SHORT).show();
            onShowProgressDialog();
            LoginRequest.requestLogin(mContext, this, userName, pwd, RequestIdentify.REQUEST_LOGIN);
        }
    }

    /**
     * facebook登录
     */
    private void facebookLogin() {
        // The outcome of this call returns through onActivityResult and callbackManager to the
        // onSuccess, onCancel or onError callback registered in initView.
        LoginManager.getInstance().logInWithReadPermissions(LoginActivity.this, Arrays.asList("email", "public_profile"));
    }

    /**
     * Requests the signed-in user's profile with the given token. On HTTP 200 it keeps the id and
     * the whole JSON, then sends them with the cached push ID as REQUEST_FACEBOOK_LOGIN. Graph
     * errors and exceptions are only logged.
     */
    private void fetchUserInfo(final AccessToken accessToken) {
        GraphRequest request = GraphRequest.newMeRequest(
                accessToken,
                new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        try {
                            // A Graph error is checked first; after that only status 200 goes on,
                            // and any other status falls through without action.
                            if (response.getError() != null) {
                                LogUtil.e("fb userInfo error");
                            } else if (response.getConnection().getResponseCode() == 200) {
                                LogUtil.i(object.toString());
                                if (object != null) {
                                    facebookId = object.getString("id");
                                    facebookUserInfo = object.toString();
                                    LoginRequest.requestFbLogin(mContext,LoginActivity.this,facebookId,facebookUserInfo,
                                            PreferencesUtils.getString(LoginActivity.this,"jiguang_id"),RequestIdentify.REQUEST_FACEBOOK_LOGIN);
                                } else {
                                    T.showShort(mContext, "fetchUserInfo为空");
                                }
                            }

                        } catch (Exception e) {
                            LogUtil.e("fb userInfo error" + e);
                        }

                    }
                });
        Bundle bundle = new Bundle();
        // The fields parameter limits the /me response to these profile fields, and the whole
        // returned object becomes facebookUserInfo.
        bundle.putString("fields", "id,name,email,birthday,first_name,last_name,gender,locale,verified,updated_time,timezone");
        request.setParameters(bundle);
        request.executeAsync();
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject result, int reqId) {
        super.onRequestConnSuccess(result, reqId);
        switch (reqId) {
            case RequestIdentify.REQUEST_LOGIN:
                onDismissProgressDialog();
                String message = result.getString("message");
                T.showShort(mContext, message);
                LogUtil.e("json数据：" + result);
                // LoginParser.parserUserInfo consumes the full response before onBackPressed
                // leaves the login screen.
                LoginParser.parserUserInfo(mContext, result);
                onBackPressed();
                break;
            case RequestIdentify.REQUEST_FACEBOOK_LOGIN:
                Logger.lg("facebook登录数据" + result);
                // The bind flag is read from data. "1" parses data.userinfo into UserInfo, sets it
                // on the application, saves its uid and opens the index screen. "0" opens the bind
                // screen with the Facebook id and profile. Any other value does nothing.
                String bind = result.getJSONObject("data").getString("bind");
                if(bind.equals("1")){
                    UserInfo userInfo = JSONTools.getPerson(result.getJSONObject("data").getString("userinfo"),UserInfo.class);
                    SGshopApplication.getInstance().setUserInfo(userInfo);
                    PreferencesUtils.putString(mContext,"uid",userInfo.getUid());
                    Intent intent = new Intent(LoginActivity.this, SGIndexActivity.class);
                    // CLEAR_TOP removes activities above an existing index screen in the stack,
                    // and finish() then drops this login screen too.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                    finish();
                }else if(bind.equals("0")){
                    Intent intent = new Intent(LoginActivity.this, FacebookLoginBindActivity.class);
                    intent.putExtra("extra_facebookId",facebookId);
                    intent.putExtra("extra_facebookUserInfo",facebookUserInfo);
                    startActivityForResult(intent, REQUEST_FACEBOOK_BIND);
                }
                break;

        }
    }

    @Override
    public void onRequestDataError(com.alibaba.fastjson.JSONObject result, int reqId) {
        super.onRequestDataError(result, reqId);
        LogUtil.e("Login response = " + reqId);
        result.getJSONObject("data");
        String message = result.getString("message");
        T.showShort(mContext, message);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarding every result before the switch is how Facebook login results reach the
        // callback registered in initView.
        callbackManager.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // The chain is RegisterDetailActivity, which sets CLOSE_LOGIN to true, then
            // RegisterActivity, which copies it, then here. A true value closes login, while a
            // missing or false value keeps it open.
            case REQUEST_REGISTER:
                if (resultCode == RESULT_OK) {
                    boolean isClose = data.getBooleanExtra("CLOSE_LOGIN", false);
                    if (isClose) {
                        finish();
                    }
                }
                break;
            // Any RESULT_OK from the bind screen closes the login screen as well.
            case REQUEST_FACEBOOK_BIND:
            if (resultCode == RESULT_OK) {
                finish();
            }
            break;
        }
    }
}
