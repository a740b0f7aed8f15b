/*
 * Drives a two-step member verification screen whose behaviour is chosen by an int start type from
 * the launching Intent. For the two password-entry types, the submit button checks the typed old
 * password and opens the next screen directly. For the other types, it sends a verification code
 * to the email or phone typed in. The first successful reply animates the submit button away,
 * reveals the code field and the next button, and then starts a 60-second resend countdown. A
 * Timer posts one message per second to a Handler, which owns the countdown state on the main
 * thread, and the next button compares the typed code with the parsed one before opening the
 * follow-up screen for the start type.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.method.PasswordTransformationMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.nineoldandroids.animation.Animator;

import java.util.Timer;
import java.util.TimerTask;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 会员修改密码-输入验证码页
 *
 */
public class MemberValidateCodeActivity extends BaseActivity {
    public static final String EXTRA_START_TYPE = "start_type";
    /**
     * Defaults to TYPE_PWD. onCreate overwrites it from EXTRA_START_TYPE, and both initView and
     * the click handlers switch on it.
     */
    private int startType = 1;

    /**
     * Start types read from EXTRA_START_TYPE. A value outside 1 to 6 matches no case, so initView
     * sets no title and the submit button does nothing for it.
     */
    public static final int TYPE_PWD = 1;
    public static final int TYPE_EMAIL = 2;
    public static final int TYPE_CONTACT_NUMBER = 3;
    public static final int TYPE_PAYMENT_PWD = 4;
    public static final int TYPE_SFM_CONTANT_NUMBER = 5;
    public static final int TYPE_BFM_CONTANT_NUMBER = 6;


    /**
     * 请求验证码
     */
    private SwipeRefreshLayout srl;
    private Button submitBtn, nextButton;
    private RelativeLayout validateRl;

    /**
     * 第一个rl
     */
    private EditText contactNumberEt;
    /**
     * Address last sent by sendValidateCode, taken from contactNumberEt. For the password types
     * that same field holds the old password instead.
     */
    private String emailname;

    private EditText validateEt;
    private TextView timeCountTv;
    /**
     * Seconds left before resend is allowed. The Handler decrements it once per tick and resets it
     * to 60 when it reaches 0.
     */
    private int timeCount = 60;
    /**
     * Current countdown task. A new MyTask replaces it at each countdown start, and the Handler
     * cancels it when the count reaches 0.
     */
    private MyTask task;
    /**
     * Shared by every countdown and cancelled in onDestroy.
     */
    private Timer timer = new Timer();
    /**
     * Gates the resend click on timeCountTv. It is false while a countdown runs and is set true by
     * the Handler when the countdown ends.
     */
    private boolean isReSubmitEnable = false;
    /**
     * Decides whether a successful code reply plays the reveal animation chain or only restarts
     * the countdown.
     */
    private boolean isFirstSubmit = true;
    /**
     * Code parsed from the last successful send reply. The next button accepts the typed code only
     * when it equals this value after trimming.
     */
    private String validateCode = "";

