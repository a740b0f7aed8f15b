/*
 * Renders a mixed home feed in one RecyclerView: each entry in the data list is a bean whose class
 * picks a view type, the view type picks a holder and layout, and the holder class picks a bind
 * method. An optional header view occupies adapter position 0 and shifts every data index down by
 * one, and getItemViewType, onBindViewHolder and getItemCount all apply that same shift. Most bind
 * methods hand the entry's inner list to a new child adapter on a nested RecyclerView or grid. The
 * banner binding rebuilds the shared images or mImagesUrlList field on every bind and hands that
 * list to the Banner.
 */
package mm.com.sgshop.app.android.index.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerClickListener;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.SwitchFragmentListener;
import mm.com.sgshop.app.PicassoImageLoader;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.adapter.home_shop.CategoryAdapter;
import mm.com.sgshop.app.adapter.home_shop.GoodsAdapter;
import mm.com.sgshop.app.adapter.home_shop.PosterAdapter;
import mm.com.sgshop.app.adapter.home_shop.Top10SellersAdapter;
import mm.com.sgshop.app.android.index.activity.BannerDetailWebActivity;
import mm.com.sgshop.app.android.index.bean.HomeBannerBean;
import mm.com.sgshop.app.android.index.bean.HomeCategoryBean;
import mm.com.sgshop.app.android.index.bean.HomeGoodsBean;
import mm.com.sgshop.app.android.index.bean.HomeGoodsLikeBean;
import mm.com.sgshop.app.android.index.bean.HomePostalBean;
import mm.com.sgshop.app.android.index.bean.HomeTop10Bean;
import mm.com.sgshop.app.model.home_shop.BannnerBean;
import mm.com.sgshop.app.widget.GridSpacingItemDecoration;
import mm.com.sgshop.app.widget.NoScrollGridView;

