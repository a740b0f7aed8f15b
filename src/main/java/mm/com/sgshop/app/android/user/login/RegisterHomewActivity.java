/*
 * Runs the first registration step, which accepts either a phone number or a Facebook login and
 * forwards the user to the next registration screen. onCreate builds the views, attaches click
 * handlers and then sets up the Facebook login flow, whose result comes back through
 * onActivityResult into the callback manager. Server replies tagged REGISTER_PUTACCOUNT are
 * handled in onRequestConnSuccess, which maps the response code either to RegisterSecondActivity
 * or to a T.showShort call. Connection and data errors only dismiss the progress dialog.
 */
package mm.com.sgshop.app.android.user.login;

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

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.android.member.activity.RegisterFacebookOneActivity;
import mm.com.sgshop.app.android.member.activity.RegisterPrivacyPolicyActivity;
import mm.com.sgshop.app.android.member.activity.RegisterSecondActivity;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;

public class RegisterHomewActivity extends BaseRegisterWithNewpassActivity {

    /**
     * Request code that marks replies from the account-submission call; onRequestConnSuccess
     * handles only replies carrying this code.
     */
    private static final int REGISTER_PUTACCOUNT = 2;
    private TextView mTv_default_number;
    private EditText mEt_account;
    private Button mBtn_next;
    private String mMail_phone;
    private CheckBox mCb_terms;
    private TextView mTv_privacy;
    private TextView mTv_terms;
    //Facebook登录
    private CallbackManager mCallbackManager;
    private AccessToken mToken;
    private RelativeLayout mRl_face_root;
    private TextView mFacebookRegisterTV;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_home);
        initView();
        bindListener();
        getUserIdToken();

    }

    @Override
    public void initView() {
        mTv_default_number = (TextView) findViewById(R.id.default_num_tv);
        mBtn_next = (Button) findViewById(R.id.btn_next);
        mEt_account = (EditText) findViewById(R.id.et_account);
        mTv_privacy = (TextView) findViewById(R.id.tv_privacy);
        mTv_terms = (TextView) findViewById(R.id.tv_terms);
        mCb_terms = (CheckBox) findViewById(R.id.cb_terms);
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));
        // Sets up the base class's shared register header and button; the button label comes from
        // next_text.
        setRegisterTitle(false, "");
        setRegisterButton(true, getStringRes(R.string.next_text));
    }

    @Override
    public void bindListener() {
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String mail_phone = mEt_account.getText().toString().trim();
                // The input is trimmed first, so surrounding spaces don't fail the phone check. An
                // invalid number only passes input_correct_phone to T.showShort.
                if (!StringUtils.isPhoneNumber(mail_phone)) {
                    //手机号不合法
                    T.showShort(mContext, R.string.input_correct_phone);
                }
            }
        });
        // The terms and privacy links open the same RegisterPrivacyPolicyActivity and differ only
        // in start_type, "0" or "1".
        mTv_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                intent.putExtra("start_type", "0");
                startActivity(intent);
            }
        });
        mTv_privacy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, RegisterPrivacyPolicyActivity.class);
                intent.putExtra("start_type", "1");
                startActivity(intent);
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode) {
        super.onRequestConnSuccess(response, requestCode);
        // Replies with any other request code are handled only by the base-class call above.
        if (requestCode == REGISTER_PUTACCOUNT) {
            onDismissProgressDialog();
            Logger.lg("json数据:" + response);
            JSONObject responseJson = null;
            // The verification code sits under the nested "data" object, while the outcome code is
            // the top-level "code" field.
            responseJson = response.getJSONObject("data");
            String verif_code = responseJson.getString("code");
            String errorcode = response.getString("code");
            Intent mIntent = new Intent();
            mIntent.putExtra("verifCode", verif_code);
            mIntent.putExtra("name", mMail_phone);

            // Only a reply of 110201000 with the terms box ticked moves on. It passes the
            // verification code and mMail_phone to RegisterSecondActivity and finishes this
            // screen. With the box unticked, the protocol tip goes to T.showShort instead. The
            // code checks below run either way, so an unticked box together with an error code
            // produces two T.showShort calls.
            if (!mCb_terms.isChecked()) {
                T.showShort(mContext, getString(R.string.pls_follow_protocol_tip_text));
            } else if (errorcode.equals("110201000")) {
                mIntent.setClass(mContext, RegisterSecondActivity.class);
                startActivity(mIntent);
                finish();
            }
            if (errorcode.equals("110201001")) {
                T.showShort(mContext, getString(R.string.parameter_error));
            }
            if (errorcode.equals("110201002")) {
                T.showShort(mContext, getString(R.string.illegal_input));
            }
            if (errorcode.equals("110201003")) {
                T.showShort(mContext, getString(R.string.registered));
            }
            if (errorcode.equals("110201004")) {
                T.showShort(mContext, getString(R.string.send_code_fail));
            }
            // Catches any code other than the five handled above; for example, "110201009" leads
            // only to the unknown_error string.
            if (!errorcode.equals("110201000")
                    && !errorcode.equals("110201001")
                    && !errorcode.equals("110201003")
                    && !errorcode.equals("110201002")
                    && !errorcode.equals("110201004")) {
                T.showShort(mContext, getString(R.string.unknown_error));
            }
        }
    }

    @Override
    public void onRequestConnFail(int requestCode, Object error) {
        super.onRequestConnFail(requestCode, error);
        onDismissProgressDialog();
    }

    @Override
    public void onRequestDataError(JSONObject response, int requestCode, Object error) {
        super.onRequestDataError(response, requestCode, error);
        onDismissProgressDialog();
    }

    private void getUserIdToken() {
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //登陆操作
                LoginManager.getInstance().logInWithReadPermissions(RegisterHomewActivity.this,
                        Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager,
                new FacebookCallback<LoginResult>() {

                    // These fields belong to the callback object, so their values carry over
                    // between login attempts in this activity.
                    String facebook_id = null;

                    String user_name = null;

                    @Override
                    public void onSuccess(final LoginResult loginResult) {

                        //获取用户信息
                        mToken = loginResult.getAccessToken();


                        GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {

                                    @Override
                                    public void onCompleted(org.json.JSONObject user, GraphResponse response) {
                                        // A null user means the Graph request returned no profile,
                                        // so the user stays on this screen.
                                        if (user == null) {
                                            return;
                                        }
                                        // The full profile JSON goes to
                                        // RegisterFacebookOneActivity as the "data" extra
                                        // alongside the id. This activity then finishes, so
                                        // pressing back skips it. If the profile has no "id"
                                        // field, the JSONException is printed and no navigation
                                        // happens.
                                        final String allInfo = "" + user.toString();
                                        Logger.lg(allInfo + "fbfbfbfb");
                                        try {
                                            facebook_id = user.getString("id");

                                            Intent register_face_name = new Intent();
                                            register_face_name.setClass(mContext, RegisterFacebookOneActivity.class);
                                            register_face_name.putExtra("facebook_id", facebook_id);
                                            register_face_name.putExtra("data", allInfo);
                                            startActivity(register_face_name);
                                            RegisterHomewActivity.this.finish();
                                        } catch (JSONException e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                        request.executeAsync();

                    }

                    @Override
                    public void onCancel() {
                        // Logging out of the SDK session on cancel means the next tap starts a
                        // fresh login.
                        LoginManager.getInstance().logOut();
                        T.showShort(mContext, getString(R.string.cancel));
                    }

                    @Override
                    public void onError(FacebookException e) {
                        // The exception's own text is passed to T.showShort.
                        T.showShort(mContext, e.toString());
                    }
                });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook callbacks registered in getUserIdToken never run.
        // mCallbackManager is already set, because onCreate creates it before any result can
        // arrive.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

}
