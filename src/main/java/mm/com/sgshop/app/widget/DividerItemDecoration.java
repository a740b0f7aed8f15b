/*
 * Paints the theme's listDivider drawable after every visible RecyclerView child and reserves room
 * for it: below each item in vertical mode, to its right in horizontal mode. getItemOffsets adds
 * the drawable's intrinsic height or width to each item's bottom or right. onDraw paints the
 * drawable in exactly that gap, starting past the child's margin. The orientation must be one of
 * the two LinearLayoutManager constants.
 */
package mm.com.sgshop.app.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

//分割线类，可根据项目需求，自定义自己需要的分割线
public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * A single theme attribute, so the constructor reads the drawable at index 0.
     */
    private static final int[] ATTRS = new int[]{android.R.attr.listDivider};

    public static final int HORIZONTAL_LIST = LinearLayoutManager.HORIZONTAL;

    public static final int VERTICAL_LIST = LinearLayoutManager.VERTICAL;

    private Drawable mDivider;

    private int mOrientation;

    public DividerItemDecoration(Context context, int orientation) {
        // Resolved against the context's theme; recycle() must come after the read, and mDivider
        // keeps the drawable.
        TypedArray a = context.obtainStyledAttributes(ATTRS);
        mDivider = a.getDrawable(0);
        a.recycle();
        setOrientation(orientation);
    }

    public void setOrientation(int orientation) {  //判断
        if (orientation != HORIZONTAL_LIST && orientation != VERTICAL_LIST) {
            // Any other value throws, including when it is passed to the constructor.
            throw new IllegalArgumentException("invalid orientation");
        }
        mOrientation = orientation;
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent) {
        // Anything other than vertical is drawn horizontally, which works because setOrientation
        // admits only the two values.
        if (mOrientation == VERTICAL_LIST) {
            drawVertical(c, parent);   //第一种 竖直
        } else {
            drawHorizontal(c, parent); //第二种 水平
        }

    }

    public void drawVertical(Canvas c, RecyclerView parent) {   //第一种 竖直
        // Each divider spans the parent's width inside its padding, whatever the width of its
        // child.
        final int left = parent.getPaddingLeft();
        final int right = parent.getWidth() - parent.getPaddingRight();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // With a child bottom of 200, a bottom margin of 8 and an intrinsic height of 2, the
            // bounds run from 208 to 210, which is the 2px gap reserved by getItemOffsets.
            final int top = child.getBottom() + params.bottomMargin;  // 从子项底部外边距之下开始画
            final int bottom = top + mDivider.getIntrinsicHeight();//间距
            mDivider.setBounds(left, top, right, bottom ); //画个间距的下面的画布
            mDivider.draw(c);
        }
    }

    public void drawHorizontal(Canvas c, RecyclerView parent) { //第二种 水平
        final int top = parent.getPaddingTop();
        final int bottom = parent.getHeight() - parent.getPaddingBottom();

        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++) {
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child
                    .getLayoutParams();
            // Same as the vertical case on the right edge: right plus right margin, widened by the
            // intrinsic width.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + mDivider.getIntrinsicWidth();
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, int itemPosition, RecyclerView parent) {  //为分割线留出偏移
        // Every position gets the offset, so a gap also follows the last item.
        if (mOrientation == VERTICAL_LIST) {   //和上面的方式是同一个方式
            outRect.set(0, 0, 0, mDivider.getIntrinsicHeight());
        } else {
            outRect.set(0, 0, mDivider.getIntrinsicWidth(), 0);
        }
    }

}
