/*
 * Pager adapter that returns prebuilt fragments from a list and titles from a parallel array. Both
 * are indexed by the same position.
 */
package mm.com.sgshop.app.android.topup.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class AD_Topup123Mpu extends FragmentPagerAdapter {
	private String[] mTitles;
	private ArrayList<Fragment> mList;

	public AD_Topup123Mpu(FragmentManager fm, String[] titles, ArrayList<Fragment> list) {
		super(fm);
		mTitles = titles;
		mList = list;
	}

	@Override
	public Fragment getItem(int position) {
		return mList.get(position);
	}

	@Override
	public int getCount() {
		// The page count comes from the titles, so the list must hold at least that many fragments
		// or getItem goes out of bounds.
		return mTitles.length;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mTitles[position];
	}

}
