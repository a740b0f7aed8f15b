/*
 * Binds one push message into a recycler row and opens the notification screen when the row is
 * tapped. The time string, in Unix seconds, is shown as a local date-time. An unread entry, with
 * read 0, gets the login-button color and a marker. On tap the item is marked read in memory; the
 * screen then gets the whole bean when no uid is stored, or only the message id when one is.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.baiduyun_message.activity.NotificationActivity;
import mm.com.sgshop.app.model.Member.PushMessageListBean;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class PushMessageViewHolder extends BaseViewHolder<PushMessageListBean.DataBean.ListBean>{
    private TextView message_time;
    private TextView message_title;
    private TextView message_content;
    private RelativeLayout content;
    private ImageView message_lift_iv;
    private Context context;
    public PushMessageViewHolder(ViewGroup parent, @LayoutRes int res,Context context) {
        super(parent, res);
        this.context=context;
        content=$(R.id.content);
        message_time=$(R.id.message_time);
        message_title=$(R.id.message_title);
        message_lift_iv=$(R.id.message_lift_iv);
        message_content=$(R.id.message_content);
    }

    @Override
    public void setData(final PushMessageListBean.DataBean.ListBean data) {
        super.setData(data);
        SimpleDateFormat sdr = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Integer seconds times 1000L as a long give milliseconds, e.g. "3600" gives 3600000 ms.
        // Non-numeric text throws NumberFormatException during binding.
        int tt=Integer.parseInt(data.getTime());
        String res = sdr.format(new Date(tt * 1000L));
        message_time.setText(res);
        message_title.setText(data.getTitle());
        message_content.setText(data.getMsg());
        // Both branches reset the title color, content color and marker, since the holder may
        // still carry the look of an item bound earlier.
        if(data.getRead() == 0){
            message_title.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            message_content.setTextColor(context.getResources().getColor(R.color.color_login_btn));
            message_lift_iv.setVisibility(View.VISIBLE);
        }else{
            message_title.setTextColor(context.getResources().getColor(R.color.message_text2));
            message_content.setTextColor(context.getResources().getColor(R.color.message_text2));
            message_lift_iv.setVisibility(View.GONE);
        }
        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the bean in memory changes; the row's colors stay as they are until it is
                // bound again.
                data.setRead(1);

                Intent intent=new Intent(context, NotificationActivity.class);
                // An empty stored uid, which is also the default when none is saved, sends the
                // whole bean in the intent, and putExtra takes it only as Serializable or
                // Parcelable. A stored uid sends just the message id.
                if(PreferencesUtils.getString(context,"uid","").isEmpty() || PreferencesUtils.getString(context,"uid","").equals("")){
                    intent.putExtra("bean",data);
                    context.startActivity(intent);
                }else{
                    intent.putExtra("pushid",data.getId());
                    context.startActivity(intent);
                }
            }
        });
    }
}
