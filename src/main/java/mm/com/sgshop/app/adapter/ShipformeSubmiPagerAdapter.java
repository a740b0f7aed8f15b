/*
 * Serves a fixed list of fragments to a tabbed ViewPager: the page count comes from the fragment
 * list, and each tab title is taken from the title list at the same index.
 */
package mm.com.sgshop.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * Tab pages: fragment i under title i (both lists in the same order).
 */
public class ShipformeSubmiPagerAdapter extends FragmentPagerAdapter {

    private List<Fragment> fragmentList;
    private List<String> titleList;

    public ShipformeSubmiPagerAdapter(FragmentManager fm, List<Fragment> fragmentList, List<String> titleList) {
        super(fm);
        this.fragmentList = fragmentList;
        this.titleList = titleList;
    }

    @Override
    public Fragment getItem(int position) {
        return fragmentList.get(position);
    }

    @Override
    public int getCount() {
        // titleList must be at least as long as fragmentList, since getPageTitle may be asked for
        // every position below this count.
        return fragmentList.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return titleList.get(position);
    }
}
