/*
 * Lets a member enter a new contact phone number and either saves it directly with the old
 * password or first requests a verification code for it, depending on the launch extras. On the
 * code path, a successful number check returns a code. The submit button then fades out, the code
 * row and confirm button fade in, and a one-second Timer drives a 60-step countdown through the
 * Handler before resending is allowed. The typed code is compared locally with the returned one,
 * and on a match the number that received the code is saved. After a save succeeds, the extras
 * choose which screen is brought back to the top.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shipforme.activity.ChnAddressActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeCheckOrderInfomationActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberNewContactPhoneActivity extends BaseActivity {
    private EditText newNumberEt;
    private Button submitBtn;
    private RelativeLayout validateRl;
    private Button submitCodeBtn;
    private EditText validateCodeEt;
    private TextView timeCountTv;
    private SwipeRefreshLayout srl;

    /**
     * Request ids handed to MemberRequest and matched again in onRequestConnSuccess to tell the
     * two replies apart.
     */
    private static final int IDEN_SEND_CODE = 100;
    private static final int IDEN_CREATE_NEW_PHONE = 101;

    //定时器相关变量
    private int timeCount = 60;
    /**
     * Countdown task currently on the timer; a new one is created each time the countdown
     * restarts, and it is cancelled when the count reaches zero.
     */
    private MyTask task;
    /**
     * One Timer serves the whole life of the activity and is cancelled in onDestroy;
     * java.util.Timer rejects schedule calls after cancel.
     */
    private Timer timer = new Timer();
    /**
     * False while a countdown runs, and false at start, so tapping the countdown label resends
     * only after a countdown has reached zero.
     */
    private boolean isReSubmitEnable = false;
    /**
     * True until the first code reply arrives; it chooses between the reveal animations and simply
     * restarting the countdown.
     */
    private boolean isFirstSubmit = true;
    /**
     * Code parsed from the latest successful number-check reply; the confirm button compares the
     * typed code against it.
     */
    private String validateCode = "";
    /**
     * Number captured when the check request is sent; it is copied to codePhone only when the
     * reply arrives, so edits made to the field afterwards do not change which number gets saved.
     */
    private String pendingCodePhone = "";
    private String codePhone = "";
    /**
     * When true, it takes precedence over set_phone in choosing the screen to return to after
     * saving.
     */
    private boolean isFromPay = false;

    public static final String EXTRA_IS_PAY = "is_pay";  ///是否从支付过来
    public static final String EXTRA_SET_PHONE = "set_phone";
    public static final String EXTRA_OLD_PWD = "extra_old_pwd";  ///旧密码

    /**
     * After saving, "1" returns to ChnAddressActivity and "3" to the order information screen, and
     * other values to member settings; "1" also restyles this screen in initView.
     */
    private String set_phone = "";
    /**
     * Sent only by changeContactPhone.
     */
    private String oldPwd = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_new_contact_phone);
        // Extras are read before initView because initView already branches on set_phone.
        isFromPay = getIntent().getBooleanExtra(EXTRA_IS_PAY, false);
        set_phone = getIntent().getStringExtra(EXTRA_SET_PHONE);
        oldPwd = getIntent().getStringExtra(EXTRA_OLD_PWD);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.update_contact_number_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        srl = (SwipeRefreshLayout) findViewById(R.id.new_contact_number_srl);
        srl.setColorSchemeResources(R.color.color_login_btn);
        srl.setEnabled(false);
        srl.setRefreshing(false);

        submitBtn = (Button) findViewById(R.id.new_contact_submit_btn);
        newNumberEt = (EditText) findViewById(R.id.new_contact_number_et);
        validateRl = (RelativeLayout) findViewById(R.id.new_validate_rl);
        submitCodeBtn = (Button) findViewById(R.id.new_contact_next_btn);
        validateCodeEt = (EditText) findViewById(R.id.new_contact_number_validate_et);
        timeCountTv = (TextView) findViewById(R.id.new_contact_resubmit_btn);
        // Default hint, replaced below when set_phone is "1".
        newNumberEt.setHint(getStringRes(R.string.set_new_phone_number));

        if(set_phone.isEmpty() || set_phone.equals("")) {
        }else{
            // The "1" case swaps the hint and title, recolours both buttons and relabels the code
            // button as a confirmation.
            if(set_phone.equals("1")) {
        newNumberEt.setHint(R.string.contact_phone_number);
        setTitle(true, false, R.string.setting_contact_number);
        submitCodeBtn.setBackgroundColor(getResources().getColor(R.color.color_ship_for_me_entrance));
        submitBtn.setBackgroundColor(getResources().getColor(R.color.color_ship_for_me_entrance));
        submitCodeBtn.setText(R.string.confirm_text);
            }
        }
    }

    @Override
    public void bindListener() {
        submitCodeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The code is checked on the device only, and a match saves codePhone rather than
                // the current field text; for example, if the code went to 0912345678 and the
                // field now reads 0998765432, 0912345678 is saved.
                if (validateCodeEt.getText().toString().trim().equals(validateCode)) {
                    srl.setEnabled(true);
                    srl.setRefreshing(true);
                    String phoneNumber = codePhone;
                    MemberRequest.createNewPhoneNumber(mContext, MemberNewContactPhoneActivity.this, phoneNumber, IDEN_CREATE_NEW_PHONE);
                } else {
                    T.showShort(mContext, R.string.verification_Code);
                }
            }
        });
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a change from the settings (set_phone "2") comes with the old password;
                // setting a missing phone checks the new number with a code first.
                if ("2".equals(set_phone)) {
                    changeContactPhone();
                } else {
                    sendValidateCode();
                }
            }
        });

        timeCountTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Taps are ignored while a countdown is still running.
                if (isReSubmitEnable) {
                    sendValidateCode();
                }
            }
        });
    }

    /**
     * Checks the typed number's format, then sends uid, old password and new number; it reuses
     * IDEN_CREATE_NEW_PHONE, so a success navigates the same way as the code path.
     */
    private void changeContactPhone() {
        String newPhoneNumber = newNumberEt.getText().toString().trim();
        // An empty string is rejected before the pattern check.
        if (newPhoneNumber.isEmpty() || !StringUtils.isPhoneNumber(newPhoneNumber)) {
            T.showShort(mContext, R.string.Mobile_phine_number_format_error);
        } else {
            srl.setEnabled(true);
            srl.setRefreshing(true);
            MemberRequest.updateContactPhone(mContext, MemberNewContactPhoneActivity.this, getUid(), oldPwd, newPhoneNumber, IDEN_CREATE_NEW_PHONE);
        }
    }

    //发送验证码
    private void sendValidateCode() {
        String phoneNumber = newNumberEt.getText().toString().trim();
        if (phoneNumber.isEmpty() || !StringUtils.isPhoneNumber(phoneNumber)) {
            T.showShort(mContext, R.string.Mobile_phine_number_format_error);
        } else {
            // The refresh layout serves as a busy indicator; it is enabled so the spinner can
            // show, and turned off again in the success handler.
            srl.setEnabled(true);
            srl.setRefreshing(true);
            // Recorded now, because the field may change before the reply comes back.
            pendingCodePhone = phoneNumber;
            MemberRequest.checkNumberOrEmailIsUsed(mContext, MemberNewContactPhoneActivity.this, phoneNumber, IDEN_SEND_CODE);
        }
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    protected void onDestroy() {
        // Cancelling the timer stops further ticks, and clearing the handler drops ticks already
        // queued, so no tick reaches the views after destroy.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    //显示验证码View
    private void showValidateView() {
        // Makes the code row visible at animation start so the fade-in can be seen, then chains to
        // showNextButton when it ends.
        YoYo.with(Techniques.FadeInLeft).duration(600l).withListener(new Animator.AnimatorListener() {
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
        }).playOn(validateRl);
    }

    //显示下一步按钮View
    private void showNextButton() {
        YoYo.with(Techniques.FadeInLeft).duration(600l).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                submitCodeBtn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The countdown starts only after both fade-ins finish; the first tick comes after
                // 1000 ms, then one every 1000 ms.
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
        }).playOn(submitCodeBtn);
    }

    /**
     * Runs on the Timer's background thread, so it only posts message 1 and leaves all view
     * updates to the handler on the main thread.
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
     * Each message 1 takes one from timeCount and shows it, so 60 becomes "59's" on the first
     * tick; on the sixtieth tick the count hits 0, the label returns to the send text and the
     * count resets to 60.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                timeCountTv.setText(timeCount + "'s");
                timeCountTv.setBackgroundResource(R.color.color_time_count);
                if (timeCount <= 0) {
                    if (task != null) {
                        task.cancel();
                    }
                    // Drops a tick queued before the cancel took effect, which would otherwise
                    // count down from the freshly reset 60.
                    handler.removeMessages(1);
                    timeCountTv.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_add_to_cast_btn));
                    timeCountTv.setText(R.string.send_text);
                    timeCount = 60;
                    isReSubmitEnable = true;
                }
            }
        }
    };

    @Override
    public void onRequestConnSuccess(JSONObject response, int iden) {
        super.onRequestConnSuccess(response, iden);
        switch (iden) {
            case IDEN_SEND_CODE:
                validateCode = MemberParser.parseValidateCode(mContext, response);
                // The number becomes the one to be saved only once its code has actually arrived.
                codePhone = pendingCodePhone;
                srl.setEnabled(false);
                srl.setRefreshing(false);
                // On the first reply the submit button fades out and the animation chain reveals
                // the code views and starts the countdown; later replies come from resends, when
                // the views are already shown, so only the countdown restarts.
                if (isFirstSubmit) {
                    YoYo.with(Techniques.FadeOutRight).duration(600l).withListener(new Animator.AnimatorListener() {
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
                    }).playOn(submitBtn);
                } else {
                    isReSubmitEnable = false;
                    task = new MyTask();
                    timer.schedule(task, 1000, 1000);
                }
                isFirstSubmit = false;
                break;
            case IDEN_CREATE_NEW_PHONE:
                srl.setEnabled(false);
                srl.setRefreshing(false);
                Intent intent = null;
                // isFromPay is checked first, and set_phone is consulted only when it is false.
                if(isFromPay){
                    intent = new Intent(mContext, BuyForMeCheckOrderInfomationActivity.class);
                }else{
                    if(set_phone.equals("1")) {
                        intent = new Intent(mContext, ChnAddressActivity.class);
                    }else if(set_phone.equals("3")){
                        intent = new Intent(mContext, BuyForMeCheckOrderInfomationActivity.class);
                    }else{
                        intent = new Intent(mContext, MemberSettingActivity.class);
                    }

                }
                // FLAG_ACTIVITY_CLEAR_TOP finishes any activities above an existing instance of
                // the target, so the target is not stacked twice.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivityClearTop(intent);
                break;
        }
    }

}
