/*
 * Binds a BannerItem row to an auto-playing Banner carousel. When the item's bean list has
 * entries, onBindViewHolder shows image URLs built by loadImages from it. When the list is null or
 * empty, it shows two local images from initImages instead, then starts the carousel. A tap maps
 * back to the bean at the same index and opens BannerDetailWebActivity with that bean's full URL
 * and title. Both image lists are fields of the provider; they are rebuilt on each bind and shared
 * by all holders.
 */
package mm.com.sgshop.app.android.index.viewprovider;

import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

import mm.com.sgshop.app.PicassoImageLoader;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.android.index.activity.BannerDetailWebActivity;
import mm.com.sgshop.app.model.home_shop.BannerItem;
import mm.com.sgshop.app.model.home_shop.BannnerBean;
import mm.com.sgshop.app.utils.LogUtil;

/**
 * the Banner Item view provider
 */
public class BannerItemViewProvider extends ItemViewProvider<BannerItem, BannerItemViewProvider.ViewHolder> {
    private List<Integer> images;
    private List<String> mImagesUrlList;

    static class ViewHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;

        ViewHolder(View itemView) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.id_banner);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_banner_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void onBindViewHolder(@NonNull final ViewHolder holder, @NonNull final BannerItem bannerItem) {
        // Style, image loader and playback settings are all applied before start(); the numeric
        // style and gravity values are passed to the Banner library unchanged.
        holder.mBanner.setBannerStyle(2);
        holder.mBanner.setImageLoader(new PicassoImageLoader());
        if (bannerItem.getBannnerBeanList() != null && !bannerItem.getBannnerBeanList().isEmpty()) {
            loadImages(bannerItem);
            holder.mBanner.setImages(mImagesUrlList);
        } else {
            initImages();
            holder.mBanner.setImages(images);
        }
        holder.mBanner.isAutoPlay(true);
        holder.mBanner.setDelayTime(2000);
        holder.mBanner.setIndicatorGravity(7);
        holder.mBanner.start();
        holder.mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                // The local default images have no beans behind them, so tapping them does
                // nothing.
                if (bannerItem.getBannnerBeanList() != null && !bannerItem.getBannnerBeanList().isEmpty()) {
                    // The click position is shifted down by one to index the bean list, so
                    // position 1 opens the first bean; the same index also supplies the logged
                    // text and the title.
                    String url = bannerItem.getBannnerBeanList().get(position - 1).getUrl();
                    LogUtil.e("banner url = " + bannerItem.getBannnerBeanList().get(position - 1).toString());
                    // Beans with an empty url are ignored; otherwise the relative url is appended
                    // to SGConstants.BASE_URL.
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(holder.mBanner.getContext(), BannerDetailWebActivity.class);
                        intent.putExtra("extra_url", SGConstants.BASE_URL + url);
                        intent.putExtra("extra_title",bannerItem.getBannnerBeanList().get(position - 1).getTitle());
                        holder.mBanner.getContext().startActivity(intent);
                    }
                }
            }
        });
    }

    /**
     * Prefixes each bean's imgurl with SGConstants.BASE_IMG_URL_V2 in list order, which keeps
     * image i lined up with bean i for the click handler.
     */
    private void loadImages(BannerItem bannerItem) {
        mImagesUrlList = new ArrayList<>();
        for (BannnerBean bean : bannerItem.getBannnerBeanList()) {
            mImagesUrlList.add(SGConstants.BASE_IMG_URL_V2 + bean.getImgurl());
        }
    }

    /**
     * Fills the carousel with the same default drawable resource id twice when the item has no
     * beans.
     */
    private void initImages() {
        images = new ArrayList<>();
        images.add(R.mipmap.default_banner_pic);
        images.add(R.mipmap.default_banner_pic);
    }
}
