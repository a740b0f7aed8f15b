/*
 * Second step of the password reset, where the user types the verification code sent to the email
 * or phone number received from the previous screen. The expected code, the account string and the
 * uid arrive as intent extras. Tapping next compares the typed code with the stored one. On a
 * match it forwards the uid to RegisterNewPassSubmitActivity and closes this screen. A 60-second
 * countdown locks the resend button, and each resend restarts it and sends a request whose reply
 * (request id 4) replaces the stored code. A Facebook login row also leads to
 * RegisterFacebookOneActivity with the Graph profile data.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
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
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/*
* 验证phone or email
*
* */
public class RegisterFogetPwPutVerifcodeActivity extends BaseRegisterWithNewpassActivity {


    private Button mBtn_next;
    private Button mBtn_send_code;
    private EditText mEt_username;
    private EditText mEt_verifcode;
    private TextView mFacebookRegisterTV;
    /**
     * Expected code. It starts from the "verifCode" extra and is overwritten by each accepted
     * resend reply, so only the latest code passes the check.
     */
    private String verifCode;
    private String mailOrPhone;
    private String uid;
    /**
     * Request ids are passed to LoginRequest and handed back to onRequestConnSuccess to pick the
     * reply handler; only REGISTER_PUTVERIF_CODE is checked there.
     */
    private static final int REGISTER_PUTVERIF_CODE = 4;
    private static final int REGISTER_PWSEND_VERIF = 6;
    private RelativeLayout mRl_face_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_foget_pw_put_verifcode);
        initView();
        initData();
        // Starts the countdown as soon as the screen opens, so resend stays locked for the first
        // 60 seconds. It runs after initView because the timer callbacks write to mBtn_send_code.
        verifyCodeCountDownAction();
        // Must follow initView, since it attaches a click listener to mRl_face_root.
        getUserIdToken();
        bindListener();
    }

    /**
     * Holds the most recent timer so onDestroy can stop it and no tick touches views of a
     * destroyed activity. Resend is only clickable after the previous timer has finished, so
     * replacing the reference leaves no timer running.
     */
    private CountDownTimer mCountDownTimer;

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mCountDownTimer != null) mCountDownTimer.cancel();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the login result to the Facebook CallbackManager; without this the callback
        // registered in getUserIdToken never fires. The manager is created during onCreate, so it
        // is set by the time a result arrives.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    private AccessToken mToken;
    private CallbackManager mCallbackManager;

    /**
     * Creates the callback manager, makes the Facebook row start a login with read permissions,
     * and registers the result callback. On success the token is kept in mToken and an
     * asynchronous Graph "me" request runs. Its callback reads "id" and starts the Facebook
     * registration screen with that id and the whole profile JSON as a string. A null profile does
     * nothing, and a missing "id" throws a JSONException that is printed, with no navigation.
     */
    private void getUserIdToken() {
        mCallbackManager = CallbackManager.Factory.create();
        mRl_face_root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                LoginManager.getInstance().logInWithReadPermissions(RegisterFogetPwPutVerifcodeActivity.this, Arrays.asList("email", "public_profile", "user_friends"));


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
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        if (null == object) return;
                        String fb_data = "" + object.toString();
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
                // On cancel the login manager is logged out before the cancel toast is shown.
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
    public void initView() {
        mBtn_next = (Button) findViewById(R.id.btn_next);
        setRegisterTitle(true, getString(R.string.Member_setting_Change_Password));
        setRegisterButton(false, getString(R.string.submit));
        mEt_username = (EditText) findViewById(R.id.et_username);
        mBtn_send_code = (Button) findViewById(R.id.btn_send_code);
        mEt_verifcode = (EditText) findViewById(R.id.et_verif_code);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));

        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);

    }

    public void initData() {
        Intent intent = getIntent();
        verifCode = intent.getStringExtra("verifCode");
        mailOrPhone = intent.getStringExtra("mailOrPhone");
        uid = intent.getStringExtra("uid");

        mEt_username.setText(mailOrPhone);
    }

    @Override
    public void bindListener() {


        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String code = mEt_verifcode.getText().toString().trim();
                // The typed code is trimmed and must equal verifCode exactly, case included, and
                // be non-empty. For example, a stored "123456" accepts " 123456 ". If the extra
                // was absent, verifCode is null, equals returns false, and the error toast shows
                // until a resend reply sets a code.
                if (code.equals(verifCode) && !code.isEmpty()) {

                    Intent intent = new Intent();
                    // Only the uid travels forward; the new-password screen needs nothing else
                    // from this step.
                    intent.putExtra("uid", uid);
                    intent.setClass(mContext, RegisterNewPassSubmitActivity.class);
                    startActivity(intent);
                    // Finishing removes this screen, so Back from the new-password screen skips
                    // the code entry.
                    finish();
                } else {
                    T.showShort(mContext, getString(R.string.input_code_error));
                }
            }
        });

        mBtn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Restarts the countdown before sending, so its ticks disable the button and
                // further taps cannot send more requests during the next 60 seconds.
                verifyCodeCountDownAction();
                // Sends the account with the push id stored in preferences under "jiguang_id". The
                // reply comes back to onRequestConnSuccess tagged REGISTER_PUTVERIF_CODE.
                LoginRequest.requestVerifPhoneMail(mContext, RegisterFogetPwPutVerifcodeActivity.this, mailOrPhone,
                        PreferencesUtils.getString(RegisterFogetPwPutVerifcodeActivity.this, "jiguang_id"),
                        REGISTER_PUTVERIF_CODE);
            }
        });
    }

    /**
     * 验证码倒计时行为
     */
    private void verifyCodeCountDownAction() {
        // Runs 60,000 ms with 1,000 ms ticks. Each tick greys and disables the button and shows
        // whole seconds left, so 59,400 ms displays "59 s". onFinish restores the colour,
        // clickability and label.
        mCountDownTimer = new CountDownTimer(60 * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtn_send_code.setBackgroundColor(Color.GRAY);
                mBtn_send_code.setClickable(false);
                mBtn_send_code.setText(millisUntilFinished / 1000l + " s");
            }

            @Override
            public void onFinish() {
                mBtn_send_code.setBackgroundColor(getResources().getColor(R.color.color_login_btn));
                mBtn_send_code.setClickable(true);
                mBtn_send_code.setText(getString(R.string.send_text));
                cancel();
            }

        }.start();
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int method) {
        super.onRequestConnSuccess(json, method);

        if (method == REGISTER_PUTVERIF_CODE) {
            Logger.lg("json数据:" + json);
            // Reads the new code from the nested data object before the top-level result code is
            // checked.
            String verifCode = json.getJSONObject("data").getString("code");
            String code = json.getString("code");
            LogUtil.e("验证码：" + verifCode + "返回码" + code);
            // Only this reply value replaces the stored code. Every other value shows its toast
            // and keeps the earlier code valid.
            if (code.equals("110201000")) {
                this.verifCode = verifCode;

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
    public void onRequestConnFail(int method) {
        // Failures only defer to the base class, because this screen opens no progress dialog of
        // its own.
        super.onRequestConnFail(method);
    }

    @Override
    public void onRequestConnRefused(int method) {
        super.onRequestConnRefused(method);
    }
}
