/*
 * Fills a list with one row per TicketBean, using the same row layout and binding as
 * TicketListAdapter. The ticket id goes in the title view and the ticket title in the content
 * view, both read from the public list field.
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

public class TicketResolvedAdapter extends BaseAdapter {

    private Context context;
    public List<TicketBean> list;

    public TicketResolvedAdapter(Context context, List<TicketBean> list) {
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
        // The position doubles as the item id, so a row's id changes whenever rows before it are
        // added or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates a new row rather than reusing convertView. A null root leaves the XML
        // root's layout params unresolved against the parent.
        convertView = LayoutInflater.from(context).inflate(R.layout.item_ticket_list_layout, null);
        TextView title = (TextView) convertView.findViewById(R.id.item_ticket_title_tv);
        TextView content = (TextView) convertView.findViewById(R.id.item_ticket_content_tv);
        title.setText(list.get(position).getTicketid());
        content.setText(list.get(position).getTitle());
        return convertView;
    }
}
