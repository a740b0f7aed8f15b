/* Stand-in for the not-served library RatingBar (package com.hedgehog.ratingbar): five stars; tapping star n
 * sets the rating to n and tells the listener. */
package com.hedgehog.ratingbar;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class RatingBar extends LinearLayout {

    public interface OnRatingChangeListener {
        void onRatingChange(float ratingCount);
    }

    private static final int STAR_COUNT = 5;
    private Drawable mFill, mEmpty;
    private int mRating;
    private OnRatingChangeListener mListener;

    public RatingBar(Context context) {
        this(context, null);
    }

    public RatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        mFill = context.getDrawable(android.R.drawable.btn_star_big_on);
        mEmpty = context.getDrawable(android.R.drawable.btn_star_big_off);
        for (int i = 0; i < STAR_COUNT; i++) {
            final int rating = i + 1;
            ImageView star = new ImageView(context);
            // Each tap here gives a whole rating from 1 to 5, unlike the library, which can also
            // show half stars when set up for them.
            star.setOnClickListener(v -> {
                mRating = rating;
                showStars();
                if (mListener != null) mListener.onRatingChange(rating);
            });
            addView(star, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        }
        showStars();
    }

    private void showStars() {
        for (int i = 0; i < STAR_COUNT; i++) {
            ((ImageView) getChildAt(i)).setImageDrawable((i < mRating ? mFill : mEmpty).getConstantState().newDrawable());
        }
    }

    public void setStarFillDrawable(Drawable drawable) {
        mFill = drawable;
        showStars();
    }

    public void setStarEmptyDrawable(Drawable drawable) {
        mEmpty = drawable;
        showStars();
    }

    public void setOnRatingChangeListener(OnRatingChangeListener listener) {
        mListener = listener;
    }
}
