/*
 * Runs the forgotten-password flow in two steps on one screen. First the email or phone entry is
 * checked and a verification request is sent. A successful reply stores the returned code and uid,
 * starts a 60-second resend countdown and reveals the code field, which turns the main button from
 * send into next. On the next press the typed code is compared with the stored one, and
 * ResetPasswordActivity opens with the uid; a RESULT_OK from it closes this screen.
 */
package mm.com.sgshop.app.android.login;

import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.util.regex.Pattern;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.LoginRequest;
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;

public class ForgetPasswordActivity extends BaseActivity {
    /**
     * Chooses which step the main button runs. It stays true until a verification reply arrives;
     * afterSendCode clears it, and nothing sets it back.
     */
    private boolean isSendCode = true;
    /**
     * 60000 ms in total with 1000 ms ticks, so the resend label counts down in whole seconds
     * before it resets.
     */
    private MyCountDownTimer mCountDownTimer = new MyCountDownTimer(60000, 1000);
    private String verifCode;
    private String uid;

    /**
     * onActivityResult matches this request code to recognise the return from the reset-password
     * screen.
     */
    private final static int REQUEST_SET_PASSWORD = 100;
    private ImageView ivback;
    private EditText etEmailPhone, etCode;
    private TextView tvSend;
    private RelativeLayout rlCode;
    private Button btn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_forget_password);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        ivback = (ImageView) findViewById(R.id.iv_back);
        etEmailPhone = (EditText) findViewById(R.id.et_email_phone);
        etCode = (EditText) findViewById(R.id.et_code);
        tvSend = (TextView) findViewById(R.id.tv_send);
        btn = (Button) findViewById(R.id.btn);
        rlCode = (RelativeLayout) findViewById(R.id.rl_code);
        rlCode.setVisibility(View.GONE);
        btn.setText(getString(R.string.send_text));
    }

    @Override
    public void bindListener() {
        ivback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // cancel stops further ticks, and the manual onFinish call restores the send label
                // and makes it clickable again before leaving.
                if (mCountDownTimer != null) {
                    mCountDownTimer.cancel();
                    mCountDownTimer.onFinish();
                }
                onBackPressed();
            }
        });
        // This resend link calls the same sendCode as the main button's first step; while the
        // countdown runs, the link is not clickable.
        tvSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                sendCode();
            }
        });
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (isSendCode) {
                    sendCode();
                } else {
                    String code = etCode.getText().toString().trim();
                    if (TextUtils.isEmpty(code)) {
                        T.showShort(mContext, getString(R.string.input_code));
                        return;
                    }
                    // The typed code is compared with the code from the last verification reply,
                    // so a second send replaces the code that is expected.
                    if (!code.equals(verifCode)) {
                        T.showShort(mContext, getString(R.string.wrong_code));
                        return;
                    }
                    nextToSetPassword();
                }

            }
        });
    }

    private void sendCode() {
        String emailPhone = etEmailPhone.getText().toString().trim();
        if (Pattern.matches("[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,4}", emailPhone)) {
            onShowProgressDialog();
            // Email and phone send the same request; only the check before it differs.
            LoginRequest.requestVerifPhoneMail(mContext, this, emailPhone, PreferencesUtils.getString(this, "jiguang_id"), RequestIdentify.FORGET_PWD_VERIF_USER_CODE);
        } else {
            if (StringUtils.isPhoneNumber(emailPhone)) {
                onShowProgressDialog();
                LoginRequest.requestVerifPhoneMail(mContext, this, emailPhone, PreferencesUtils.getString(this, "jiguang_id"), RequestIdentify.FORGET_PWD_VERIF_USER_CODE);
            } else {
                // Input that is neither an email nor a phone number shows a hint and sends
                // nothing.
                T.showShort(mContext, R.string.email_phone_tip_text);
            }
        }
    }

    private void nextToSetPassword() {
        Intent intent = new Intent(this, ResetPasswordActivity.class);
        // The uid from the last verification reply is handed to the reset screen under
        // "extra_uid".
        intent.putExtra("extra_uid", uid);
        startActivityForResult(intent, REQUEST_SET_PASSWORD);
    }

    private class MyCountDownTimer extends CountDownTimer {
        public MyCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The link is disabled again on each tick, so it stays unusable for the whole
            // countdown.
            tvSend.setClickable(false);
            // Integer division drops the remainder: 59400 ms left shows "59s".
            tvSend.setText(millisUntilFinished / 1000 + "s");
        }

        @Override
        public void onFinish() {
            tvSend.setText(getString(R.string.send_text));
            // onFinish also resets the background, so both the timer's end and the back button
            // restore the same look.
            tvSend.setBackgroundResource(R.drawable.selector_add_to_cast_btn);
            tvSend.setClickable(true);

        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int requestCode) {
        super.onRequestConnSuccess(response, requestCode);
        if (requestCode == RequestIdentify.FORGET_PWD_VERIF_USER_CODE) {
            response.toString();
            onDismissProgressDialog();
            // The top-level code is read only for the debug log below.
            String code = response.getString("code");
            JSONObject data = response.getJSONObject("data");
            verifCode = data.getString("code");
            uid = data.getString("uid");
            if (SGConstants.isShowVertifCode) {
                LogUtil.e("返回码：" + code + "验证码" + verifCode);
            }
            // The countdown and the switch to the code step start only after a successful reply,
            // so a failed request leaves the screen on the send step.
            mCountDownTimer.start();
            afterSendCode();
        }
    }

    @Override
    public void onRequestConnFail(int requestCode, Object errorObject) {
        super.onRequestConnFail(requestCode, errorObject);
        if (requestCode == RequestIdentify.FORGET_PWD_VERIF_USER_CODE) {
            // A failed connection only closes the dialog; the screen stays on its current step.
            onDismissProgressDialog();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling here stops ticks that would otherwise keep updating tvSend after the screen
        // is destroyed.
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }

    private void afterSendCode() {
        btn.setText(getString(R.string.next));
        rlCode.setVisibility(View.VISIBLE);
        isSendCode = false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful reset closes this screen. If the user leaves the reset screen without
        // RESULT_OK, this screen stays open at the code step.
        if (requestCode == REQUEST_SET_PASSWORD && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int requestCode) {
        super.onRequestDataError(response, requestCode);
        LogUtil.e("Login response = " + requestCode);
        response.getJSONObject("data");
        String msg = response.getString("message");
        // The server's "message" field is shown to the user as a toast.
        T.showShort(mContext, msg);
    }
}
