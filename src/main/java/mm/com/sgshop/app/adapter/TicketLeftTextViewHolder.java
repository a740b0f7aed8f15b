/*
 * Binds one incoming ticket chat message, held as a string map, to the left-side text bubble:
 * setData shows the "addtime" value and the "content" value after passing it through
 * StringUtils.delHTMLTag.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.utils.StringUtils;

public class TicketLeftTextViewHolder extends BaseViewHolder<Map<String,String>> {

    private CircleImageView headIv;
    private TextView contentTv;
    private TextView timeTv;


    private Context context;

    public TicketLeftTextViewHolder(ViewGroup parent, Context context) {
        // The child views are looked up once here, from item_chat_text_layout_left, and reused for
        // every message this holder is later bound to.
        super(parent, R.layout.item_chat_text_layout_left);
        headIv = $(R.id.item_ticket_message_left_iv);
        contentTv = $(R.id.item_ticket_message_left_text_tv);
        timeTv = $(R.id.item_ticket_message_this_time_left_tv);
        this.context = context;
    }

    @Override
    public void setData(Map<String, String> map) {
        // A map without "addtime" gives null here, which TextView shows as empty text.
        timeTv.setText(map.get("addtime"));
        contentTv.setText(StringUtils.delHTMLTag(map.get("content")));
    }
}
