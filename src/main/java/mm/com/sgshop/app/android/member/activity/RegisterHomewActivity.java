/*
 * First registration step: the user enters an email or phone number, accepts the terms, and asks
 * the server to register the account and send a code. Next validates the input locally, requires
 * the terms checkbox, shows progress, and sends the request tagged REGISTER_PUTACCOUNT. On the
 * accepted reply value it opens RegisterSecondActivity with the returned code and the entered
 * account, then finishes. The terms and privacy links open RegisterPrivacyPolicyActivity with
 * start type "0" or "1". A Facebook login row forwards the Graph profile to
 * RegisterFacebookOneActivity.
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

import com.alibaba.fastjson.JSONObject;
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

/*
* （邮箱或者手机号）进行注册与认证
*
* */
public class RegisterHomewActivity extends BaseRegisterWithNewpassActivity {

    private static final int REGISTER_PUTACCOUNT = 2;
    private Button mBtn_next;
    private EditText mEt_account;
    private TextView mTv_privacy;
    private TextView mTv_terms;
    private CheckBox mCb_terms;
    /**
     * Refreshed on every Next tap and read again in the reply handler. The account forwarded is
     * whatever was last submitted.
     */
    private String mMail_phone;
    private TextView mFacebookRegisterTV;
    private RelativeLayout mRl_face_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_home);
        initView();
        bindListener();
        // Called after initView because it binds a listener to mRl_face_root.
        getUserIdToken();
    }

    @Override
    public void initView() {
        mBtn_next = (Button) findViewById(R.id.btn_next);
        mEt_account = (EditText) findViewById(R.id.et_account);

        mTv_privacy = (TextView) findViewById(R.id.tv_privacy);
        mTv_terms = (TextView) findViewById(R.id.tv_terms);
        mCb_terms = (CheckBox) findViewById(R.id.cb_terms);
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);

        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));

        setRegisterTitle(false, "");
        setRegisterButton(true, getStringRes(R.string.next_text));
    }

    @Override
    public void bindListener() {
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mMail_phone = mEt_account.getText().toString().trim();
                final String regEx = "^([a-z0-9A-Z]+[-|\\.]?)+[a-z0-9A-Z]@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";
                // Exactly eight digits also pass here. Input that fails both tests gets a second
                // chance through StringUtils.isPhoneNumber, and both branches send the same
                // request.
                if (Pattern.matches(regEx, mMail_phone) || Pattern.matches("\\d{8}", mMail_phone)) {
                    if (mCb_terms.isChecked()) {
                        // The progress dialog opened here is closed by the reply,
                        // connection-failure or data-error handlers.
                        onShowProgressDialog();
                        LoginRequest.requestPutAccount(mContext, RegisterHomewActivity.this, mMail_phone,
                                REGISTER_PUTACCOUNT);
                    } else {
                        T.showShort(mContext, getString(R.string.pls_follow_protocol_tip_text));
                    }

                } else if (StringUtils.isPhoneNumber(mMail_phone)) {
                    if (mCb_terms.isChecked()) {
                        onShowProgressDialog();
                        LoginRequest.requestPutAccount(mContext, RegisterHomewActivity.this, mMail_phone,
                                REGISTER_PUTACCOUNT);
                    } else {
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
                Intent intent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                // Start type "0" makes the policy screen show the terms page, while "1" shows the
                // privacy page.
                intent.putExtra(RegisterPrivacyPolicyActivity.EXTRA_START_TYPE, "0");
                startActivity(intent);
            }
        });
        mTv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                intent.putExtra(RegisterPrivacyPolicyActivity.EXTRA_START_TYPE, "1");
                startActivity(intent);
            }
        });

    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int method) {
        super.onRequestConnSuccess(json, method);
        // Only replies tagged REGISTER_PUTACCOUNT are handled, and the dialog is closed before
        // parsing.
        if (method == REGISTER_PUTACCOUNT) {
            onDismissProgressDialog();
            Logger.lg("json数据:" + json);
            // The returned data.code is forwarded as the "verifCode" extra, together with the
            // account under "name", whatever the result code turns out to be.
            String verifCode = json.getJSONObject("data").getString("code");
            String code = json.getString("code");
            LogUtil.e("验证码：" + verifCode + "返回码" + code);
            Intent intent = new Intent();
            intent.putExtra("verifCode", verifCode);
            intent.putExtra("name", mMail_phone);

            if (code.equals("110201000")) {
                // The checkbox is checked again at reply time because it can be unticked while the
                // request is in flight. When it is unticked the screen stays put and shows the
                // terms tip.
                if (mCb_terms.isChecked()) {
                    intent.setClass(mContext, RegisterSecondActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    T.showShort(mContext, getString(R.string.pls_follow_protocol_tip_text));
                }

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

        // Closes the dialog on connection failure so it does not stay on screen once the request
        // has ended.
        super.onRequestConnFail(method, obj);
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(JSONObject json, int method, Object obj) {
        // A data error also ends the request, so the dialog is closed here too.
        super.onRequestDataError(json, method, obj);
        onDismissProgressDialog();
    }

    private AccessToken mToken;
    private CallbackManager mCallbackManager;

    /**
     * Facebook registration entry. On a successful login, the Graph "me" profile is logged, and
     * its "id" plus the full JSON text are sent to RegisterFacebookOneActivity. A null profile or
     * a missing "id" leaves the user here.
     */
    private void getUserIdToken() {
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginManager.getInstance().logInWithReadPermissions(RegisterHomewActivity.this, Arrays.asList("email", "public_profile", "user_friends"));


            }
        });

        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;
            @Override
            public void onSuccess(LoginResult data) {

                mToken = data.getAccessToken();

                GraphRequest request = GraphRequest.newMeRequest(data.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(org.json.JSONObject object, GraphResponse response) {
                        if (null == object) return;
                        String fb_data = "" + object.toString();
                        Logger.lg(fb_data + "fbfbfbfb");
                        try {
                            facebook_id = object.getString("id");

                            Intent intent = new Intent();
                            intent.setClass(mContext, RegisterFacebookOneActivity.class);

                            intent.putExtra("facebook_id", facebook_id);
                            intent.putExtra("data", fb_data);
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
                LoginManager.getInstance().logOut();
                T.showShort(mContext, getString(R.string.cancel));
            }

            @Override
            public void onError(FacebookException error) {
                T.showShort(mContext, getString(R.string.login_fail));
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needed so the Facebook SDK receives its login result and fires the callback registered
        // above.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }
}
