/* Stand-in for the not-served library MagicIndicator (package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge):
 * a frame around an inner title view, which it passes the selection on to. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

/**
 * Wraps only the inner title; the library's class can also show a badge view over it, which this
 * stub cannot.
 */
public class BadgePagerTitleView extends FrameLayout implements IPagerTitleView {
    private IPagerTitleView mInner;

    public BadgePagerTitleView(Context context) {
        super(context);
    }

    public BadgePagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setInnerPagerTitleView(IPagerTitleView inner) {
        if (mInner != null) removeView((View) mInner);
        mInner = inner;
        addView((View) inner, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    @Override
    public void onSelected(int index, int totalCount) {
        if (mInner != null) mInner.onSelected(index, totalCount);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        if (mInner != null) mInner.onDeselected(index, totalCount);
    }
}
