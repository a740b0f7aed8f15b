/* Stand-in for the not-served library SwipeRevealLayout (package com.chauthai.swipereveallayout): of its two
 * children the second (main) lies over the first (secondary, aligned to the right edge); dragging the main
 * view to the left reveals the secondary one, unless dragging is locked. */
package com.chauthai.swipereveallayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

public class SwipeRevealLayout extends FrameLayout {
    private final int mTouchSlop;
    private boolean mLockDrag, mDragging;
    private float mDownX, mDownY, mStartX;

    public SwipeRevealLayout(Context context) {
        this(context, null);
    }

    /**
     * This stub reads no layout attributes such as app:dragEdge, so the secondary view always
     * opens from the right edge; the library reads them to choose the edge and mode.
     */
    public SwipeRevealLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setLockDrag(boolean lock) {
        mLockDrag = lock;
    }

    private boolean canDrag() {
        return !mLockDrag && getChildCount() >= 2;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (getChildCount() >= 2) {
            View secondary = getChildAt(0);
            secondary.offsetLeftAndRight(getWidth() - getPaddingRight() - secondary.getRight());
        }
    }

    private void down(MotionEvent e) {
        mDownX = e.getX();
        mDownY = e.getY();
        mStartX = getChildAt(1).getTranslationX();
        mDragging = false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent e) {
        if (!canDrag()) return false;
        if (e.getActionMasked() == MotionEvent.ACTION_DOWN) {
            down(e);
        } else if (e.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = Math.abs(e.getX() - mDownX);
            if (dx > mTouchSlop && dx > Math.abs(e.getY() - mDownY)) {
                mDragging = true;
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return mDragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        if (!canDrag()) return super.onTouchEvent(e);
        View main = getChildAt(1);
        int range = getChildAt(0).getWidth();
        switch (e.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                down(e);
                break;
            case MotionEvent.ACTION_MOVE:
                main.setTranslationX(Math.max(-range, Math.min(0, mStartX + e.getX() - mDownX)));
                break;
            // The settle goes by position alone; the library also opens or closes on a fast fling.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // settles open when dragged past half of the secondary view, closed otherwise
                main.animate().translationX(main.getTranslationX() < -range / 2f ? -range : 0).start();
                mDragging = false;
                break;
        }
        return true;
    }
}
