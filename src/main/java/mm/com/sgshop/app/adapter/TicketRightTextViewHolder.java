/*
 * Binds one outgoing text message to the right-side text bubble. setData shows the time and the
 * content after StringUtils.delHTMLTag, keeps a progress bar visible until "issend" is "1", and
 * loads the app-wide head_pic as the avatar when it is non-empty.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.utils.StringUtils;

public class TicketRightTextViewHolder extends BaseViewHolder<Map<String,String>> {

    private CircleImageView headIv;
    private TextView contentTv;
    private TextView timeTv;
    private ProgressBar pb;


    private Context context;

    public TicketRightTextViewHolder(ViewGroup parent, Context context) {
        super(parent, R.layout.item_chat_text_layout_right);
        headIv = $(R.id.item_ticket_message_right_iv);
        contentTv = $(R.id.item_ticket_message_right_text_tv);
        pb = $(R.id.item_ticket_text_right_pb);
        timeTv = $(R.id.item_ticket_message_this_time_right_tv);
        this.context = context;
    }

    @Override
    public void setData(Map<String, String> map) {
        // A missing "addtime" reads as null, which the TextView shows as empty.
        timeTv.setText(map.get("addtime"));
        contentTv.setText(StringUtils.delHTMLTag(map.get("content")));
        // Only an "issend" of "1" hides the progress bar. Any other value, or a missing key,
        // shows it.
        if (map.containsKey("issend") && map.get("issend").equals("1")){
            pb.setVisibility(View.GONE);
        }else {
            pb.setVisibility(View.VISIBLE);
        }

        // head_pic must be non-null because isEmpty is called on it directly. When it is empty, no
        // load happens, so a recycled holder keeps the avatar from its earlier message.
        if (!SGshopApplication.getInstance().head_pic.isEmpty()){
            Picasso.with(context).load(SGshopApplication.getInstance().head_pic).placeholder(R.mipmap.default_loading_pic).into(headIv);
        }
    }
}
