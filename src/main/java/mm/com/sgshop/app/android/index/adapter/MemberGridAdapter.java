/*
 * Fills a grid of member menu cells from two parallel arrays of resource ids, a string id from
 * titles and a drawable id from icon at the same index. The count comes from titles alone, so icon
 * needs at least as many entries. Cells reuse convertView, with the holder kept in the view tag.
 */
package mm.com.sgshop.app.android.index.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import mm.com.sgshop.app.R;

public class MemberGridAdapter extends BaseAdapter {

    private Context context;
    private int[] icon;
    private int[] titles;

    public MemberGridAdapter(Context context, int[] icon, int[] titles) {
        this.context = context;
        this.icon = icon;
        this.titles = titles;
    }


    @Override
    public int getCount() {
        // A null titles array yields an empty grid instead of failing.
        return titles == null ? 0 : titles.length;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each cell's id is its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder holder;
        View view;

        // A fresh view is inflated and its child views cached in the tag. A recycled view reads
        // the holder back from that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_member_grid, null);

            holder.item_member_grid_iv = (ImageView) view.findViewById(R.id.item_member_grid_iv);
            holder.item_member_grid_tv = (TextView) view.findViewById(R.id.item_member_grid_tv);

            view.setTag(holder);

        } else {
            view = convertView;
            holder = (ViewHolder) view.getTag();
        }


        // setText with an int treats the value as a string resource id.
        holder.item_member_grid_tv.setText(titles[position]);
        holder.item_member_grid_iv.setImageResource(icon[position]);


        return view;
    }


    /**
     * Caches the icon and title views so getView avoids repeated findViewById.
     */
    class ViewHolder {
        private ImageView item_member_grid_iv;
        private TextView item_member_grid_tv;
    }

}
