/*
 * Binds one outgoing picture message to the right-side bubble. setData shows the time and loads
 * "photo" with Picasso. The progress bar shows until "issend" is "1", and the app-wide head_pic is
 * used as the avatar. A tap on the picture opens TicketSeePicActivity with the photo, so the
 * context given to the constructor must be a BaseActivity.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.io.File;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.ticket.activity.TicketSeePicActivity;

public class TicketRightPicViewHolder extends BaseViewHolder<Map<String,String>> {

    private CircleImageView headIv;
    private ImageView contentIv;
    private TextView timeTv;
    private ProgressBar pb;
    private Context context;

    public TicketRightPicViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_chat_pic_layout_right);
        this.context = context;
        headIv = $(R.id.item_ticket_pic_right_iv);
        contentIv = $(R.id.item_ticket_content_right_iv);
        pb = $(R.id.item_ticket_pic_right_pb);
        timeTv = $(R.id.item_ticket_message_this_time_right_iv_tv);
    }

    @Override
    public void setData(final Map<String, String> data) {
        super.setData(data);
        timeTv.setText(data.get("addtime"));

        // "isfile" == "1" means the photo is a local file path rather than a URL
        if (data.containsKey("isfile") && data.get("isfile").equals("1")){
            // For example, isfile "1" with photo "/sdcard/a.jpg" loads from that file. With any
            // other isfile value, the same string is handed to Picasso as a URI.
            Picasso.with(context).load(new File(data.get("photo"))).placeholder(R.mipmap.default_loading_pic).into(contentIv);
        }else {
            Picasso.with(context).load(data.get("photo")).placeholder(R.mipmap.default_loading_pic).into(contentIv);
        }


        // Only an "issend" value of "1" hides the progress bar. Any other value, or a missing
        // key, shows it.
        if (data.containsKey("issend") && data.get("issend").equals("1")){
            pb.setVisibility(View.GONE);
        }else {
            pb.setVisibility(View.VISIBLE);
        }
        // head_pic is dereferenced directly, so it must not be null. When it is empty, the avatar
        // keeps whatever image the layout or this holder's previous bind left in it.
        if (!SGshopApplication.getInstance().head_pic.isEmpty()){
            Picasso.with(context).load(SGshopApplication.getInstance().head_pic).placeholder(R.mipmap.default_loading_pic).into(headIv);
        }
        // Each bind replaces the listener from the holder's previous message, so a tap always
        // opens the photo bound last.
        contentIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent();
                i.setClass(context, TicketSeePicActivity.class);
                i.putExtra("pic_url",data.get("photo"));
                ((BaseActivity)context).startActivityZoom(i);
            }
        });
    }
}
