/* Stand-in for the not-served library PullZoomView (package com.lzy.widget): a ScrollView whose zoom view (the
 * child tagged "zoom", else the first view of its content) grows while the view is pulled down at its top and
 * springs back on release. */
package com.lzy.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

public class PullZoomView extends ScrollView {

    /** Told about the pull; subclasses override what they need. */
    public static class OnPullZoomListener {
        public void onPullZoom(int originHeight, int currentHeight) {
        }

        public void onZoomFinish() {
        }
    }

    private OnPullZoomListener mListener = new OnPullZoomListener();
    private boolean mZooming;
    private float mDownY;
    private int mOriginHeight, mOriginLpHeight;

    public PullZoomView(Context context) {
        super(context);
    }

    public PullZoomView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnPullZoomListener(OnPullZoomListener listener) {
        mListener = listener;
    }

    private View zoomView() {
        if (getChildCount() == 0) return null;
        View content = getChildAt(0);
        View zoom = content.findViewWithTag("zoom");
        if (zoom == null && content instanceof ViewGroup && ((ViewGroup) content).getChildCount() > 0) {
            zoom = ((ViewGroup) content).getChildAt(0);
        }
        return zoom;
    }

    private static void setHeight(View view, int height) {
        ViewGroup.LayoutParams lp = view.getLayoutParams();
        lp.height = height;
        view.setLayoutParams(lp);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent e) {
        View zoom = zoomView();
        if (zoom != null) {
            switch (e.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    mDownY = e.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    float dy = e.getY() - mDownY;
                    if (!mZooming && getScrollY() == 0 && dy > 0 && zoom.getHeight() > 0) {
                        mZooming = true;
                        mOriginHeight = zoom.getHeight();
                        mOriginLpHeight = zoom.getLayoutParams().height;
                    }
                    if (mZooming) {
                        int height = mOriginHeight + (int) Math.max(0, dy / 2);
                        setHeight(zoom, height);
                        mListener.onPullZoom(mOriginHeight, height);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    if (mZooming) {
                        mZooming = false;
                        // The height is restored at once here, while the library animates the zoom
                        // view back to its height.
                        setHeight(zoom, mOriginLpHeight);
                        mListener.onZoomFinish();
                    }
                    break;
            }
        }
        return super.dispatchTouchEvent(e);
    }
}
