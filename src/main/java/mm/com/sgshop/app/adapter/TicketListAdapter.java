/*
 * Fills a ListView-style list with one row per TicketBean. getCount and getItem read the public
 * list field directly. getView inflates item_ticket_list_layout and puts the ticket id in the
 * title view and the ticket title in the content view.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.ticket.TicketBean;

public class TicketListAdapter extends BaseAdapter {

    private Context context;
    public List<TicketBean> list;

    public TicketListAdapter(Context context, List<TicketBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is only the position, so ids move when rows are inserted, removed or reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is overwritten, so a fresh row is inflated on every call instead of reused.
        // With a null root, the row's own layout params are not resolved against the parent.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_list_layout, null);
        TextView title = (TextView) convertView.findViewById(R.id.item_ticket_title_tv);
        TextView content = (TextView) convertView.findViewById(R.id.item_ticket_content_tv);
        title.setText(list.get(position).getTicketid());
        content.setText(list.get(position).getTitle());
        return convertView;
    }
}
