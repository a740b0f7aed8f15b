/*
 * Displays a single push notification: its time, title and message. Content arrives in one of two
 * ways. A serialized list item in the "bean" extra is rendered at once in initView. A "pushid"
 * extra triggers a server request, and its success response overwrites the same three views.
 * onNewIntent repeats the fetch when a new pushid is delivered to this instance. When the message
 * contains one of two keyword phrases, the first occurrence of that phrase becomes a red
 * underlined link that opens BuyForMeProblemOrderActivity with extra_type "2".
 */
package mm.com.sgshop.app.android.baiduyun_message.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.NotificationAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeProblemOrderActivity;
import mm.com.sgshop.app.data.parser.PushMessageParser;
import mm.com.sgshop.app.data.request.PushMessageRequest;
import mm.com.sgshop.app.model.Member.PushMessageListBean;
import mm.com.sgshop.app.model.PushMessageBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class NotificationActivity extends BaseActivity {
    /**
     * Tag passed with the request so onRequestConnSuccess can tell this response apart.
     */
    private static final int IDEN_PUSH_VIEW = 100;
    private List<PushMessageListBean.DataBean.ListBean> list = new ArrayList<>();
    private NotificationAdapter adapter;
    private ListView notification_lv;
    private TextView time, title, text;
    private PushMessageListBean.DataBean.ListBean messageBean;
    private String pushid;
    private PushMessageBean bean;
    /**
     * The two phrases are tested in order, so if a message holds both, only keyworld1 is linked.
     */
    private String keyworld1 = "problematic order";
    private String keyworld2 = "SGshop China warehouse";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.item_notification);
        messageBean = (PushMessageListBean.DataBean.ListBean) getIntent().getSerializableExtra("bean");
        pushid = getIntent().getStringExtra("pushid");
        if (pushid != null) {
            PushMessageRequest.requestNotification(mContext, this, pushid, IDEN_PUSH_VIEW);
        }
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.notification_center);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        time = (TextView) findViewById(R.id.message_notification_time);
        title = (TextView) findViewById(R.id.message_notification_title);
        text = (TextView) findViewById(R.id.message_notification_content);
        if (messageBean != null) {
            // SimpleDateFormat formats in the device's default time zone.
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            long l;
            l = Long.valueOf(messageBean.getTime());
            // The time string is whole seconds; a value that is not numeric or exceeds the int
            // range makes parseInt throw NumberFormatException.
            int seconds = Integer.parseInt(messageBean.getTime());
            // Multiplying by 1000L widens to long before the product is taken, so 1500000000
            // seconds becomes 1500000000000 ms without int overflow.
            String time1 = format.format(new Date(seconds * 1000L));
            Log.i("sdr", time1);
            time.setText(time1);
            title.setText(messageBean.getTitle());
            if (messageBean.getMsg().contains(keyworld1)) {
                setPartUnderlineText(messageBean.getMsg(), text, keyworld1);
            } else if (messageBean.getMsg().contains(keyworld2)) {
                setPartUnderlineText(messageBean.getMsg(), text, keyworld2);
            } else {
                text.setText(messageBean.getMsg());
            }
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnFail(int identify) {
        super.onRequestConnFail(identify);
    }

    @Override
    public void onRequestDataError(JSONObject response, int identify) {
        super.onRequestDataError(response, identify);
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int identify) {
        super.onRequestConnSuccess(response, identify);
        // Only IDEN_PUSH_VIEW is handled. The fetched bean replaces anything initView rendered
        // from the "bean" extra.
        switch (identify) {
            case IDEN_PUSH_VIEW:
                bean = PushMessageParser.parsePushMessageBean(mContext, response);
                title.setText(bean.getTitle());
                if (bean.getMsg().contains(keyworld1)) {
                    setPartUnderlineText(bean.getMsg(), text, keyworld1);
                } else if (bean.getMsg().contains(keyworld2)) {
                    setPartUnderlineText(bean.getMsg(), text, keyworld2);
                } else {
                    text.setText(bean.getMsg());
                }
                SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                long l;
                l = Long.valueOf(bean.getTime());
                int seconds = Integer.parseInt(bean.getTime());
                String time1 = format.format(new Date(seconds * 1000L));
                time.setText(time1);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is not called, so getIntent() still returns the launching intent. A null
        // pushid leaves the current content on screen.
        pushid = intent.getStringExtra("pushid");
        if (pushid != null) {
            PushMessageRequest.requestNotification(mContext, this, pushid, IDEN_PUSH_VIEW);
        }
    }

    /**
     * The text parameter shadows the field of the same name. Callers check contains first, so
     * start is never -1. For a message with "problematic order" (17 chars) at index 5, the span
     * covers 5 to 22.
     */
    private void setPartUnderlineText(String text, TextView tv_partUnderline, String str) {
        SpannableStringBuilder spannableString = new SpannableStringBuilder(text);
        int start = text.indexOf(str);
        spannableString.setSpan(new ClickableSpan() {
            @Override
            public void onClick(View widget) {
                Intent intent = new Intent();
                intent.setClass(mContext, BuyForMeProblemOrderActivity.class);
                intent.putExtra("extra_type", "2");
                startActivity(intent);
            }

            @Override
            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(R.color.red));
                ds.setUnderlineText(true);
            }
        }, start, start + str.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tv_partUnderline.setHighlightColor(Color.TRANSPARENT); //设置点击后的颜色为透明
        tv_partUnderline.setText(spannableString);
        // Without LinkMovementMethod the TextView would not pass taps to the ClickableSpan.
        tv_partUnderline.setMovementMethod(LinkMovementMethod.getInstance());
    }
}
