/* Stand-in for the not-served library RollViewPager (package com.jude.rollviewpager): a ViewPager with a hint
 * view (page dots) along its bottom edge. */
package com.jude.rollviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.jude.rollviewpager.hintview.ColorPointHintView;

public class RollPagerView extends FrameLayout {
    private final ViewPager mPager;
    private ColorPointHintView mHintView;
    private int mPadL, mPadT, mPadR, mPadB;

    public RollPagerView(Context context) {
        this(context, null);
    }

    public RollPagerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mHintView.setCurrent(position);
            }
        });
        setHintView(new ColorPointHintView(context));
    }

    public void setAdapter(final PagerAdapter adapter) {
        mPager.setAdapter(adapter);
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                mHintView.initView(adapter.getCount());
            }
        });
        mHintView.initView(adapter.getCount());
    }

    public void setHintView(ColorPointHintView hintView) {
        if (mHintView != null) removeView(mHintView);
        mHintView = hintView;
        mHintView.setPadding(mPadL, mPadT, mPadR, mPadB);
        addView(hintView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM));
        PagerAdapter adapter = mPager.getAdapter();
        if (adapter != null) {
            mHintView.initView(adapter.getCount());
            mHintView.setCurrent(mPager.getCurrentItem());
        }
    }

    public void setHintPadding(int left, int top, int right, int bottom) {
        mPadL = left;
        mPadT = top;
        mPadR = right;
        mPadB = bottom;
        mHintView.setPadding(left, top, right, bottom);
    }
}
