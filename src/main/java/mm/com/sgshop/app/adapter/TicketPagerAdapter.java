/*
 * Shows one fixed fragment as a single-page pager: getCount is always 1, and getItem returns the
 * constructor's fragment whatever the position.
 */
package mm.com.sgshop.app.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

public class TicketPagerAdapter extends FragmentPagerAdapter {

    private Fragment fragment;
    public TicketPagerAdapter(FragmentManager fm, Fragment fragment) {
        super(fm);
        this.fragment = fragment;
    }

    @Override
    public Fragment getItem(int position) {
        return fragment;
    }

    @Override
    public int getCount() {
        return 1;
    }
}
