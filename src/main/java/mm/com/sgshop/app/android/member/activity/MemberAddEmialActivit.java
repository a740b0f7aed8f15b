/*
 * Lets the member add an email address in three server steps. First, the typed address is checked
 * for format and sent with checkNumberOrEmailIsUsed, and the reply's code is stored. Next, a typed
 * code that matches the stored one submits the address with createAddEmail. Then the returned eid
 * and the stored uid go to validateAddEmail, and the screen returns to MemberSettingActivity. The
 * first code reply swaps the send button for the code row and next button by chained animations,
 * and then starts a 60-second resend countdown. A Timer thread drives the countdown by posting a
 * message each second to a main-thread Handler, and it shares timeCount, task and isReSubmitEnable
 * with the reply code.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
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
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberAddEmialActivit extends BaseActivity {

    //Emaile 验证码是否发送成功
    private static final int IDEN_SEND_CODE = 100;
    //获取Email发送成功
    public static final int ADD_EMAIL_SUCCESS = 110;
    //Email 验证是否通过
    public static final int EMAIL_VALIDATE_PASS = 111;


    private EditText add_email_et;
    private SwipeRefreshLayout add_email_srl;
    private Button add_email_send_btn;
    private Button add_email_next_btn;
    private EditText add_email_validate_et;
    private TextView add_email_validate_send;
    private RelativeLayout add_email_validate_rl;
    private MyTask task;

    /**
     * Decides whether a code reply runs the reveal animations (first reply) or only restarts the
     * countdown (any later reply).
     */
    private boolean isFirstSubmit = true;//默认第一次提交
    //设置 发送验证码button 多少秒后可用
    private int timeCount = 60;


    /**
     * Gates the resend control: it stays false while the countdown runs and becomes true when the
     * count reaches zero.
     */
    private boolean isReSubmitEnable = false;//发送验证码按钮不可用

    /**
     * Code parsed from the latest code reply; the next button compares the typed code against it.
     */
    private String validateCode = "";
    /**
     * Trimmed address from the last send; this, not the current field text, is what createAddEmail
     * submits, so edits made after sending are not used.
     */
    private String checkname;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up every view in it.
        setContentView(R.layout.activity_member_add_emial);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.Member_setting_Check_main_emain);
        add_email_et = (EditText) findViewById(R.id.add_email_et);
        add_email_srl = (SwipeRefreshLayout) findViewById(R.id.add_email_srl);
        add_email_send_btn = (Button) findViewById(R.id.add_email_send_btn);
        add_email_next_btn = (Button) findViewById(R.id.add_email_next_btn);
        add_email_validate_et = (EditText) findViewById(R.id.add_email_validate_et);
        // The resend control is a TextView; the handler rewrites its text as the countdown and
        // restores it at zero.
        add_email_validate_send = (TextView) findViewById(R.id.add_email_resubmit_btn);
        add_email_validate_rl = (RelativeLayout) findViewById(R.id.add_email_validate_rl);

        setTitle(true, false, R.string.Member_setting_Check_main_emain);
        add_email_et.setHint(getStringRes(R.string.add_address_enter));

    }

    @Override
    public void bindListener() {
        add_email_send_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendOriginalCode();
            }
        });

        //校验验证码
        add_email_next_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The trimmed input must equal the stored code exactly, case included, before
                // anything is sent.
                String validateCodeStr = add_email_validate_et.getText().toString().trim();
                if (validateCodeStr.equals(validateCode)) {//验证码校验通过
                    Log.i("checkname",checkname);
                    add_email_srl.setRefreshing(true);
                    // The reply comes back through onRequestConnSuccess under ADD_EMAIL_SUCCESS,
                    // which starts the final validation step.
                    MemberRequest.createAddEmail(mContext, MemberAddEmialActivit.this, checkname,
                            ADD_EMAIL_SUCCESS);
                } else {
                    T.showShort(mContext, R.string.verification_Code);
                }
            }
        });

        //重新获取 验证
        add_email_validate_send.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks made during the countdown are ignored.
                if (isReSubmitEnable)
                    sendOriginalCode();
            }
        });
    }

    /**
     * Reads and trims the address; an empty or malformed address shows the same format toast and
     * sends nothing. A valid one shows the spinner and sends the check, whose reply arrives under
     * IDEN_SEND_CODE.
     */
    public void sendOriginalCode() {
        checkname = add_email_et.getText().toString().trim();

        if (checkname.isEmpty()) {
            T.showShort(mContext, R.string.email_format_erroe);
        } else {
            if (StringUtils.isEmail(checkname)) {
                // The refresh layout is enabled only while a request is pending, and the code
                // reply disables it again.
                add_email_srl.setEnabled(true);
                add_email_srl.setRefreshing(true);
                MemberRequest.checkNumberOrEmailIsUsed(mContext, this, checkname, IDEN_SEND_CODE);
            } else {
                T.showShort(mContext, R.string.email_format_erroe);
            }
        }
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        // Stops the spinner so the user can retry; isFirstSubmit is unchanged, so the next
        // successful reply still runs the first-time animations.
        add_email_srl.setRefreshing(false);
    }

    @Override
    public void onRequestDataError(JSONObject jsonObject, int requestCode) {
        super.onRequestDataError(jsonObject, requestCode);
        add_email_srl.setRefreshing(false);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestCode) {
        super.onRequestConnSuccess(jsonObject, requestCode);
        // The request code selects the step: code reply, address added, or address validated.
        switch (requestCode) {

            case IDEN_SEND_CODE:
                validateCode = MemberParser.parseValidateCode(mContext, jsonObject);
                add_email_srl.setEnabled(false);
                add_email_srl.setRefreshing(false);
                // On the first reply the send button fades out, then the code row and next button
                // fade in, each for 600 ms. The countdown starts when the last animation ends,
                // about 1.8 s after the reply.
                if (isFirstSubmit) {
                    //第一次提交,隐藏当前发送验证码按钮,显示验证码输入框 （并开启验证码验证不可用）
                    YoYo.with(Techniques.FadeOutRight).duration(600)
                            .withListener(new Animator.AnimatorListener() {
                                @Override
                                public void onAnimationStart(Animator animation) {

                                }

                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    // GONE, not INVISIBLE, so the button no longer takes up layout
                                    // space once its fade ends.
                                    add_email_send_btn.setVisibility(View.GONE);
                                    showValidateView();
                                }

                                @Override
                                public void onAnimationCancel(Animator animation) {

                                }

                                @Override
                                public void onAnimationRepeat(Animator animation) {

                                }
                            }).playOn(add_email_send_btn);
                } else {//重新提交验证码
                    isReSubmitEnable = false;
                    task = new MyTask();
                    // A new task is needed each time, because the previous one was cancelled when
                    // the count reached zero. Its first tick comes after 1 s and then repeats
                    // every second.
                    timer.schedule(task, 1000, 1000);
                }
                // Set after the branch, so every later reply takes the resend path.
                isFirstSubmit = false;
                break;

            //发送邮箱成功
            case ADD_EMAIL_SUCCESS:

                add_email_srl.setRefreshing(false);
                T.showShort(mContext,R.string.add_successful);
                // The reply's data.eid and the uid kept in preferences identify the address for
                // validateAddEmail.
                JSONObject data = jsonObject.getJSONObject("data");
                String eid = data.getString("eid");
                MemberRequest.validateAddEmail(mContext, this, eid, PreferencesUtils.getString(mContext, "uid"), EMAIL_VALIDATE_PASS);
                break;
//           验证成功
            case EMAIL_VALIDATE_PASS:
                Intent intent = new Intent();
                intent.setClass(mContext,MemberSettingActivity.class);
                // CLEAR_TOP closes the activities above MemberSettingActivity when it is already
                // in the back stack, including this screen.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                break;
        }
    }

    /**
     * Makes the code row visible as its fade-in starts, and when the fade ends it chains to
     * showNextButton.
     */
    private void showValidateView() {
        YoYo.with(Techniques.FadeInLeft).duration(600).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                add_email_validate_rl.setVisibility(View.VISIBLE);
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
        }).playOn(add_email_validate_rl);
    }


    /**
     * Last link of the reveal chain: the next button appears as its fade starts, and the countdown
     * begins when the fade ends.
     */
    private void showNextButton() {
        YoYo.with(Techniques.FadeInLeft).duration(600).withListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                add_email_next_btn.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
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
        }).playOn(add_email_next_btn);
    }

    /**
     * A single Timer runs every countdown task on its own background thread.
     */
    private Timer timer = new Timer();

    @Override
    protected void onDestroy() {
        // Stops the timer thread and drops queued ticks so nothing touches the views after the
        // activity is destroyed.
        timer.cancel();
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * Runs on the main thread and turns each tick into view updates. Starting at 60, the first
     * tick shows "59's". The sixtieth tick shows "0's", then at once stops the task, restores the
     * send text and background, resets the count to 60 and allows a resend.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                timeCount--;
                add_email_validate_send.setText(timeCount + "'s");
                add_email_validate_send.setBackgroundResource(R.color.color_time_count);
                if (timeCount <= 0) {
                    // Cancelling the task stops new ticks, and removing the messages drops any
                    // tick already queued.
                    if (task != null) task.cancel();
                    handler.removeMessages(1);
                    add_email_validate_send.setBackgroundDrawable(getResources().getDrawable(R.drawable.selector_add_to_cast_btn));
                    add_email_validate_send.setText(R.string.send_text);
                    timeCount = 60;
                    isReSubmitEnable = true;
                }
            }
        }
    };

    /**
     * Runs on the Timer thread, so it only posts message 1 and leaves all view changes to the
     * handler.
     */
    class MyTask extends TimerTask {

        @Override
        public void run() {
            Message msg = Message.obtain();
            msg.what = 1;
            handler.sendMessage(msg);
        }
    }
}