public class HomeAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Column count shared by both goods grids, used for the GridLayoutManager span and for the
     * spacing decoration so the two agree.
     */
    private final static int MAX_COLUMN = 2;

    /**
     * View-type tags: getItemViewType returns them and onCreateViewHolder maps each back to a
     * holder, so the values must stay distinct.
     */
    private final static int TAG_BANNER = 1;
    private final static int TAG_CATEGORY = 2;
    private final static int TAG_POSTER = 3;
    private final static int TAG_TOP_TEN = 4;
    private final static int TAG_GOODS_ITEM = 5;
    private final static int TAG_GOODS_LIKE = 6;

    /**
     * Used both for the header at position 0 and for data entries of an unrecognised class.
     */
    private final static int TAG_HEADER = 7;


    /**
     * 每个Item间隔
     */
    private final static int ITEM_SPACE = 8;

    /**
     * Kept for bindGoodsList, which builds its child adapter from this context rather than the
     * holder's.
     */
    private Context context;
    private LayoutInflater inflater;
    /**
     * Heterogeneous list in which the runtime class of each entry decides its row type; the
     * reference is stored as given, with no copy.
     */
    private List<Object> data;
    /**
     * Null means no header row and no index shift.
     */
    private View headerView;


    /**
     * Does not notify the RecyclerView, so the extra header row appears only after a later refresh
     * such as setData.
     */
    public void setHeaderView(View headerView) {
        this.headerView = headerView;

    }

    /**
     * Replaces the list reference and redraws every row, because row types may change with the new
     * entries.
     */
    public void setData(List<Object> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public HomeAdapter(Context context, List<Object> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }


    @Override
    public int getItemViewType(int position) {
        // Example with a header: position 0 is the header, and position 3 reads data index 2.
        if (headerView != null && position == 0) {
            return TAG_HEADER;
        }
        Object data = this.data.get(headerView != null ? position - 1 : position);
        if (data instanceof HomeBannerBean) {
            return TAG_BANNER;
        }
        if (data instanceof HomeCategoryBean) {
            return TAG_CATEGORY;
        }
        if (data instanceof HomePostalBean) {
            return TAG_POSTER;
        }
        if (data instanceof HomeTop10Bean) {
            return TAG_TOP_TEN;
        }
        if (data instanceof HomeGoodsBean) {
            return TAG_GOODS_ITEM;
        }
        if (data instanceof HomeGoodsLikeBean) {
            return TAG_GOODS_LIKE;
        }
        // An entry of any other class also reports TAG_HEADER, so it is shown as the shared header
        // view.
        return TAG_HEADER;
    }

    /**
     * Each tag inflates its own layout into the parent without attaching it. The header instead
     * wraps the supplied headerView instance itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, int viewType) {

        if (viewType == TAG_BANNER) {
            return new BannerViewHolder(inflater.inflate(R.layout.item_banner_item, parent, false));
        }

        if (viewType == TAG_CATEGORY) {
            return new CategoryViewHolder(inflater.inflate(R.layout.item_category, parent, false));
        }

        if (viewType == TAG_POSTER) {
            return new PosterViewHolder(inflater.inflate(R.layout.item_poster, parent, false));
        }

        if (viewType == TAG_TOP_TEN) {
            return new TopTenViewHolder(inflater.inflate(R.layout.item_top_10_sellers, parent, false));
        }

        if (viewType == TAG_GOODS_ITEM) {
            View itemView = inflater.inflate(R.layout.item_home_goods, parent, false);
            return new GoodsViewHolder(itemView);
        }

        if (viewType == TAG_GOODS_LIKE) {
            View view = inflater.inflate(R.layout.item_home_like, parent, false);
            return new LikeGoodsViewHolder(view);
        }

        if (viewType == TAG_HEADER) {
            return new HeaderViewHolder(headerView);
        }

        return null;

    }

    /**
     * Uses the same one-step shift as getItemViewType. Header holders match no branch and get no
     * binding.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (headerView != null) {
            // Example: with a header, adapter position 1 binds data index 0.
            position = position - 1;
        }
        if (holder instanceof BannerViewHolder) {
            bindBanner((BannerViewHolder) holder, (HomeBannerBean) this.data.get(position));
        } else if (holder instanceof CategoryViewHolder) {
            bindCategory((CategoryViewHolder) holder, (HomeCategoryBean) this.data.get(position));
        } else if (holder instanceof PosterViewHolder) {
            bindPoster((PosterViewHolder) holder, (HomePostalBean) this.data.get(position));
        } else if (holder instanceof TopTenViewHolder) {
            bindTopTen((TopTenViewHolder) holder, (HomeTop10Bean) this.data.get(position));
        } else if (holder instanceof GoodsViewHolder) {
            bindGoodsList((GoodsViewHolder) holder, (HomeGoodsBean) this.data.get(position));
        } else if (holder instanceof LikeGoodsViewHolder) {
            bindLikeGoods((LikeGoodsViewHolder) holder, (HomeGoodsLikeBean) this.data.get(position));
        }

    }

    @Override
    public int getItemCount() {
        // One extra row for the header, on top of one row per data entry.
        if (headerView != null) {
            return this.data.size() + 1;
        }
        return this.data.size();
    }


    /**
     * Reconfigures the Banner on every bind: loader, image source, auto-play, start, then the
     * click listener, which reads from the bean passed in this call.
     */
    private void bindBanner(final BannerViewHolder holder, final HomeBannerBean bannerBean) {

        holder.mBanner.setBannerStyle(2);
        holder.mBanner.setImageLoader(new PicassoImageLoader());

        // A non-empty bean list gives one URL per entry. A null or empty list falls back to two
        // copies of the default drawable.
        if (bannerBean.getBannnerBeanList() != null && !bannerBean.getBannnerBeanList().isEmpty()) {
            loadImages(bannerBean);
            holder.mBanner.setImages(mImagesUrlList);
        } else {
            initImages();
            holder.mBanner.setImages(images);
        }

        holder.mBanner.isAutoPlay(true);
        holder.mBanner.setDelayTime(2000);
        holder.mBanner.setIndicatorGravity(7);
        // Called after the loader, images and timing are set, so the banner starts with this
        // bind's images.
        holder.mBanner.start();

        holder.mBanner.setOnBannerClickListener(new OnBannerClickListener() {
            @Override
            public void OnBannerClick(int position) {
                if (bannerBean.getBannnerBeanList() != null) {
                    List<BannnerBean> beenList = bannerBean.getBannnerBeanList();
                    // banner click positions start at 1
                    position--;
                    // Example: a click reported as 1 reads entry 0. The URL and the title come
                    // from the same entry, matching the order loadImages used.
                    String url = beenList.get(position).getUrl();
                    if (!TextUtils.isEmpty(url)) {
                        Intent intent = new Intent(holder.mBanner.getContext(), BannerDetailWebActivity.class);
                        // The bean URL is appended to SGConstants.BASE_URL, and the result goes to
                        // BannerDetailWebActivity under the "extra_url" key.
                        intent.putExtra("extra_url", SGConstants.BASE_URL + url);
                        intent.putExtra("extra_title", bannerBean.getBannnerBeanList().get(position).getTitle());
                        holder.mBanner.getContext().startActivity(intent);
                    }

                }

            }
        });

    }

    /**
     * Fallback banner images as drawable resource ids, replaced with a new list on each fallback
     * bind.
     */
    private List<Integer> images;

    private void initImages() {
        images = new ArrayList<>();
        images.add(R.mipmap.default_banner_pic);
        images.add(R.mipmap.default_banner_pic);
    }

    /**
     * Banner image URLs, rebuilt from scratch by loadImages on each bind that has bean entries.
     */
    private List<String> mImagesUrlList;

    /**
     * Builds one URL per bean, in list order, by prefixing SGConstants.BASE_IMG_URL_V2. Keeping
     * the order means banner page n shows entry n - 1, the same entry the click handler opens.
     */
    private void loadImages(HomeBannerBean bannerBeanList) {

        mImagesUrlList = new ArrayList<>();

        List<BannnerBean> beanList = bannerBeanList.getBannnerBeanList();

        for (BannnerBean bannnerBean : beanList) {

            mImagesUrlList.add(SGConstants.BASE_IMG_URL_V2 + bannnerBean.getImgurl());

        }

    }


    //绑定 top10 的 数据
    private void bindTopTen(TopTenViewHolder holder, HomeTop10Bean top10Bean) {
        // A new Top10SellersAdapter is created on every bind, so a recycled holder shows only the
        // current bean's sellers.
        holder.mRecyclerView.setAdapter(new Top10SellersAdapter(holder.mRecyclerView.getContext(),
                top10Bean.getTop10SellersBeanList()));
    }

    //绑定  目录的数据
    private void bindCategory(CategoryViewHolder holder, HomeCategoryBean categoryBean) {
        // A new CategoryAdapter over the bean's category list replaces whatever the recycled grid
        // held.
        CategoryAdapter adapter = new CategoryAdapter(holder.mGridView.getContext(), categoryBean.getCategoryBeanList());
        holder.mGridView.setAdapter(adapter);
        adapter.setOnSwitchFragmentListener(new SwitchFragmentListener() {
            @Override
            public void switchFragment(int position, String tag, String brandId) {
            }
        });
    }

    //绑定 ポスター 的数据
    private void bindPoster(PosterViewHolder holder, HomePostalBean postalBean) {
        holder.mRecyclerView.setAdapter(new PosterAdapter(holder.mRecyclerView.getContext(),
                postalBean.getPosterBeanList()));
    }

    private void bindGoodsList(GoodsViewHolder holder, HomeGoodsBean homeGoodsBean) {

        // Uses the adapter's stored context rather than the holder's, unlike the other bind
        // methods.
        GoodsAdapter goodsAdapter = new GoodsAdapter(context, homeGoodsBean.getGoodsBeanList());
        holder.mRecyclerView.setAdapter(goodsAdapter);


    }

    private void bindLikeGoods(LikeGoodsViewHolder holder, HomeGoodsLikeBean homeGoodsBean) {


    }

    /**
     * Holds the externally supplied header view, so only one header view instance is ever shown.
     */
    class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }


    /**
     * Two-column grid with spacing. The decoration is added once in the constructor, so rebinding
     * a recycled holder does not stack extra spacing.
     */
    class LikeGoodsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;
        private GridLayoutManager mGridLayoutManager;

        public LikeGoodsViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.id_goods_gv);
            mGridLayoutManager = new GridLayoutManager(itemView.getContext(), MAX_COLUMN);
            // Auto-measure lets the nested grid size itself to its content inside the outer list.
            mGridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(MAX_COLUMN, ITEM_SPACE, false));
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }
    }

    /**
     * Uses the same grid id and setup as LikeGoodsViewHolder, and is filled by bindGoodsList with
     * a GoodsAdapter.
     */
    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private RecyclerView mRecyclerView;
        private GridLayoutManager mGridLayoutManager;

        public GoodsViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.id_goods_gv);
            mGridLayoutManager = new GridLayoutManager(itemView.getContext(), MAX_COLUMN);
            mGridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(MAX_COLUMN, ITEM_SPACE, false));
            mRecyclerView.setLayoutManager(mGridLayoutManager);
        }
    }


    /**
     * Vertical list of posters, filled by bindPoster.
     */
    class PosterViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;

        public PosterViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.id_poster_rv);
            LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
            lm.setOrientation(LinearLayoutManager.VERTICAL);
            mRecyclerView.setLayoutManager(lm);
        }
    }


    /**
     * Category cells are laid out in a NoScrollGridView rather than a nested RecyclerView.
     */
    class CategoryViewHolder extends RecyclerView.ViewHolder {
        private NoScrollGridView mGridView;

        public CategoryViewHolder(View itemView) {
            super(itemView);
            mGridView = (NoScrollGridView) itemView.findViewById(R.id.id_category_gv);
        }
    }

    /**
     * Horizontal strip for the top-ten sellers, filled by bindTopTen.
     */
    class TopTenViewHolder extends RecyclerView.ViewHolder {
        RecyclerView mRecyclerView;

        public TopTenViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = (RecyclerView) itemView.findViewById(R.id.id_top_10_seller_rv);
            LinearLayoutManager lm = new LinearLayoutManager(itemView.getContext());
            lm.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(lm);
        }
    }

    /**
     * Wraps the Banner widget that bindBanner configures.
     */
    class BannerViewHolder extends RecyclerView.ViewHolder {
        Banner mBanner;

        public BannerViewHolder(View itemView) {
            super(itemView);
            mBanner = (Banner) itemView.findViewById(R.id.id_banner);
        }

    }

}
