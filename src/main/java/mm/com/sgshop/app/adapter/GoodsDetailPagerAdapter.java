/*
 * Shows goods pictures in a ViewPager. getCount gives the number of pages, and instantiateItem
 * builds an ImageView for a position, attaches it to the pager and returns it as that page's key.
 * destroyItem detaches the same view, and since the key is the view itself, isViewFromObject is an
 * identity check.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.squareup.picasso.Picasso;

import java.util.List;

/**
 * Pages of goods pictures: one ImageView per image URL, loaded with Picasso.
 */
public class GoodsDetailPagerAdapter extends PagerAdapter {

    private Context context;
    private List<String> picList;

    public GoodsDetailPagerAdapter(Context context, List<String> picList) {
        this.context = context;
        this.picList = picList;
    }

    @Override
    public int getCount() {
        return picList.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        ImageView iv = new ImageView(context);
        iv.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // Picasso fills the view from the URL at this position while the page is already attached,
        // so picList needs an entry for every index below getCount.
        Picasso.with(context).load(picList.get(position)).into(iv);
        container.addView(iv, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return iv;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
