/*
 * Binds a picture message shown on the left side of a customer-service chat: the map's "addtime"
 * gives the time text and "photo" gives the image URL, which Picasso loads with a placeholder.
 * Tapping the picture opens TicketSeePicActivity with the same URL under pic_url.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.ticket.activity.TicketSeePicActivity;

/**
 * customer service 左边的图片显示
 */
public class TicketLeftPicViewHolder extends BaseViewHolder<Map<String,String>>{
    private Context context;

    private CircleImageView headIv;
    private ImageView contentIv;
    private TextView timeTv;

    public TicketLeftPicViewHolder(ViewGroup parent, Context c) {
        super(parent, R.layout.item_chat_pic_layout_left);
        this.context = c;
        headIv = $(R.id.item_ticket_pic_left_iv);
        contentIv = $(R.id.item_ticket_content_left_iv);
        timeTv = $(R.id.item_ticket_message_this_time_lift_iv_tv);
    }

    @Override
    public void setData(final Map<String,String> data) {
        super.setData(data);
        //显示时间
        timeTv.setText(data.get("addtime"));
        //加载图片
        Picasso.with(context).load(data.get("photo")).placeholder(R.mipmap.default_loading_pic).into(contentIv);
        //点击查看大图
        contentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The activity is started through startActivityZoom, so the context passed in must
                // be a BaseActivity; any other context throws ClassCastException when the picture
                // is tapped.
                Intent intent = new Intent();
                intent.setClass(context, TicketSeePicActivity.class);
                intent.putExtra("pic_url",data.get("photo"));
                ((BaseActivity)context).startActivityZoom(intent);
            }
        });
    }
}
