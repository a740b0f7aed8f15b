package mm.com.sgshop.app.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * First-run hint: a full-screen shade over the activity with a clear circle around a target view
 * and a hint view placed beside it. A tap anywhere runs the click callback (or hides the guide
 * when there is none). Built with {@link Builder}; show() adds it to the activity's window.
 */
public class GuideView extends FrameLayout {

    /** Where the hint view goes relative to the highlighted circle. */
    public enum Direction {
        TOP, BOTTOM, LEFT_BOTTOM
    }

    /** Shape of the clear area around the target. */
    public enum MyShape {
        CIRCULAR
    }

    public interface OnClickCallback {
        void onClickedGuideView();
    }

    private View targetView;
    private View customGuideView;
    private Direction direction = Direction.BOTTOM;
    private int radius;
    private int bgColor;
    private OnClickCallback onClickCallback;
    private final Paint clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int[] location = new int[2];
    /** Centre of the target in this view's coordinates. */
    private float cx, cy;

    public GuideView(Context context) {
        this(context, null);
    }

    public GuideView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onClickCallback != null) {
                    onClickCallback.onClickedGuideView();
                } else {
                    hide();
                }
            }
        });
    }

    /** Covers the activity's window with this guide. */
    public void show() {
        ViewGroup decor = (ViewGroup) ((Activity) getContext()).getWindow().getDecorView();
        decor.addView(this, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void hide() {
        ((ViewGroup) getParent()).removeView(this);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        targetView.getLocationInWindow(location);
        int tx = location[0], ty = location[1];
        getLocationInWindow(location);
        cx = tx - location[0] + targetView.getWidth() / 2f;
        cy = ty - location[1] + targetView.getHeight() / 2f;
        int w = customGuideView.getMeasuredWidth(), h = customGuideView.getMeasuredHeight();
        int x, y;
        switch (direction) {
            case TOP:
                x = (int) cx - w / 2;
                y = (int) cy - radius - h;
                break;
            case LEFT_BOTTOM:
                x = (int) cx - w;
                y = (int) cy + radius;
                break;
            default:
                x = (int) cx - w / 2;
                y = (int) cy + radius;
                break;
        }
        customGuideView.layout(x, y, x + w, y + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int saved = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        canvas.drawColor(bgColor);
        canvas.drawCircle(cx, cy, radius, clearPaint);
        canvas.restoreToCount(saved);
    }

    public static class Builder {
        private final GuideView guideView;

        private Builder(Context context) {
            guideView = new GuideView(context);
        }

        /** context must be the activity whose window the guide covers. */
        public static Builder newInstance(Context context) {
            return new Builder(context);
        }

        public Builder setTargetView(View targetView) {
            guideView.targetView = targetView;
            return this;
        }

        public Builder setCustomGuideView(View customGuideView) {
            guideView.customGuideView = customGuideView;
            return this;
        }

        public Builder setDirction(Direction direction) {
            guideView.direction = direction;
            return this;
        }

        /** The clear area is a circle, the only shape there is. */
        public Builder setShape(MyShape shape) {
            return this;
        }

        /** Radius of the clear circle, in pixels. */
        public Builder setRadius(int radius) {
            guideView.radius = radius;
            return this;
        }

        public Builder setBgColor(int bgColor) {
            guideView.bgColor = bgColor;
            return this;
        }

        public Builder setOnclickListener(OnClickCallback onClickCallback) {
            guideView.onClickCallback = onClickCallback;
            return this;
        }

        public GuideView build() {
            guideView.addView(guideView.customGuideView);
            return guideView;
        }
    }
}
