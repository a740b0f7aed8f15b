/*
 * Final registration step. It collects a user name, an email and a password entered twice, checks
 * them in a fixed order, and submits them with the phone or email carried over from the previous
 * step. A successful reply is shown as a toast and handed to LoginParser.parserUserInfo, and then
 * the app jumps to SGIndexActivity. Failures only dismiss the progress dialog. The same Facebook
 * login path as the earlier screens is wired through mCallbackManager, which is created in
 * onCreate and fed from onActivityResult.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.parser.LoginParser;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 新建密码
 */
public class RegisterThreeActivity extends BaseRegisterWithNewpassActivity {

    private Button mEt_next;
    private EditText mEt_user_name;
    /**
     * Account from the "phone" extra, sent with the submit request.
     */
    private String mMail_phone;
    /**
     * Tags the submit request, so onRequestConnSuccess can handle only its reply.
     */
    private static final int REGISTER_PUT_SUBMIT = 4;
    private EditText mEt_password;
    private EditText mEt_veryfy_pass;
    private TextView mFacebookRegisterTV;
    private CallbackManager mCallbackManager;
    private AccessToken mToken;
    private RelativeLayout mRl_face_root;
    private EditText et_email;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_three);
        initView();
        // initData only reads the intent, but getUserIdToken after it needs mRl_face_root, so
        // initView has to come first.
        initData();
        bindListener();
        getUserIdToken();
    }
    //    获取id；
    private void getUserIdToken() {
        // Created before the callback is registered with it, so that onActivityResult has a
        // manager to deliver the login result to.
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//facebook跳转
                // The login outcome returns through onActivityResult, not through this listener.
                LoginManager.getInstance().logInWithReadPermissions(RegisterThreeActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;

            @Override
            public void onSuccess(LoginResult loginResult) {
                mToken = loginResult.getAccessToken();
                // The profile is fetched asynchronously; onCompleted opens
                // RegisterFacebookOneActivity with the id and the full JSON string.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // With no profile there is nothing to pass on, so no screen is opened.
                        if (jsonObject == null) {
                            return;
                        }
                        String data = "" + jsonObject.toString();
                        Logger.lg(data + "fbfbfbfb");
                        try {
                            // A missing "id" throws JSONException, which skips the launch and only
                            // prints the stack trace.
                            facebook_id = jsonObject.getString("id");
                            Intent intent = new Intent();
                            intent.setClass(mContext, RegisterFacebookOneActivity.class);
                            intent.putExtra("facebook_id",facebook_id);
                            intent.putExtra("data",data);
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
                // Cancelling also clears the Facebook login session.
                LoginManager.getInstance().logOut();
                T.showShort(mContext,getString(R.string.cancel));
            }

            @Override
            public void onError(FacebookException e) {
                T.showShort(mContext,getString(R.string.login_fail));
            }
        });
    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After the base handling, the result is passed to mCallbackManager so the Facebook
        // callback in getUserIdToken fires.
        super.onActivityResult(requestCode, resultCode, data);
        //facebook登入
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void initView() {
        setRegisterTitle(true, R.string.Set_Password);
        setRegisterButton(false, getStringRes(R.string.Submit));
        mEt_user_name = (EditText) findViewById(R.id.et_user_name);
        mEt_password = (EditText) findViewById(R.id.et_password);
        mEt_veryfy_pass = (EditText) findViewById(R.id.et_veryfy_pass);
        et_email = (EditText) findViewById(R.id.et_email);
        mEt_next = (Button) findViewById(R.id.btn_next);
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));


    }

    public void initData() {
        // This is null if the previous screen passed no "phone" extra, and in that case it is sent
        // on as null.
        mMail_phone = getIntent().getStringExtra("phone");
    }

    @Override
    public void bindListener() {
        mEt_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name and both passwords are trimmed before checking, while the email is
                // checked and sent as typed.
                String userName = mEt_user_name.getText().toString().trim();//用户名
                String strPassword = mEt_password.getText().toString().trim();//密码
                String strVeryfyPass = mEt_veryfy_pass.getText().toString().trim();//确认密码
                String email = et_email.getText().toString();//邮箱
                // The checks run in this order and only the first failure is reported. For
                // example, an empty name shows its tip even if the passwords also differ.
                if (TextUtils.isEmpty(userName)) {//判断用户名
                    T.showShort(mContext, getString(R.string.user_name_tip_text));
                } else if (!(StringUtils.isEmail(email))){//判断邮箱
                    T.showShort(mContext,getString(R.string.input_correct_email));
                } else if (!(StringUtils.isPassword(strPassword))) {//判断密码
                    T.showShort(mContext, getString(R.string.pwd_tip_text));
                } else if (!(StringUtils.isPassword(strVeryfyPass))) {//判断确认密码
                    T.showShort(mContext, getString(R.string.pwd_tip_text));
                } else if (!(strVeryfyPass.equals(strPassword))) {//判断密码是否一致
                    T.showShort(mContext, getString(R.string.passwd_equal));
                } else {
                    // Reached only when every check has passed; the dialog stays until one of the
                    // callbacks below dismisses it.
                    onShowProgressDialog();
                    // Both the password and its confirmation are sent, along with the email, the
                    // carried-over account and the stored "jiguang_id" preference.
                    LoginRequest.requestPutSubmit(mContext, RegisterThreeActivity.this, userName,
                            strPassword, strVeryfyPass, email,
                            mMail_phone,PreferencesUtils.getString(RegisterThreeActivity.this, "jiguang_id"),
                            REGISTER_PUT_SUBMIT);
                }
            }
        });
    }


    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        // Unlike the earlier screens, no return code is read here, and the server's message is
        // shown as is.
        if (REGISTER_PUT_SUBMIT == requestCode) {
            onDismissProgressDialog();
            T.showShort(mContext, json.getString("message"));
            LoginParser.parserUserInfo(mContext,json);

            Intent intent = new Intent(mContext, SGIndexActivity.class);

            // FLAG_ACTIVITY_CLEAR_TOP: if SGIndexActivity is already in the task, the registration
            // screens above it are cleared instead of the index screen being stacked on top of
            // them.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);


            // This screen is finished as well, which covers the case where the index screen was
            // not already in the task.
            finish();

        }
    }

    @Override
    public void onRequestConnFail(int requestCode, Object message) {
        super.onRequestConnFail(requestCode, message);
        // Dismissed so that a failed connection does not leave the dialog showing.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        // Same for a reply that the base class treats as a data error.
        onDismissProgressDialog();
    }
}
