/* Stand-in for the not-served library WheelView (package com.wx.wheelview.adapter): the rows of a WheelView,
 * one WheelItem per entry of a list. */
package com.wx.wheelview.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.wx.wheelview.widget.WheelItem;

import java.util.ArrayList;
import java.util.List;

public class ArrayWheelAdapter<T> extends BaseAdapter {
    protected final Context mContext;
    protected List<T> mList = new ArrayList<>();

    public ArrayWheelAdapter(Context context) {
        mContext = context;
    }

    public void setData(List<T> list) {
        mList = list;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public T getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        return bindView(position, convertView, parent);
    }

    /** Returns the row view of position; convertView is a row to reuse, or null. */
    public View bindView(int position, View convertView, ViewGroup parent) {
        WheelItem item = convertView instanceof WheelItem ? (WheelItem) convertView : new WheelItem(mContext);
        item.setText(String.valueOf(getItem(position)));
        return item;
    }
}
