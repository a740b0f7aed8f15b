/*
 * Wheel picker adapter that shows one bank name string per wheel position. The list passed to the
 * constructor replaces the field's initial empty list, so positions index straight into the
 * caller's list.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelItem;

import java.util.ArrayList;
import java.util.List;

public class BankWheelAdapter extends ArrayWheelAdapter {
    private List<String> bankList = new ArrayList<>();

    private Context context;

    public BankWheelAdapter(List<String> bankLists, Context context) {
        super(context);
        this.bankList = bankLists;
        this.context = context;
    }

    @Override
    public View bindView(int position, View itemView, ViewGroup parent) {
        View convertView = null;
        // A new WheelItem is built only when no recycled view is supplied. A recycled view is cast
        // to WheelItem, so it must be one.
        if (itemView == null) {
            WheelItem item = new WheelItem(context);
            convertView = item;
        } else {
            convertView = itemView;
        }
        WheelItem item = (WheelItem) convertView;
        if (convertView instanceof CharSequence) {
            item.setText(bankList.get(position));
        } else {
            item.setText(bankList.get(position));
        }
        return convertView;
    }

    static class ViewHolder {
        private ImageView bankIv;
        private TextView bankTv;
    }
}
