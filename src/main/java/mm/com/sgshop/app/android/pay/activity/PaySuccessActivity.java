/*
 * Shows a countdown and then sends the user to SGIndexActivity with is_pay set to true. A Timer
 * runs the task once a second after a one-second delay; the task decrements count on the timer
 * thread and posts message 1 to the handler, which updates the text on the main thread and, once
 * count drops below 1, cancels the timer and starts the index screen. onDestroy cancels the timer
 * and removes pending messages, so no jump happens after the screen is gone.
 */
package mm.com.sgshop.app.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.widget.TextView;

import java.util.Timer;
import java.util.TimerTask;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;

public class PaySuccessActivity extends BaseActivity
{
    private TextView countTv;
    private int startType=0;
    Timer timer = new Timer();
    /**
     * Starting at 4, the ticks show 3, 2, 1 and 0; at 0 the jump happens, about four seconds after
     * onCreate.
     */
    private int count = 4;
    public static final String EXTRA_START_TYPE="start_type";
    /**
     * Created with no looper argument, so it runs on the thread that built the activity, which
     * lets handleMessage touch the TextView.
     */
    final Handler handler = new Handler()
    {
        public void handleMessage(Message msg)
        {

            if (msg.what == 1)
            {
                countTv.setText(Html.fromHtml("Waiting "+"<font color='#F47A20'>" + count + "</font>" + "s jump to page"));
                if (count < 1)
                {
                    timer.cancel();
                    if (startType != 2)
                    {
                        Intent intent = new Intent(mContext, SGIndexActivity.class);
                        // With CLEAR_TOP and SINGLE_TOP, if SGIndexActivity is already in the
                        // task, the activities above it are finished and that instance receives
                        // the intent through onNewIntent instead of being recreated.
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("is_pay",true);
                        startActivityFromTop(intent);
                    }else
                    {
                        Intent intent = new Intent(mContext, SGIndexActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        intent.putExtra("is_pay",true);
                        startActivityFromTop(intent);
                    }
                }
            }
        }
    };
    TimerTask task = new TimerTask()
    {
        public void run()
        {
            // Runs on the timer thread; the handler reads count later on the main thread.
            count--;
            Message message = Message.obtain();
            message.what = 1;
            handler.sendMessage(message);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_success);
        startType = getIntent().getIntExtra(EXTRA_START_TYPE,0);
        initView();
        // First tick after one second, then every second; until then the count text is whatever
        // the layout holds.
        timer.schedule(task, 1000, 1000);
    }

    @Override
    protected void onDestroy()
    {
        // Cancelled before super.onDestroy so no further tick can post a message to a destroyed
        // screen.
        timer.cancel();
        handler.removeMessages(1);
        super.onDestroy();
    }

    @Override
    public void initView()
    {
        countTv = (TextView) findViewById(R.id.pay_success_count_tv);
    }
    @Override
    public void bindListener()
    {

    }

}
