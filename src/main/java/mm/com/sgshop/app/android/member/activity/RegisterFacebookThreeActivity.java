/*
 * Final step of a Facebook-linked sign-up. It takes the account, Facebook id and profile data from
 * the previous screen, validates the user name, email and password input, and submits them through
 * LoginRequest. When the submit reply reports success, it sends a second request that binds the
 * Facebook account to the new user. A successful bind stores the returned user in the application
 * and the saved "uid", then opens the home screen. Both replies arrive in onRequestConnSuccess,
 * told apart by request code, and the progress dialog is shown before each request.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFacebookThreeActivity extends BaseRegisterWithNewpassActivity {
    /**
     * Request code for the bind request, which is sent only after a successful submit.
     */
    private static final int FBLOGIN_BIND = 200;//facebook账号绑定
    /**
     * Request code for the account submit, the first of the two chained requests.
     */
    private static final int REGISTER_PUT_SUBMIT = 300;//注册提交账号信息验证
    private EditText et_email;
    private Button mEt_next;
    private String mMail_phone;
    private TextView mFacebookRegisterTV;//注册页面文字描述
    private RelativeLayout mRl_face_root;
    private CallbackManager mCallbackManager;
    private AccessToken mToken;
    private String facebook_id;
    private String data;
    /**
     * The name and password are kept in fields because the bind request, sent later from the
     * submit reply, reuses them.
     */
    private String username;
    private String password;
    private EditText mEt_user_name;
    private EditText mEt_password;
    private EditText mEt_veryfy_pass;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_facebook_three);
        // initView runs before bindListener and getUserIdToken, which attach listeners to the
        // views it finds.
        initView();
        initData();
        bindListener();
        getUserIdToken();
    }

    private void getUserIdToken() {
        // This manager must exist before onActivityResult forwards the Facebook login result to
        // it.
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The login result returns through onActivityResult into the callback registered
                // below.
                LoginManager.getInstance().logInWithReadPermissions(RegisterFacebookThreeActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;

            @Override
            public void onSuccess(LoginResult loginResult) {
                mToken = loginResult.getAccessToken();
                // A Graph "me" request fetches the profile JSON asynchronously after login.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null profile leaves the user on this screen with no message.
                        if (object == null) {
                            return;
                        }
                        String data = "" + object.toString();
                        Logger.lg(data + "fbfbfbfb");
                        try {
                            // A missing "id" throws JSONException, so no navigation happens and
                            // only the stack trace is printed.
                            facebook_id = object.getString("id");
                            Intent intent = new Intent();
                            intent.setClass(mContext, RegisterFacebookOneActivity.class);
                            intent.putExtra("facebook_id", facebook_id);
                            intent.putExtra("data", data);
                            // Unlike the second step, this screen is not finished here, so it
                            // stays on the back stack under RegisterFacebookOneActivity.
                            startActivity(intent);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Logging out on cancel clears any partial Facebook session.
                LoginManager.getInstance().logOut();
                T.showShort(mContext, getString(R.string.cancel));
            }

            @Override
            public void onError(FacebookException e) {
                T.showShort(mContext, getString(R.string.login_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login callback would never run.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        setRegisterButton(false, getString(R.string.submit));
        mEt_user_name = (EditText) findViewById(R.id.et_user_name);
        mEt_password = (EditText) findViewById(R.id.et_password);
        mEt_veryfy_pass = (EditText) findViewById(R.id.et_veryfy_pass);
        mEt_next = (Button) findViewById(R.id.btn_next);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
        et_email = (EditText) findViewById(R.id.et_email);
    }

    /**
     * 初始化数据
     */
    public void initData() {
        Intent intent = getIntent();
        // "phone" is the key the second step uses for the account, which is later sent with the
        // submit.
        mMail_phone = intent.getStringExtra("phone");
        facebook_id = intent.getStringExtra("facebook_id");
        data = intent.getStringExtra("data");
    }

    /**
     * 设置监听
     */
    @Override
    public void bindListener() {
        mEt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // All inputs are trimmed, so spaces before or after them are ignored.
                username = mEt_user_name.getText().toString().trim();
                password = mEt_password.getText().toString().trim();
                String vrefiyPass = mEt_veryfy_pass.getText().toString().trim();
                String str_email = et_email.getText().toString().trim();
                // Checks run in a fixed order and stop at the first failure, showing only that
                // message: name, email, password, confirmation, then equality.
                if (!StringUtils.isRightName(username)) {
                    T.showShort(mContext, getString(R.string.user_name_tip_text));
                    return;
                }
                if (!StringUtils.isEmail(str_email)) {
                    T.showShort(mContext, getString(R.string.input_correct_email));
                    return;
                }
                if (!StringUtils.isPassword(password)) {
                    T.showShort(mContext, getString(R.string.pwd_tip_text));
                    return;
                }
                // The confirmation must also pass the password rule, so a badly formed
                // confirmation shows the password-rule message instead of the mismatch one.
                if (!StringUtils.isPassword(vrefiyPass)) {
                    T.showShort(mContext, getString(R.string.pwd_tip_text));
                    return;
                }
                if (!vrefiyPass.equals(password)) {
                    T.showShort(mContext, getString(R.string.passwd_equal));
                    return;
                }
                onShowProgressDialog();
                // The stored "jiguang_id" preference is sent with the submit, and the reply comes
                // back under REGISTER_PUT_SUBMIT.
                LoginRequest.requestPutSubmit(mContext, RegisterFacebookThreeActivity.this, username, password, vrefiyPass, str_email, mMail_phone, PreferencesUtils.getString(RegisterFacebookThreeActivity.this,"jiguang_id"), REGISTER_PUT_SUBMIT);
            }
        });
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        Logger.lg("json数据:" + json);
        switch (requestCode){
            case REGISTER_PUT_SUBMIT:
                String code = json.getString("code");
                // Only 110202000 leads on to the bind request, which reuses the name and password
                // kept from the click and the Facebook id and data from the intent.
                if (code.equals("110202000")){//提交成功，继续绑定facebook账号
                    onShowProgressDialog();
                    LoginRequest.requestFbBind(mContext, RegisterFacebookThreeActivity.this,username ,password ,facebook_id, data, PreferencesUtils.getString(RegisterFacebookThreeActivity.this,"jiguang_id"), FBLOGIN_BIND);
                }else if (code.equals("110201001")) {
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

                break;
            case FBLOGIN_BIND:
                // The dialog is dismissed before the bind status is checked, so it closes whatever
                // the result.
                onDismissProgressDialog();
                String code2 = json.getString("code");
                if (code2.equals("110103000")) {//账户绑定成功
                    // On bind success, the "data" JSON is parsed into UserInfo and held app-wide
                    // before its uid is saved for later use.
                    UserInfo userInfo = JSONTools.getPerson(json.getString("data"), UserInfo.class);
                    SGshopApplication.getInstance().setUserInfo(userInfo);
                    PreferencesUtils.putString(mContext, "uid", userInfo.getUid());//保存后续使用的用户id保存sp中
                    Intent intent = new Intent(this, SGIndexActivity.class);
                    startActivity(intent);
                    finish();
                } else if (code2.equals("110103003")) {//第三方账户已经绑定
                    T.showShort(mContext, getString(R.string.user_account_binded));
                }
                break;
        }
    }

    @Override
    public void onRequestDataError(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        // Also closes the progress dialog when a reply reports a data error, after the base
        // handling runs.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestConnFail(int requestCode, Object object) {
        super.onRequestConnFail(requestCode, object);
        // Also closes the progress dialog when the connection fails, so it does not stay on
        // screen.
        onDismissProgressDialog();
    }
}
