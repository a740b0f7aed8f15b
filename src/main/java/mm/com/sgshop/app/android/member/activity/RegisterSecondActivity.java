/*
 * Second registration step. It checks the verification code the user types against the one
 * received earlier, and on a match it opens RegisterThreeActivity with the account. The expected
 * code starts as the "verifCode" extra and is replaced whenever a resend succeeds, so only the
 * latest code is accepted. A 60-second CountDownTimer locks the send button; it is started once in
 * onCreate and again on every resend, and onDestroy cancels it. The same Facebook login path as
 * the password-recovery screen is wired through mCallbackManager and onActivityResult.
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

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 验证码页面
 */
public class RegisterSecondActivity extends BaseRegisterWithNewpassActivity {
    private Button mBtn_next;
    /**
     * Expected code. It is null when the extra is absent, and in that case no input can match.
     */
    private String mVerifCode;
    /**
     * Email or phone from the "name" extra; it is shown in mEt_phone, sent with every resend and
     * passed on to the next step.
     */
    private String mMail_phone;
    /**
     * Tags the resend request, so onRequestConnSuccess can handle only its reply.
     */
    private static final int REGISTER_PUTVERIF_CODE = 3;
    /**
     * Always refers to the most recently started timer, which is the one onDestroy cancels.
     */
    private CountDownTimer mCountDownTimer;
    private EditText mEt_phone;
    private Button mBtn_send_code;
    private EditText mEt_verif_code;
    private TextView mFacebookRegisterTV;
    private CallbackManager mCallbackManager;
    private AccessToken mToken;
    private RelativeLayout mRl_face_root;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_second);
        initView();
        // initData fills mEt_phone, so initView must have found that view first.
        initData();
        // The countdown starts at once, so the send button stays locked for the first 60 seconds
        // on this screen.
        verifyCodeCountDownAction();
        bindListener();
        // Runs last but still inside onCreate, so mCallbackManager exists before onActivityResult
        // can forward anything to it.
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
                // The login outcome returns through onActivityResult and then reaches the callback
                // registered below.
                LoginManager.getInstance().logInWithReadPermissions(RegisterSecondActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;

            @Override
            public void onSuccess(LoginResult loginResult) {
                mToken = loginResult.getAccessToken();
                Toast.makeText(mContext, "token:" + String.valueOf(mToken), Toast.LENGTH_SHORT).show();
                // The profile arrives asynchronously, and onCompleted opens
                // RegisterFacebookOneActivity with the id and the full JSON.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject jsonObject, GraphResponse response) {
                        // With no profile there is nothing to pass on, so the user stays here.
                        if (jsonObject == null) {
                            return;
                        }
                        String data = "" + jsonObject.toString();
                        Logger.lg(data + "fbfbfbfb");
                        try {
                            // A missing "id" throws JSONException, which leaves the user on this
                            // screen.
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
                // Cancelling also logs out of the Facebook session.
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
        // After the base handling, the result is passed to mCallbackManager; this is how the
        // Facebook callback registered in getUserIdToken fires.
        super.onActivityResult(requestCode, resultCode, data);
        //facebook登入
        mCallbackManager.onActivityResult(requestCode, resultCode, data);

    }

    @Override
    public void initView() {
        mBtn_next = (Button) findViewById(R.id.btn_next);
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mBtn_send_code = (Button) findViewById(R.id.btn_send_code);
        mEt_verif_code = (EditText) findViewById(R.id.et_verif_code);
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));
        /*设置头标题*/
        setRegisterTitle(true, getString(R.string.Set_Password));
        setRegisterButton(false, getString(R.string.Submit));
    }

    public void initData() {
        Intent intent = getIntent();
        // The code from the previous screen is compared locally, so tapping Next makes no server
        // call.
        mVerifCode = intent.getStringExtra("verifCode");
        mMail_phone = intent.getStringExtra("name");
        mEt_phone.setText(mMail_phone);
    }

    @Override
    public void bindListener() {
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String verifcode = mEt_verif_code.getText().toString().trim();
                // equals is called on the trimmed input, which is never null, so a null mVerifCode
                // simply fails the match, and the emptiness check stops an empty entry from
                // passing. For example, an expected "4821" and an entry " 4821 " match after
                // trimming.
                if (verifcode.equals(mVerifCode) && !(verifcode.isEmpty())) {
                    Intent intent = new Intent();
                    // Passed under the key "phone", the key that RegisterThreeActivity reads in
                    // initData.
                    intent.putExtra("phone", mMail_phone);
                    intent.setClass(mContext, RegisterThreeActivity.class);
                    startActivity(intent);
                    // Finishing this screen means Back from the next step does not return here.
                    finish();
                } else {
                    // A wrong or empty code shows the unknown-error text and keeps the user on
                    // this screen.
                    T.showShort(mContext, getString(R.string.unknown_error));
                }
            }
        });
        mBtn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The countdown is restarted before each resend, so the button is disabled again
                // for the next 60 seconds.
                verifyCodeCountDownAction();
                // The reply comes back to onRequestConnSuccess under REGISTER_PUTVERIF_CODE and,
                // on success, replaces mVerifCode.
                LoginRequest.requestPutAccount(mContext, RegisterSecondActivity.this, mMail_phone, REGISTER_PUTVERIF_CODE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops pending ticks from updating the button after the screen is gone.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 倒计时验证发送
     */
    private void verifyCodeCountDownAction() {
        // Runs 60000 ms in total, with one tick every 1000 ms.
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtn_send_code.setBackgroundColor(Color.GRAY);
                mBtn_send_code.setClickable(false);
                // Shows whole seconds left, truncated: with 59400 ms remaining the label reads "59
                // s".
                mBtn_send_code.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // Once the minute is up, the button gets back its normal colour, its clickability
                // and its label.
                mBtn_send_code.setBackgroundColor(getResources().getColor(R.color.color_login_btn));
                mBtn_send_code.setClickable(true);
                mBtn_send_code.setText(getString(R.string.send_text));
                this.cancel();
            }
        }.start();
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);

        // Only the resend reply is handled here.
        if (REGISTER_PUTVERIF_CODE == requestCode) {
            Logger.lg("json数据:" + json);
            // data.code is the new verification code, while the top-level "code" read next is the
            // server's return code.
            com.alibaba.fastjson.JSONObject jsonObject = json.getJSONObject("data");
            String verifCodeMail = jsonObject.getString("code");
            String returnCode = json.getString("code");
            LogUtil.e("验证码："+verifCodeMail+"返回码"+returnCode);
            // On this return code the new code replaces the old one, so the previous code stops
            // being accepted by the Next button.
            if (returnCode.equals("110201000")) {
                mVerifCode = verifCodeMail;
            } else if (returnCode.equals("110201001")) {
                T.showShort(mContext, getString(R.string.parameter_error));
            } else if (returnCode.equals("110201002")) {
                T.showShort(mContext, getString(R.string.illegal_input));
            } else if (returnCode.equals("110201003")) {
                T.showShort(mContext, getString(R.string.registered));
            } else if (returnCode.equals("110201004")) {
                T.showShort(mContext, getString(R.string.send_code_fail));
            } else {
                T.showShort(mContext, getString(R.string.unknown_error));
            }
        }
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        // Any connection failure is reported with this fixed text.
        T.showShort(mContext, "Get Code Fail");
    }

    @Override
    public void onRequestConnRefused(int requestCode) {
        super.onRequestConnRefused(requestCode);
        // A refused connection gets the same message.
        T.showShort(mContext, "Get Code Fail");
    }
}
