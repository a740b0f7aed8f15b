/* Stand-in for the not-served library Banner 1.4 (package com.youth.banner): a pager of images loaded by an
 * ImageLoader, turning pages by itself every delay ms while shown, with a "page/count" indicator. Taps report
 * the page counted from 1. */
package com.youth.banner;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.youth.banner.listener.OnBannerClickListener;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class Banner extends FrameLayout {
    private final ViewPager mPager;
    private final TextView mIndicator;
    private final List<ImageView> mViews = new ArrayList<>();
    private List<?> mImages = new ArrayList<>();
    private ImageLoader mImageLoader;
    private OnBannerClickListener mListener;
    private boolean mAutoPlay = true, mStarted;
    private int mDelay = 2000;
    private final Runnable mNext = new Runnable() {
        @Override
        public void run() {
            // Going from the last page back to the first scrolls the pager across every page here,
            // whereas the library's pager loops straight on to the first page.
            if (mViews.size() > 1) mPager.setCurrentItem((mPager.getCurrentItem() + 1) % mViews.size());
            postDelayed(this, mDelay);
        }
    };

    public Banner(Context context) {
        this(context, null);
    }

    public Banner(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPager = new ViewPager(context);
        addView(mPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mIndicator = new TextView(context);
        mIndicator.setTextColor(0xffffffff);
        int pad = (int) (8 * getResources().getDisplayMetrics().density);
        mIndicator.setPadding(pad, pad, pad, pad);
        addView(mIndicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mIndicator.setText((position + 1) + "/" + mViews.size());
            }
        });
    }

    /** 0: no indicator; any other style shows the page number. */
    public Banner setBannerStyle(int style) {
        // In the library, style 1 shows dots; in this stub, every non-zero style shows the
        // "page/count" text instead.
        mIndicator.setVisibility(style == 0 ? GONE : VISIBLE);
        return this;
    }

    /** 5 left, 6 centre, 7 right. */
    public Banner setIndicatorGravity(int gravity) {
        int h = gravity == 5 ? Gravity.LEFT : gravity == 7 ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL;
        ((LayoutParams) mIndicator.getLayoutParams()).gravity = Gravity.BOTTOM | h;
        mIndicator.requestLayout();
        return this;
    }

    public Banner setImageLoader(ImageLoader imageLoader) {
        mImageLoader = imageLoader;
        return this;
    }

    public Banner setImages(List<?> images) {
        mImages = images;
        return this;
    }

    public Banner isAutoPlay(boolean autoPlay) {
        mAutoPlay = autoPlay;
        return this;
    }

    public Banner setDelayTime(int delay) {
        mDelay = delay;
        return this;
    }

    public Banner setOnBannerClickListener(OnBannerClickListener listener) {
        mListener = listener;
        return this;
    }

    /** Loads the images into pages and starts turning them. */
    public Banner start() {
        mViews.clear();
        for (int i = 0; i < mImages.size(); i++) {
            final int page = i + 1;
            ImageView iv = new ImageView(getContext());
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            if (mImageLoader != null) mImageLoader.displayImage(getContext(), mImages.get(i), iv);
            iv.setOnClickListener(v -> {
                if (mListener != null) mListener.OnBannerClick(page);
            });
            mViews.add(iv);
        }
        mPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return mViews.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                container.addView(mViews.get(position));
                return mViews.get(position);
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        mIndicator.setText(mViews.isEmpty() ? "" : "1/" + mViews.size());
        mStarted = true;
        removeCallbacks(mNext);
        // Touching the banner does not pause the turning here, unlike the library, which stops on
        // touch-down and restarts on release.
        if (mAutoPlay) postDelayed(mNext, mDelay);
        return this;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        removeCallbacks(mNext);
        if (mStarted && mAutoPlay) postDelayed(mNext, mDelay);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(mNext);
        super.onDetachedFromWindow();
    }
}
