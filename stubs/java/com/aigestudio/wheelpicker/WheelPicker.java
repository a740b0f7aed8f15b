/* Stand-in for the not-served library WheelPicker (package com.aigestudio.wheelpicker): a scrolling column of
 * the data's texts; tapping one makes it the current item (shown highlighted) and tells the listener. */
package com.aigestudio.wheelpicker;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class WheelPicker extends ScrollView {

    public interface OnItemSelectedListener {
        void onItemSelected(WheelPicker picker, Object data, int position);
    }

    private final LinearLayout mRows;
    private List mData = new ArrayList();
    private int mCurrent;
    private OnItemSelectedListener mListener;

    public WheelPicker(Context context) {
        this(context, null);
    }

    public WheelPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRows = new LinearLayout(context);
        mRows.setOrientation(LinearLayout.VERTICAL);
        addView(mRows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public List getData() {
        return mData;
    }

    /** Shows the items; the current position is kept if the new data still has it. */
    public void setData(List data) {
        mData = data;
        mRows.removeAllViews();
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < data.size(); i++) {
            final int position = i;
            TextView row = new TextView(getContext());
            row.setText(String.valueOf(data.get(i)));
            row.setGravity(Gravity.CENTER);
            row.setPadding(pad, pad, pad, pad);
            // Here a tap on a row selects it; the library's wheel instead selects the item its
            // scrolling comes to rest on in the middle.
            row.setOnClickListener(v -> {
                setSelectedItemPosition(position);
                if (mListener != null) mListener.onItemSelected(this, mData.get(position), position);
            });
            mRows.addView(row);
        }
        setSelectedItemPosition(mCurrent < data.size() ? mCurrent : 0);
    }

    public int getCurrentItemPosition() {
        return mCurrent;
    }

    public void setSelectedItemPosition(int position) {
        mCurrent = position;
        for (int i = 0; i < mRows.getChildCount(); i++) {
            ((TextView) mRows.getChildAt(i)).setTextColor(i == position ? Color.BLACK : Color.GRAY);
        }
    }

    public void setOnItemSelectedListener(OnItemSelectedListener listener) {
        mListener = listener;
    }
}
