/* Stand-in for the not-served library WheelView (package com.wx.wheelview.widget): a single-choice list of
 * rows; tapping a row selects it and tells the listener. */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

import com.wx.wheelview.adapter.ArrayWheelAdapter;

import java.util.List;

public class WheelView extends ListView {

    public enum Skin { Common }

    public interface OnWheelItemSelectedListener {
        void onItemSelected(int position, Object o);
    }

    private ArrayWheelAdapter mAdapter;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChoiceMode(CHOICE_MODE_SINGLE);
        setDividerHeight(0);
    }

    /** The Common skin draws a line between rows. */
    public void setSkin(Skin skin) {
        setDividerHeight(1);
    }

    /** Number of rows the wheel shows; a list shows as many as its height allows. */
    public void setWheelSize(int wheelSize) {
    }

    public void setWheelAdapter(ArrayWheelAdapter adapter) {
        mAdapter = adapter;
        setAdapter(adapter);
    }

    @SuppressWarnings("unchecked")
    public void setWheelData(List<?> list) {
        mAdapter.setData(list);
        if (!list.isEmpty()) setItemChecked(0, true);
    }

    public int getCurrentPosition() {
        int p = getCheckedItemPosition();
        return p == INVALID_POSITION ? 0 : p;
    }

    public void setOnWheelItemSelectedListener(final OnWheelItemSelectedListener listener) {
        setOnItemClickListener((parent, view, position, id) -> listener.onItemSelected(position, mAdapter.getItem(position)));
    }
}
