/*
 * Second step of a Facebook-linked sign-up. It shows the account passed in from the previous
 * screen and starts a 60-second resend countdown right away. It then checks the typed verification
 * code against the one it holds, and on a match moves on to RegisterFacebookThreeActivity with the
 * account, Facebook id and profile data. The send button restarts the countdown and asks the
 * server for a new code through LoginRequest; the reply reaches onRequestConnSuccess and replaces
 * mVerifCode. A tap on the Facebook area starts a separate Facebook login that, once the profile
 * is fetched, opens RegisterFacebookOneActivity and closes this screen.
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
import mm.com.sgshop.app.utils.T;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterFacebookSecondActivity extends BaseRegisterWithNewpassActivity {
    /**
     * Request code sent with the resend request and matched in onRequestConnSuccess to pick out
     * its reply from other callbacks.
     */
    private static final int REGISTER_FB_PUTVERIF_CODE = 5;//请求验证码
    private EditText mEt_phone;//账号或邮箱
    private EditText mEt_verif_code;
    private Button mBtn_send_code;
    private Button mBtn_next;
    private CountDownTimer mCountDownTimer; //倒计时器
    /**
     * Expected code: first taken from the "verifCode" extra, then replaced by each successful
     * resend reply.
     */
    private String mVerifCode;
    private String mMail_phone;
    private TextView mFacebookRegisterTV;//注册页面文字描述
    private String temp = "";
    private CallbackManager mCallbackManager;
    private RelativeLayout mRl_face_root;
    private AccessToken mToken;
    /**
     * Filled from the launching intent and forwarded to the next step; the Facebook callback below
     * writes its own field of the same name, not this one.
     */
    private String facebook_id;
    private String data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_facebook_second);
        // initView must run first, because initData, the countdown, bindListener and
        // getUserIdToken all use the views it looks up.
        initView();
        initData();
        // The countdown starts as soon as the screen opens, so the send button is locked until the
        // first 60 seconds have passed.
        verifyCodeCountDownAction();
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

                // Asks for email, public profile and friend-list read permissions; the outcome
                // comes back through onActivityResult and then the callback registered below.
                LoginManager.getInstance().logInWithReadPermissions(RegisterFacebookSecondActivity.this, Arrays.asList("email", "public_profile", "user_friends"));
            }
        });
        LoginManager.getInstance().registerCallback(mCallbackManager, new FacebookCallback<LoginResult>() {
            String facebook_id = null;
            String user_name = null;
            @Override
            public void onSuccess(LoginResult loginResult) {
                mToken = loginResult.getAccessToken();
                // After login, a Graph "me" request fetches the user's profile JSON
                // asynchronously, and onCompleted runs when it returns.
                GraphRequest request = GraphRequest.newMeRequest(loginResult.getAccessToken(), new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject object, GraphResponse response) {
                        // A null object means the profile request returned no data, so nothing
                        // happens and the user stays on this screen.
                        if (object == null) {
                            return;
                        }
                        // The whole profile JSON is passed on as one string extra named "data".
                        String data = "" + object.toString();
                        Logger.lg(data + "fbfbfbfb");
                        try {
                            // getString throws JSONException when "id" is absent, which skips the
                            // navigation below and only prints the stack trace.
                            facebook_id = object.getString("id");
                            Intent intent = new Intent();
                            intent.setClass(mContext, RegisterFacebookOneActivity.class);
                            intent.putExtra("facebook_id", facebook_id);
                            intent.putExtra("data", data);
                            startActivity(intent);
                            finish();
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Logging out on cancel clears any partial Facebook session before the cancel
                // message is shown.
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
        super.onActivityResult(requestCode, resultCode, data);
        // Without this forwarding, the Facebook login result would never reach the registered
        // callback.
        mCallbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 计时器
     */
    private void verifyCodeCountDownAction() {
        // Runs 60000 ms with 1000 ms ticks, and each tick shows whole seconds left; for example,
        // 59500 ms left is shown as "59 s".
        mCountDownTimer = new CountDownTimer(60000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBtn_send_code.setBackgroundColor(Color.GRAY);
                mBtn_send_code.setClickable(false);
                mBtn_send_code.setText(millisUntilFinished / 1000 + " s");
            }

            @Override
            public void onFinish() {
                // When the countdown ends, the button gets back its normal colour, click and label
                // so another code can be requested.
                mBtn_send_code.setBackgroundColor(getResources().getColor(R.color.color_login_btn));
                mBtn_send_code.setClickable(true);
                mBtn_send_code.setText(getString(R.string.send_text));
                cancel();
            }
        }.start();
    }

    /**
     * 初始化视图
     */
    @Override
    public void initView() {
        setRegisterButton(false, getStringRes(R.string.next_text));
        mEt_phone = (EditText) findViewById(R.id.et_phone);
        mBtn_send_code = (Button) findViewById(R.id.btn_send_code);
        mBtn_next = (Button) findViewById(R.id.btn_next);
        mEt_verif_code = (EditText) findViewById(R.id.et_verif_code);
        mFacebookRegisterTV = (TextView) findViewById(R.id.tv_facebook);
        mFacebookRegisterTV.setText(getResources().getText(R.string.facebook_register));
        mRl_face_root = (RelativeLayout) findViewById(R.id.rl_face_root);
    }

    /**
     * 设置监听
     */
    @Override
    public void bindListener() {
        mBtn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming means spaces typed before or after the code are ignored.
                String vrefiyCode = mEt_verif_code.getText().toString().trim();
                //判断验证码正确性
                if (!vrefiyCode.isEmpty() && mVerifCode.equals(vrefiyCode)) {
                    Intent intent = new Intent();
                    // The keys "phone", "facebook_id" and "data" are the ones
                    // RegisterFacebookThreeActivity reads in its initData.
                    intent.putExtra("phone", mMail_phone);
                    intent.putExtra("facebook_id",facebook_id);
                    intent.putExtra("data", data);
                    intent.setClass(mContext, RegisterFacebookThreeActivity.class);
                    startActivity(intent);
                    finish();
                }else {
                    T.showShort(mContext, getString(R.string.input_code_error));
                }
            }
        });
        mBtn_send_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancels any running countdown first, so two timers never update the button at
                // the same time.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                }
                verifyCodeCountDownAction();
                // Asks the server to send a new code to the account; the reply is handled in
                // onRequestConnSuccess under REGISTER_FB_PUTVERIF_CODE.
                LoginRequest.requestPutAccount(mContext, RegisterFacebookSecondActivity.this, mMail_phone, REGISTER_FB_PUTVERIF_CODE);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops the countdown so its ticks no longer touch the button after the screen is
        // destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
    }

    /**
     * 初始化数据
     */
    public void initData() {
        // Reads the extras under "verifCode", "name", "facebook_id" and "data"; a missing extra
        // leaves its field null.
        Intent intent = getIntent();
        mVerifCode = intent.getStringExtra("verifCode");
        mMail_phone = intent.getStringExtra("name");
        facebook_id = intent.getStringExtra("facebook_id");
        data = intent.getStringExtra("data");
        mEt_phone.setText(mMail_phone);
        Logger.lg("账户:" + mMail_phone);
    }

    @Override
    public void onRequestConnSuccess(com.alibaba.fastjson.JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        if (requestCode == REGISTER_FB_PUTVERIF_CODE) {
            Logger.lg("json数据:" + json);
            // The new code is read from data.code before the top-level status code is checked.
            String verCode = json.getJSONObject("data").getString("code");
            String code = json.getString("code");
            LogUtil.e("返回码" + code);
            // Only status 110201000 updates the expected code. Each other listed status shows its
            // own message and keeps the old code, and any unlisted status shows the unknown-error
            // text.
            if (code.equals("110201000")) {
                mVerifCode = verCode;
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
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
    }

    @Override
    public void onRequestConnRefused(int requestCode) {
        super.onRequestConnRefused(requestCode);
    }
}
