/* Stand-in for the not-served library WheelView (package com.wx.wheelview.widget): a dialog that lists the
 * items for a single choice and, when its button is pressed, tells the listener the chosen position and item. */
package com.wx.wheelview.widget;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class WheelViewDialog<T> {

    public interface OnDialogItemClickListener<T> {
        void onItemClick(int position, T t);
    }

    private final Context mContext;
    private String mTitle;
    private String mButtonText;
    private List<? extends T> mItems = new ArrayList<>();
    private Integer mColor;
    private int mSelected;
    private OnDialogItemClickListener<T> mListener;

    public WheelViewDialog(Context context) {
        mContext = context;
    }

    public WheelViewDialog<T> setTitle(String title) {
        mTitle = title;
        return this;
    }

    public WheelViewDialog<T> setItems(List<? extends T> items) {
        mItems = items;
        return this;
    }

    public WheelViewDialog<T> setItems(T[] items) {
        return setItems(Arrays.asList(items));
    }

    public WheelViewDialog<T> setButtonText(String text) {
        mButtonText = text;
        return this;
    }

    /** Colour of the button text. */
    public WheelViewDialog<T> setDialogStyle(int color) {
        mColor = color;
        return this;
    }

    /** Number of rows the wheel shows; the list here shows as many as fit. */
    public WheelViewDialog<T> setCount(int count) {
        return this;
    }

    public WheelViewDialog<T> setOnDialogItemClickListener(OnDialogItemClickListener<T> listener) {
        mListener = listener;
        return this;
    }

    public void show() {
        CharSequence[] labels = new CharSequence[mItems.size()];
        for (int i = 0; i < labels.length; i++) labels[i] = String.valueOf(mItems.get(i));
        AlertDialog dialog = new AlertDialog.Builder(mContext)
                .setTitle(mTitle)
                .setSingleChoiceItems(labels, mSelected, (d, which) -> mSelected = which)
                .setPositiveButton(mButtonText != null ? mButtonText : mContext.getString(android.R.string.ok),
                        (DialogInterface d, int which) -> {
                            if (mListener != null && mSelected < mItems.size()) {
                                mListener.onItemClick(mSelected, mItems.get(mSelected));
                            }
                        })
                .show();
        if (mColor != null) dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mColor);
    }
}
