/*
 * Shows an order-processing screen with two swipeable pages, a China order list and a local-market
 * order list, under a tab strip. onCreate inflates the layout, then initView fills the title list
 * and the fragment list in matching order, gives the pager its adapter and calls initIndicator,
 * which builds the tab strip from the titles and binds it to the pager; bindListener then wires
 * the back button. Titles and fragments are paired only by index, so both lists must keep the same
 * length and order.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shopping.fragment.OrderProcessingChinaFragment;
import mm.com.sgshop.app.android.shopping.fragment.OrderProcessingLocalMarketFragment;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.UIUtil;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.badge.BadgePagerTitleView;

/**
 * 购物order类型
 */
public class BuyForMeOrderProcessingActivity extends BaseActivity{
    ViewPager vpOrderList;
    private ImageButton mBackImageButton;
    private TextView headerTitleTv;
    /**
     * Tab labels; entry i labels the fragment at index i of mFragments. The tab count comes from
     * this list's size while the page count comes from mFragments, so the two must stay equal.
     */
    private List<String> PROCESSING_TITLE = new ArrayList<String>();
    MagicIndicator magicIndicator;

    /**
     * Fragment instances built once in initView; the adapter hands out these same objects by
     * position instead of creating new ones.
     */
    private ArrayList<Fragment> mFragments = new ArrayList<Fragment>();
    private SingaporeCategoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_order_processing);

        initView();
        bindListener();
    }

    @Override
    public void initView() {
        mBackImageButton = (ImageButton) findViewById(R.id.header_left_ib);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerTitleTv.setText(getString(R.string.text_order_processing));

        magicIndicator = (MagicIndicator)findViewById(R.id.magic_indicator);
        vpOrderList = (ViewPager)findViewById(R.id.vp_order_list);

        // Titles are added in the same order as the fragments below: China first, local market
        // second.
        PROCESSING_TITLE.add(getString(R.string.china_text));
        PROCESSING_TITLE.add(getString(R.string.text_local_market));

        mFragments.add(new OrderProcessingChinaFragment());
        mFragments.add(new OrderProcessingLocalMarketFragment());
        // The pager gets its adapter before initIndicator binds the tab strip to it.
        adapter =new SingaporeCategoryAdapter(getSupportFragmentManager());
        vpOrderList.setAdapter(adapter);
        initIndicator();
    }

    /**
     * Builds a navigator whose tab count is the title list size. Each tab is a colour-transition
     * title (grey #808284 normally, orange #F47A20 when selected) wrapped in a badge container,
     * and tapping it moves the pager to that tab's index. A matching orange line marks the current
     * tab, and a 15dp gap separates neighbouring titles.
     */
    private void initIndicator() {
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return PROCESSING_TITLE.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                BadgePagerTitleView badgePagerTitleView = new BadgePagerTitleView(context);
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#808284"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#F47A20"));
                // 获取对应的分类
                simplePagerTitleView.setText(PROCESSING_TITLE.get(index));
                // index is final, so each tab's listener keeps its own page number.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        vpOrderList.setCurrentItem(index);
                    }
                });
                // The badge wrapper holds the title; no badge is attached here.
                badgePagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                return badgePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setColors(Color.parseColor("#F47A20"));
                return indicator;
            }
        });

        magicIndicator.setNavigator(commonNavigator);
        LinearLayout titleContainer = commonNavigator.getTitleContainer();
        // SHOW_DIVIDER_MIDDLE draws the divider only between titles, not at the ends. A
        // ColorDrawable created without a colour, with its intrinsic width forced to 15dp, acts
        // purely as spacing.
        titleContainer.setShowDividers(LinearLayout.SHOW_DIVIDER_MIDDLE);
        titleContainer.setDividerDrawable(new ColorDrawable() {
            @Override
            public int getIntrinsicWidth() {
                return UIUtil.dip2px(BuyForMeOrderProcessingActivity.this, 15);
            }
        });
        // Links pager scrolling and page changes to the tab strip so the highlight follows swipes.
        ViewPagerHelper.bind(magicIndicator, vpOrderList);
    }

    @Override
    public void bindListener() {
        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    /**
     * Serves the prebuilt fragments: position p returns mFragments.get(p), and the count is the
     * list size.
     */
    class SingaporeCategoryAdapter extends FragmentPagerAdapter {

        public SingaporeCategoryAdapter(FragmentManager fm) {
            super(fm);
        }

        /**
         * Only delegates to the superclass; no extra work on page selection.
         */
        @Override
        public void setPrimaryItem(ViewGroup container, int position, Object object) {
            super.setPrimaryItem(container, position, object);
        }

        @Override
        public Fragment getItem(int position) {
            return mFragments.get(position);
        }
        @Override
        public int getCount() {
            return mFragments.size();
        }
    }
}
