/*
 * Grid adapter for the kinds of goods offered when submitting a ship-for-me order: each tile shows
 * a bean's image loaded by Picasso, a title from a string resource and a checkbox. The adapter
 * does not change the beans itself. A checkbox tap reports the position and new state to
 * ShipForMeOrderSubmitListener, which must update the list for the change to survive rebinds.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.Interface.ShipForMeOrderSubmitListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.shipforme.ShipForMeSubKindBean;

/**
 * 代寄那个提交订单时候的那个配货物的Grid
 */
public class ShipForMeSubmitGridAdapter extends BaseAdapter {
    private Context context;
    /**
     * Each bean's getTitle() is a string resource id, not text, since getView resolves it through
     * getString.
     */
    public List<ShipForMeSubKindBean> list;
    private ShipForMeOrderSubmitListener listener;

    public ShipForMeSubmitGridAdapter(Context c, List<ShipForMeSubKindBean> list , ShipForMeOrderSubmitListener listener) {
        this.context = c;
        this.list = list;
        this.listener = listener;

    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public ShipForMeSubKindBean getItem(int i) {
        return list.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        ViewHolder holder ;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_sfm_sub_kind_layout, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.item_sfm_sub_kind_iv);
            holder.tv = (TextView) convertView.findViewById(R.id.item_sfm_sub_kind_tv);
            holder.cb = (CheckBox) convertView.findViewById(R.id.item_sfm_sub_kind_cb);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        Picasso.with(context).load(list.get(position).getImage()).into(holder.iv);
        holder.tv.setText(context.getResources().getString(list.get(position).getTitle()));
        // The checked state is restored from the bean on each bind, so a recycled checkbox does
        // not keep the previous tile's state.
        holder.cb.setChecked(list.get(position).isChecked());

        // The listener is replaced on every bind, so the captured position matches the tile
        // currently shown.
        holder.cb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                CheckBox cbChose = (CheckBox) view;
                listener.setKindBeanStatus(position,cbChose.isChecked());
            }
        });
        return convertView;
    }

    class ViewHolder{
        public ImageView iv;
        public TextView tv;
        CheckBox cb;
    }
}
