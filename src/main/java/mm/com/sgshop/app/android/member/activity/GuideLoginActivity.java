/*
 * Shows first-launch guide pages in a swipeable pager, with a row of gray dots and a red dot that
 * slides across them during swipes. onCreate picks three images by language, and initData builds
 * one page ImageView and one dot for each image. The pager adapter serves those prebuilt views. A
 * one-shot layout listener measures the dot spacing that the scroll callback uses to place the red
 * dot. The login button appears only on the last page, and tapping it clears "is_first_in" and
 * opens the home screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * 引导页
 *
 */
public class GuideLoginActivity extends BaseRegisterWithNewpassActivity {

    private ViewPager mViewPager;
    private Button mBtn_login;
    private ArrayList<ImageView> mViewPagerList;
    private LinearLayout mLL_container;
    /**
     * Pixel distance between the left edges of neighbouring dots. It stays zero until the first
     * layout pass measures it, so any earlier scroll callback puts the red dot at margin 0.
     */
    private int mPointDis;
    private ImageView mIv_redpoint;
    private int[] mImagIds;

    /* 生命周期开始 */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide_login);
        // Both branches give three images, so the pager always has three pages and three dots.
        if (SGshopApplication.getInstance().isZh()) {
            mImagIds = new int[]{R.mipmap.mall_guide_1_en, R.mipmap.mall_guide_2_en, R.mipmap.mall_guide_3_en};
        } else {
            mImagIds = new int[]{R.mipmap.mall_guide_01, R.mipmap.mall_guide_02, R.mipmap.mall_guide_03};
        }
        // Order matters: initData needs mLL_container from initView, and the adapter's getCount
        // reads the list that initData builds.
        initView();
        initData();
        mViewPager.setAdapter(new GuideAdapter());
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // The red dot's left margin is whole pages passed plus the fraction of the current
                // swipe, each times mPointDis; for example, mPointDis 50, position 1 and offset
                // 0.4 give 20 + 50 = 70 pixels.
                int left = (int) (mPointDis * positionOffset) + position * mPointDis;
                RelativeLayout.LayoutParams layoutParams = (android.widget.RelativeLayout.LayoutParams) mIv_redpoint.getLayoutParams();
                layoutParams.leftMargin = left;
                mIv_redpoint.setLayoutParams(layoutParams);
            }

            @Override
            public void onPageSelected(int position) {
                // With three pages the button shows only at position 2; swiping back hides it with
                // INVISIBLE, which keeps its layout space.
                if (position == mViewPagerList.size() - 1) {
                    mBtn_login.setVisibility(View.VISIBLE);
                } else {
                    mBtn_login.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mIv_redpoint.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed at once, so the spacing is measured on the first layout
                // only and not on every later pass.
                mIv_redpoint.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                // Takes the gap between the first two children of the dot container; for the dots
                // from initData this is one dot's width plus the 30-pixel margin set on every dot
                // after the first.
                mPointDis = mLL_container.getChildAt(1).getLeft() - mLL_container.getChildAt(0).getLeft();
            }
        });
        bindListener();
    }

    /* 初始化控件 */
    @Override
    public void initView() {
        mViewPager = (ViewPager) findViewById(R.id.vp_splash);
        mBtn_login = (Button) findViewById(R.id.btn_login);
        mLL_container = (LinearLayout) findViewById(R.id.ll_container);
        mIv_redpoint = (ImageView) findViewById(R.id.iv_red_point);
    }

    /**
     * The adapter creates no views; it attaches and detaches the prebuilt ImageViews from
     * mViewPagerList, so each page object is the view itself, which is why isViewFromObject
     * compares identity.
     */
    class GuideAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mViewPagerList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Detaching is required because the same ImageView is added again in instantiateItem,
            // and a view that still has a parent cannot be added to another.
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView view = mViewPagerList.get(position);
            container.addView(view);
            return view;
        }
    }

    /* 初始化数据 */
    public void initData() {
        mViewPagerList = new ArrayList<>();
        int len = mImagIds.length;
        for (int i = 0; i < len; i++) {
            ImageView view = new ImageView(this);
            view.setBackgroundResource(mImagIds[i]);
            mViewPagerList.add(view);

            ImageView point = new ImageView(this);
            point.setImageResource(R.drawable.shape_point_gray);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT);
            // Only dots after the first get a margin, so dot i starts i times (dot width + 30)
            // pixels after the first dot.
            if (i > 0) {
                params.leftMargin = 30;
            }
            point.setLayoutParams(params);
            mLL_container.addView(point);
        }
    }

    /* 重写按钮监听 */
    @Override
    public void bindListener() {
        mBtn_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // The flag is written as false before leaving, so the preference records that the
                // guide was completed.
                PreferencesUtils.putBoolean(mContext, "is_first_in", false);
                // 跳转到首页
                startActivity(new Intent(mContext, SGIndexActivity.class));
                // finish removes the guide from the back stack, so pressing back on the home
                // screen does not return here.
                finish();
            }
        });
    }

    @Override
    protected boolean toggleClipUrl() {
        return false;
    }
}
