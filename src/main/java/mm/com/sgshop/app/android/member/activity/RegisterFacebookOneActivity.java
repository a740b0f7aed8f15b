/*
 * First step of a Facebook-linked sign-up: the user enters an email or phone number, agrees to the
 * terms, and the server is asked to send a verification code. The Facebook id and raw profile text
 * come in as intent extras. A successful reply passes them on, with the code and the account, to
 * RegisterFacebookSecondActivity. getUserIdToken wires the Facebook button to a login that fetches
 * the profile and reopens this activity with those extras. Each network callback closes the
 * progress dialog shown before the request.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;

import java.util.Arrays;
import java.util.regex.Pattern;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFacebookOneActivity extends BaseRegisterWithNewpassActivity {
    private static final int FB_REGISTER_ONE = 100;
    private Button mBtn_next;

    private EditText mEt_account;    //用户输入的邮箱或者手机号
    private TextView mTv_privacy;   //隐私权政策
    private TextView mTv_terms;    //使用条款;
    private CheckBox mCb_terms;    //下方条款
    //facebook返回回来的id；
    private String facebook_id;
    /**
     * Raw profile JSON text from the Graph request, forwarded untouched to the next step.
     */
    private String data;
    private CallbackManager mCallbackManager;

    private RelativeLayout mRl_face_root;  //整个FACEBOOK按钮整体
    private AccessToken mToken;
    private TextView mFacebookRegisterTV;
    private String mMail_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_facebook_one);
        //接收传递的数据
        initData();
        //初始化布局
        initView();
        //初始化监听事件
        bindListener();
    }

    //设定FACEBOOK登录
    private void getUserIdToken() {
        // This callback manager is handed to LoginManager below; a click on the row starts a
        // Facebook login asking for email, profile and friends permissions.
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //登陆请求

                LoginManager.getInstance().logInWithReadPermissions(RegisterFacebookOneActivity.this,
                    Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;

            @Override
            public void onSuccess(LoginResult loginResult) {
                mToken = loginResult.getAccessToken();

                // After login, the Graph "me" request fetches the profile asynchronously. Its
                // callback reads the "id" field and starts a new instance of this activity
                // carrying that id and the full JSON text, which initData then reads.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                    new GraphRequest.GraphJSONObjectCallback() {
                        @Override
                        public void onCompleted(JSONObject object, GraphResponse response) {
                            //根据返回的response获取我们想要的参数
                            if (object == null) {
                                // A null profile ends the flow without opening a new screen.
                                return;
                            } else {
                                String data = object.toString() + "";

                                Logger.lg(data + "fbfbfbfb");
                                try {
                                    facebook_id = object.getString("id");

                                    Intent intent = new Intent();
                                    intent.setClass(mContext, RegisterFacebookOneActivity.class);
                                    intent.putExtra("facebook_id", facebook_id);
                                    intent.putExtra("data", data);
                                    startActivity(intent);

                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel clears the Facebook session before showing the toast.
                LoginManager.getInstance().logOut();
                Toast.makeText(mContext, "Cancel", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onError(FacebookException e) {
                Toast.makeText(mContext, "Log In Failed,Please Try Again", Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void initView() {
        setRegisterButton(false, "Next");
        mBtn_next = (Button) findViewById(R.id.btn_next);
        mEt_account = (EditText) findViewById(R.id.et_account);
        mTv_privacy = (TextView) findViewById(R.id.tv_privacy);
        mTv_terms = (TextView) findViewById(R.id.tv_terms);
        mCb_terms = (CheckBox) findViewById(R.id.cb_terms);
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));

    }

    @Override
    public void bindListener() {
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMail_phone = mEt_account.getText().toString().trim();
                boolean emailMatches = Pattern.matches("^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$", mMail_phone);

                // Accepts a matching email or exactly eight digits, such as 12345678; anything
                // else goes to StringUtils.isPhoneNumber. On both valid paths the terms box must
                // be ticked before the request is sent.
                if (emailMatches || Pattern.matches("^\\d{8}$", mMail_phone)) {
                    if (mCb_terms.isChecked()) {
                        onShowProgressDialog();
                        LoginRequest.requestPutAccount(mContext, RegisterFacebookOneActivity.this, mMail_phone,
                            FB_REGISTER_ONE);
                    } else {
                        T.showShort(mContext, getString(R.string.pls_follow_protocol_tip_text));
                    }

                } else if (StringUtils.isPhoneNumber(mMail_phone)) {
                    if (mCb_terms.isChecked()) {
                        onShowProgressDialog();
                        LoginRequest.requestPutAccount(mContext, RegisterFacebookOneActivity.this, mMail_phone,
                            FB_REGISTER_ONE);
                    } else {
                        // Same terms check as above, passing the resource id straight to T instead
                        // of a resolved string.
                        T.showShort(mContext, R.string.pls_follow_protocol_tip_text);
                    }
                } else {
                    T.showShort(mContext, R.string.email_phone_tip_text);
                }

            }
        });
        mTv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                // Both links open the same policy screen, with start_type "0" for the terms and
                // "1" for privacy.
                mIntent.putExtra("start_type", "0");
                startActivity(mIntent);
            }
        });
        mTv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent mIntent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                mIntent.putExtra("start_type", "1");
                startActivity(mIntent);
            }
        });

    }

    //接收传递过来的信息
    public void initData() {
        // Both extras are null when this screen opens without the Facebook step, and they are then
        // forwarded as null.
        facebook_id = getIntent().getStringExtra("facebook_id");
        data = getIntent().getStringExtra("data");
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int iden) {
        super.onRequestConnSuccess(json, iden);
        switch (iden) {
            case FB_REGISTER_ONE: {
                // Closed first, so the dialog goes away whatever status comes back.
                onDismissProgressDialog();
                Logger.lg("json数据:" + json);
                // The verification code sits in data.code, while the result status is the
                // top-level code; both are read before the status is checked.
                String verifcode = json.getJSONObject("data").getString("code");
                String code = json.getString("code");
                LogUtil.e("验证码：" + verifcode + "返回码" + code);
                Intent mIntent = new Intent(mContext, RegisterFacebookSecondActivity.class);
                mIntent.putExtra("verifCode", verifcode);
                mIntent.putExtra("name", mMail_phone);
                mIntent.putExtra("facebook_id", facebook_id);
                mIntent.putExtra("data", data);
                // Only the first status opens the second step, passing the code, account, Facebook
                // id and profile text, and then closes this screen. Each other listed status shows
                // its own message, and any unlisted status shows a generic toast.
                if (code.equals("110201000")) {
                    startActivity(mIntent);
                    finish();
                } else if (code.equals("110201001")) {
                    T.showShort(mContext, "参数错误");
                } else if (code.equals("110201002")) {
                    T.showShort(mContext, "非法输入");
                } else if (code.equals("110201003")) {
                    T.showShort(mContext, "邮箱或手机号已被注册");
                } else if (code.equals("110201004")) {
                    T.showShort(mContext, "发送验证码失败");
                } else {
                    T.showShort(mContext, "ERRO");
                }
                break;
            }
        }
    }

    @Override
    public void onRequestConnFail(int iden, Object error) {
        super.onRequestConnFail(iden, error);
        // Failures also close the progress dialog shown on Next, so it does not stay on screen.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(com.alibaba.fastjson.JSONObject json, int iden) {
        super.onRequestDataError(json, iden);
        onDismissProgressDialog();
    }
}
