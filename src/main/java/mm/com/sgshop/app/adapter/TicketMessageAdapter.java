/*
 * Picks one of four chat-bubble holders for each message map by its "type" entry. getViewType
 * turns the four type strings into codes 1 to 4, and OnCreateViewHolder turns each code back into
 * the right or left text or picture holder. The two switches must stay in step: any other type
 * gives code 0, and no holder is built for it.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.Map;

public class TicketMessageAdapter extends RecyclerArrayAdapter<Map<String,String>> {

    private Context context;

    public TicketMessageAdapter(Context context) {
        super(context);
        this.context=context;
    }
    /**
     * The values each message map's "type" entry is matched against; the right and left pairs
     * select the right-side or left-side bubble layouts.
     */
    public static final String TEXT_LEFT = "text_left";
    public static final String TEXT_RIGHT = "text_right";
    public static final String PIC_LEFT = "pic_left";
    public static final String PIC_RIGHT = "pic_right";

    @Override
    public int getViewType(int position) {
        // Switching on a String calls hashCode on it, so a map without a "type" key throws
        // NullPointerException. For example, "pic_left" gives 4, which builds
        // TicketLeftPicViewHolder.
        switch (getItem(position).get("type")){
            case TEXT_RIGHT:
                return 1;
            case TEXT_LEFT:
                return 2;
            case PIC_RIGHT:
                return 3;
            case PIC_LEFT:
                return 4;
            default:
                return 0;
        }
    }

    @Override
    public BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType) {

        switch (viewType){
            case 1:
                return new TicketRightTextViewHolder(parent,context);
            case 2:
                return new TicketLeftTextViewHolder(parent,context);
            case 3:
                return new TicketRightPicViewHolder(parent,context);
            case 4:
                return new TicketLeftPicViewHolder(parent,context);
            default:
                // Code 0, from an unrecognised type, returns null instead of a holder.
                return null;
        }
    }
}
