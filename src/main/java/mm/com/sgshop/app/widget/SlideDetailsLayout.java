package mm.com.sgshop.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

/**
 * Two full-size panels, the second below the first. Pulling up at the end of the first panel
 * slides the second (the details) in; pulling down at the top of the details slides back.
 * While disabled it ignores drags; smoothOpen/smoothClose switch panels from code.
 */
public class SlideDetailsLayout extends ViewGroup {

    private final int mTouchSlop;
    private float mDownY;
    /** 0 when closed, minus the height when open. */
    private float mOffset;
    private boolean mOpen;
    private ValueAnimator mAnimator;

    public SlideDetailsLayout(Context context) {
        this(context, null);
    }

    public SlideDetailsLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
        int h = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
        setMeasuredDimension(w, h);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(h, MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int h = b - t;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).layout(0, i * h, r - l, (i + 1) * h);
        }
        setOffset(mOffset);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDownY = ev.getY();
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dy = ev.getY() - mDownY;
            View current = getChildAt(mOpen ? 1 : 0);
            return mOpen ? dy > mTouchSlop && !current.canScrollVertically(-1)
                    : dy < -mTouchSlop && !current.canScrollVertically(1);
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!isEnabled() || getChildCount() < 2) {
            return false;
        }
        float dy = ev.getY() - mDownY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                mDownY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                setOffset(Math.max(-getHeight(), Math.min(0, (mOpen ? -getHeight() : 0) + dy)));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A drag over a fifth of the height switches panels; a shorter one springs back.
                slideTo(mOpen ? dy < getHeight() / 5f : dy < -getHeight() / 5f, true);
                break;
        }
        return true;
    }

    /** Shows the details panel, animated when smooth. */
    public void smoothOpen(boolean smooth) {
        slideTo(true, smooth);
    }

    /** Shows the first panel again, animated when smooth. */
    public void smoothClose(boolean smooth) {
        slideTo(false, smooth);
    }

    private void slideTo(boolean open, boolean smooth) {
        mOpen = open;
        float target = open ? -getHeight() : 0;
        if (mAnimator != null) {
            mAnimator.cancel();
        }
        if (!smooth) {
            setOffset(target);
            return;
        }
        mAnimator = ValueAnimator.ofFloat(mOffset, target).setDuration(300);
        mAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                setOffset((Float) animation.getAnimatedValue());
            }
        });
        mAnimator.start();
    }

    private void setOffset(float offset) {
        mOffset = offset;
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setTranslationY(offset);
        }
    }
}
