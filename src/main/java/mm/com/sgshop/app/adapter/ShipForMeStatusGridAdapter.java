/*
 * Grid adapter for ship-for-me status tiles, each backed by a map with an icon resource, a title
 * and a count. getView reuses rows through a tagged ViewHolder and formats the count.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.shipforme.ShipForMeStatusCountBean;

public class ShipForMeStatusGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each map must hold an Integer under "iv" and Strings under "tv" and "count"; other types
     * fail the casts in getView with a ClassCastException.
     */
    public List<Map<String, Object>> list;


    public ShipForMeStatusGridAdapter(List<Map<String, Object>> list, Context c) {
         this.list = list;
        this.context = c;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Map<String, Object> getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        final Map<String, Object> map = list.get(i);
        ViewHolder holder;
        // A fresh row is inflated and its three views cached in a tag only when no recycled view
        // is offered; otherwise the cached holder is reused.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_shipforme_status_grid,null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_sfm_status_grid_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.item_sfm_status_grid_tv);
            holder.count = (TextView) convertView.findViewById(R.id.item_sfm_count_grid_tv);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        holder.iv.setImageResource((Integer) map.get("iv"));
        holder.tv.setText((String) map.get("tv"));
        String ctextString = (String)map.get("count");

        // A count of "0" shows nothing, and any other string is wrapped in parentheses, so "3"
        // becomes (3). A missing count throws a NullPointerException here.
        if(ctextString.equals("0")){
            holder.count.setText("");
        }else{
            String countText = "(" + ctextString +")";
            holder.count.setText(countText);
        }
        return convertView;
    }


    public void setStatusCount(ShipForMeStatusCountBean bean) {
    }

    class ViewHolder {
        ImageView iv;
        TextView tv;
        TextView count;
    }


}
