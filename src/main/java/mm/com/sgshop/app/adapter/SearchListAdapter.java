/*
 * Backs a list of suggestion strings: the list asks getCount for its size and getView for each
 * row, and each row shows names.get(position) in item_search_tv.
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

/**
 * Keyword suggestions under the search box, one line of text per suggestion.
 */
public class SearchListAdapter extends BaseAdapter {

    private Context context;
    private List<String> names;

    public SearchListAdapter(Context context, List<String> names) {
        this.context = context;
        this.names = names;
    }

    @Override
    public int getCount() {
        return names.size();
    }

    @Override
    public Object getItem(int position) {
        return names.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id, so an id names a row slot rather than a particular
        // suggestion.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused and only its text is reset; a new row is inflated without
        // attaching it to parent, because the list attaches it itself.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_search_list, parent, false);
        }
        ((TextView) convertView.findViewById(R.id.item_search_tv)).setText(names.get(position));
        return convertView;
    }
}