    /**
     * Action id passed with the send request; onRequestConnSuccess checks it to recognise the
     * reply.
     */
    private final static int IDEN_SEND_CODE = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_change_contace_number);
        // getIntExtra falls back to TYPE_PWD. The start type must be read before initView and
        // bindListener, because both switch on it.
        startType = getIntent().getIntExtra(EXTRA_START_TYPE, TYPE_PWD);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        srl = (SwipeRefreshLayout) findViewById(R.id.contact_number_srl);
        // Disabled so the user cannot pull to refresh. sendValidateCode enables it only to show
        // the spinner while a request runs.
        srl.setEnabled(false);
        srl.setRefreshing(false);
        submitBtn = (Button) findViewById(R.id.contact_submit_btn);
        contactNumberEt = (EditText) findViewById(R.id.contact_number_et);
        validateRl = (RelativeLayout) findViewById(R.id.validate_rl);
        nextButton = (Button) findViewById(R.id.contact_next_btn);
        validateEt = (EditText) findViewById(R.id.contact_number_validate_et);
        timeCountTv = (TextView) findViewById(R.id.contact_resubmit_btn);

        /**
         * 根据activity类型设置不同title
         */
        switch (startType) {
            case TYPE_PWD:
                srl.setColorSchemeResources(R.color.color_login_btn);
                setTitle(true, false, R.string.Member_setting_Change_Password);
                // For TYPE_PWD and TYPE_CONTACT_NUMBER this field collects the old password, so it
                // is masked. The other types keep it plain for an email or phone number.
                contactNumberEt.setHint(getStringRes(R.string.input_old_password));
                contactNumberEt.setTransformationMethod(new PasswordTransformationMethod());
                break;
            case TYPE_EMAIL:
                srl.setColorSchemeResources(R.color.color_login_btn);
                setTitle(true, false, R.string.Member_setting_Check_main_emain);
                break;
            case TYPE_CONTACT_NUMBER:
                srl.setColorSchemeResources(R.color.color_login_btn);
                setTitle(true, false, R.string.Member_setting_Update_Contact_Number);
                contactNumberEt.setHint(getStringRes(R.string.input_old_password));
                contactNumberEt.setTransformationMethod(new PasswordTransformationMethod());
                break;
            case TYPE_PAYMENT_PWD:
                srl.setColorSchemeResources(R.color.color_login_btn);
                setTitle(true, false, R.string.Member_setting_Payment_Password);
                break;
            case TYPE_SFM_CONTANT_NUMBER:
                setTitle(true, false, R.string.setting_contact_number);
                contactNumberEt.setHint(getStringRes(R.string.pls_email_tip_text));
                // The SFM type recolours both buttons, the countdown view and the spinner with its
                // own colour instead of the login colour.
                nextButton.setBackgroundColor(getResources().getColor(R.color.color_ship_for_me_entrance));
                submitBtn.setBackgroundColor(getResources().getColor(R.color.color_ship_for_me_entrance));
                timeCountTv.setBackgroundColor(getResources().getColor(R.color.color_ship_for_me_entrance));
                srl.setColorSchemeResources(R.color.color_ship_for_me_entrance);
                break;
            case TYPE_BFM_CONTANT_NUMBER:
                srl.setColorSchemeResources(R.color.color_login_btn);
                setTitle(true, false, R.string.Member_setting_Update_Contact_Number);
                break;
        }
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    protected void onDestroy() {
        // Stopping the timer and dropping queued tick messages keeps the Handler from updating
        // views after the activity is destroyed.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void bindListener() {
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the code matches, the type picks the target. TYPE_PWD and TYPE_PAYMENT_PWD
                // open MemberNewPasswordActivity with start_type 1 or 2. TYPE_EMAIL opens
                // MemberAddEmialActivit. The contact types open MemberNewContactPhoneActivity with
                // set_phone "1" for SFM, "2" for CONTACT_NUMBER and "3" for BFM. A mismatch only
                // shows a toast.
                if (validateEt.getText().toString().trim().equals(validateCode)) {
                    Intent intent = new Intent();
                    switch (startType) {
                        case TYPE_PWD:
                            intent.setClass(mContext, MemberNewPasswordActivity.class);
                            intent.putExtra("start_type", 1);
                            break;
                        case TYPE_EMAIL:
                            intent.setClass(mContext, MemberAddEmialActivit.class);
                            break;
                        case TYPE_CONTACT_NUMBER:
                            intent.setClass(mContext, MemberNewContactPhoneActivity.class);
                            intent.putExtra("set_phone", "2");
                            break;
                        case TYPE_PAYMENT_PWD:
                            intent.setClass(mContext, MemberNewPasswordActivity.class);
                            intent.putExtra("start_type", 2);
                            break;
                        case TYPE_SFM_CONTANT_NUMBER:
                            intent.setClass(mContext, MemberNewContactPhoneActivity.class);
                            intent.putExtra("set_phone", "1");
                            break;
                        case TYPE_BFM_CONTANT_NUMBER:
                            intent.setClass(mContext, MemberNewContactPhoneActivity.class);
                            intent.putExtra("set_phone", "3");
                            break;
                    }
                    startActivity(intent);
                } else T.showShort(mContext, R.string.verification_Code);
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPwd;
                Intent intent;
                // Password-entry types skip the code step. The old password must pass
                // StringUtils.isPassword, otherwise the click does nothing, and it is forwarded to
                // the next screen as extra_old_password or extra_old_pwd. All other types request
                // a code.
                switch (startType) {
                    case TYPE_PWD:
                        oldPwd = contactNumberEt.getText().toString().trim();
                        if (!StringUtils.isPassword(oldPwd)) return;
                        intent = new Intent();
                        intent.setClass(mContext, MemberNewPasswordActivity.class);
                        intent.putExtra("start_type", 1);
                        intent.putExtra("extra_old_password", oldPwd);
                        startActivity(intent);
                        break;
                    case TYPE_EMAIL:
                        sendValidateCode();
                        break;
                    case TYPE_CONTACT_NUMBER:
                        oldPwd = contactNumberEt.getText().toString().trim();
                        if (!StringUtils.isPassword(oldPwd)) return;
                        intent = new Intent();
                        intent.setClass(mContext, MemberNewContactPhoneActivity.class);
                        intent.putExtra("set_phone", "2");
                        intent.putExtra("extra_old_pwd", oldPwd);
                        startActivity(intent);
                        break;
                    case TYPE_PAYMENT_PWD:
                        sendValidateCode();
                        break;
                    case TYPE_SFM_CONTANT_NUMBER:
                        sendValidateCode();
                        break;
                    case TYPE_BFM_CONTANT_NUMBER:
                        sendValidateCode();
                        break;
                }
            }
        });

        timeCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignored while the countdown runs; the Handler enables it when the count reaches
                // 0.
                if (isReSubmitEnable) {
                    sendValidateCode();
                }
            }
        });
    }

    private void sendValidateCode() {
        // The input must be non-empty and look like an email or phone number. Otherwise a toast is
        // shown and no request is sent.
        emailname = contactNumberEt.getText().toString().trim();
        if (!emailname.isEmpty()) {
            if (StringUtils.isEmail(emailname) || StringUtils.isPhoneNumber(emailname)) {
                // The spinner is enabled and shown only for the request's duration; the reply
                // callbacks turn it off again.
                srl.setEnabled(true);
                srl.setRefreshing(true);
                MemberRequest.sendValidateNumber(mContext, this, emailname, IDEN_SEND_CODE);
            } else {
                T.showShort(mContext, R.string.change_password);
            }
        } else {
            T.showShort(mContext, R.string.change_password);
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int action) {
        super.onRequestConnSuccess(result, action);
        //获取验证码：
        if (action == IDEN_SEND_CODE) {
            /*
            验证码
             */
            validateCode = MemberParser.parseValidateCode(mContext, result);
            // A tip toast is always shown. The parsed code itself is also shown only when
            // SGConstants.isShowVertifCode is set.
            showToast(getResources().getString(R.string.yzm_tips));
                if(SGConstants.isShowVertifCode){
                    showToast(validateCode);
                }
            srl.setEnabled(false);
            srl.setRefreshing(false);
            // On the first success, the submit button fades out and is hidden, then
            // showValidateView reveals the code row, followed by the next button, whose animation
            // end starts the countdown. Later successes can only come from the resend click, so
            // the views are already visible and the countdown is just restarted.
            if (isFirstSubmit) {
                YoYo.with(Techniques.FadeOutRight)
                        .duration(600)
                        .withListener(new Animator.AnimatorListener() {
                            @Override
                            public void onAnimationStart(Animator animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animator animation) {
                                submitBtn.setVisibility(View.GONE);
                                showValidateView();

                            }

                            @Override
                            public void onAnimationCancel(Animator animation) {

                            }

                            @Override
                            public void onAnimationRepeat(Animator animation) {

                            }
                        })
                        .playOn(submitBtn);
            } else {
                isReSubmitEnable = false;
                task = new MyTask();
                // The first tick comes after 1000 ms and then one every 1000 ms, so the count from
                // 60 ends about 61 seconds after this call.
                timer.schedule(task, 1000, 1000);
            }
            // Set after the branch so that the reveal chain runs only for the first successful
            // reply.
            isFirstSubmit = false;

        }
    }

    @Override
    public void onRequestDataError(JSONObject result, int action) {
        super.onRequestDataError(result, action);
        // Stops the spinner only. The code field and countdown state stay as they were, so the
        // user can submit again.
        srl.setRefreshing(false);
        Log.e("WY", "" + result.toString());
    }

    /**
     * Second step of the reveal chain. It makes the code row visible as its fade-in starts and
     * calls showNextButton when the fade-in ends.
     */
    private void showValidateView() {
        /**
         * 验证码动画
         */
        YoYo.with(Techniques.FadeInLeft)
                .duration(600)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        validateRl.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        showNextButton();

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(validateRl);
    }

    /**
     * Last step of the reveal chain. Its end starts the first countdown, so resend stays disabled
     * until the buttons are fully shown.
     */
    private void showNextButton() {
        /**
         * 下一步的动画
         */
        YoYo.with(Techniques.FadeInLeft)
                .duration(600)
                .withListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        nextButton.setVisibility(View.VISIBLE);

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        //开始重新发送验证码的倒计时
                        isReSubmitEnable = false;
                        task = new MyTask();
                        timer.schedule(task, 1000, 1000);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                })
                .playOn(nextButton);
    }

    @Override
    public void onRequestConnFail(int action) {
        super.onRequestConnFail(action);
        srl.setRefreshing(false);
    }

    /**
     * Runs on the Timer's background thread. It only posts a what=1 message and leaves all view
     * and counter updates to the Handler.
     */
    class MyTask extends TimerTask {

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }

    /**
     * Created while the activity is constructed, so it handles messages on the main thread and may
     * touch views. Each what=1 message counts down one second; from 60, the first tick shows
     * "59's". The tick that reaches 0 cancels the task, removes pending ticks, restores the send
     * label and background, resets the count to 60 and enables resend.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                timeCountTv.setText(timeCount + "'s");
                timeCountTv.setBackgroundResource(R.color.color_time_count);
                if (timeCount <= 0) {
                    if (null != task)
                        task.cancel();
                    // Drops ticks already queued before the cancel took effect, so none of them
                    // decrements the freshly reset count.
                    handler.removeMessages(1);
                    timeCountTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_add_to_cast_btn));
                    timeCountTv.setText(R.string.send_text);
                    timeCount = 60;
                    isReSubmitEnable = true;
                }
            }
        }
    };
}
