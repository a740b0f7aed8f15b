/*
 * Builds a tabbed top-up screen with one FG_Topup123Mpu per entry of R.array.tab_topup, shown in a
 * ViewPager linked to a TabLayout. onCreate runs initView before initTab, because initTab uses the
 * pager and tab views that initView looks up. Each fragment gets a "pay_type" argument by its
 * index: "1" for the first tab, "3" for the second, and "8" for any later tab.
 */
package mm.com.sgshop.app.android.topup.activity;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import java.util.ArrayList;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class AC_TopUp123Mpu extends BaseActivity {
	private String[] mTitles;
	private TabLayout tl_topup;
	private ViewPager vp_topup;

	private ArrayList<Fragment> mFragmentArrayList;
	private AD_Topup123Mpu mTopupPagerAdapter;

	/**
	 * Index of the tab selected at start; tab_topup must have more than this many entries, or
	 * getTabAt returns null.
	 */
	private int tabType = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.ac_topup123);
		initView();
		bindListener();
		initTab();
	}

	@Override
	public void initView() {
		setTitle(true, false, R.string.topup_123_mpu_text);
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

		tl_topup = (TabLayout) findViewById(R.id.tl_topup);
		vp_topup = (ViewPager) findViewById(R.id.vp_topup);
		
	}

	private void initTab() {
		mTitles = getResources().getStringArray(R.array.tab_topup);

		mFragmentArrayList = new ArrayList<>();

		for (int i = 0; i < mTitles.length; i++) {
			FG_Topup123Mpu mFragment = new FG_Topup123Mpu();
			Bundle mBundle = new Bundle();
			if (i == 0) {
				mBundle.putString("pay_type", "1");
			} else if (1 == i) {
				mBundle.putString("pay_type", "3");
			} else {
				mBundle.putString("pay_type", "8");
			}
			mFragment.setArguments(mBundle);
			mFragmentArrayList.add(mFragment);
		}
		mTopupPagerAdapter = new AD_Topup123Mpu(getSupportFragmentManager(), mTitles, mFragmentArrayList);
		// Keeps up to 3 pages on each side alive, so with three tabs no fragment is destroyed
		// while swiping.
		vp_topup.setOffscreenPageLimit(3);
		vp_topup.setAdapter(mTopupPagerAdapter);
		// Must follow setAdapter, because the tabs are created from the adapter's page titles.
		tl_topup.setupWithViewPager(vp_topup);
		tl_topup.getTabAt(tabType).select();
	}

	@Override
	public void bindListener() {

	}
}
