/*
 * Supplies a ViewPager with pages from a caller-built list of LinearLayouts, using each layout
 * itself as the page key so isViewFromObject can match by identity.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;

import java.util.List;

public class ReviewSelectViewPagerAdapter extends PagerAdapter {

    private Context context;
    private List<LinearLayout> flList;

    public ReviewSelectViewPagerAdapter(Context context, List<LinearLayout> list) {
        this.context = context;
        flList = list;
    }

    @Override
    public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView(flList.get(position));
    }

    @Override
    public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView(flList.get(position), 0);
        return flList.get(position);
    }

    @Override
    public int getCount() {
        // The page count is fixed at three, and pages are read from flList by position, so the
        // list needs at least three entries or get throws.
        return 3;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

}
