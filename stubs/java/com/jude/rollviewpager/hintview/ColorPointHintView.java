/* Stand-in for the not-served library RollViewPager (package com.jude.rollviewpager.hintview): a row of dots,
 * one per page, the current one in the focus colour. */
package com.jude.rollviewpager.hintview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;

public class ColorPointHintView extends LinearLayout {
    private int mFocusColor = Color.WHITE, mNormalColor = Color.LTGRAY;

    public ColorPointHintView(Context context) {
        this(context, (AttributeSet) null);
    }

    public ColorPointHintView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public ColorPointHintView(Context context, int focusColor, int normalColor) {
        this(context);
        mFocusColor = focusColor;
        mNormalColor = normalColor;
    }

    /** One dot per page. */
    public void initView(int length) {
        removeAllViews();
        int size = (int) (6 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < length; i++) {
            LayoutParams lp = new LayoutParams(size, size);
            lp.setMargins(size / 2, 0, size / 2, 0);
            addView(new View(getContext()), lp);
        }
        setCurrent(0);
    }

    public void setCurrent(int current) {
        for (int i = 0; i < getChildCount(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(i == current ? mFocusColor : mNormalColor);
            getChildAt(i).setBackground(dot);
        }
    }
}
