/* Stand-in for the not-served library MagicIndicator (package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators):
 * a line under the title of the current page. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

public class LinePagerIndicator extends View implements IPagerIndicator {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mLineHeight;
    private View mTarget;

    public LinePagerIndicator(Context context) {
        this(context, null);
    }

    public LinePagerIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    /** The line colour (the first colour given). */
    public void setColors(Integer... colors) {
        // Only the first colour is used; the library blends through all of them and moves the line
        // while pages scroll.
        mPaint.setColor(colors[0]);
        invalidate();
    }

    @Override
    public void onPageSelected(View selectedTitle) {
        mTarget = selectedTitle;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mTarget != null) {
            canvas.drawRect(mTarget.getLeft(), getHeight() - mLineHeight, mTarget.getRight(), getHeight(), mPaint);
        }
    }
}
