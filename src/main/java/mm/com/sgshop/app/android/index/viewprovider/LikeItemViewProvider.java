/*
 * Binds a LikeItem row to a two-column RecyclerView grid, reusing the item_goods layout and its
 * grid view id. As in the goods provider, the first holder bound and the item's LikeBean list are
 * kept in provider fields. refreshData can append to that list and clearData can swap its
 * contents; each then notifies the kept holder's adapter.
 */
package mm.com.sgshop.app.android.index.viewprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import me.drakeet.multitype.ItemViewProvider;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.home_shop.LikeAdapter;
import mm.com.sgshop.app.model.home_shop.LikeBean;
import mm.com.sgshop.app.model.home_shop.LikeItem;
import mm.com.sgshop.app.widget.GridSpacingItemDecoration;

/**
 * the Like Item view provider
 */
public class LikeItemViewProvider extends ItemViewProvider<LikeItem, LikeItemViewProvider.ViewHolder> {
    private static final int MAX_COLUMN = 2;
    private static final int ITEM_SPACE = 8;
    /**
     * Holds the LikeBean list taken from the item on the holder's first bind; refreshData and
     * clearData change it in place.
     */
    private List<LikeBean> mGoodsBeanList;
    private ViewHolder mViewHolder;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LikeItem item) {
        if (mViewHolder == null) {
            mViewHolder = holder;
        }
        holder.mRecyclerView.setLayoutManager(holder.mGridLayoutManager);
        // The list is taken from the item only while the holder has no adapter.
        if (holder.mGoodsAdapter == null) {
            mGoodsBeanList = new ArrayList<>();
            mGoodsBeanList = item.getLikeBeanList();
        }
        holder.mRecyclerView.setAdapter(holder.mGoodsAdapter);
    }
    /**
     * Needs a prior bind: before one happens, the list and holder fields are null and this throws.
     */
    public void refreshData(List<LikeBean> goodsBeanList) {
        mGoodsBeanList.addAll(goodsBeanList);
        mViewHolder.mGoodsAdapter.notifyDataSetChanged();
    }

    public void clearData(List<LikeBean> goodsBeanList) {
        // A null or empty kept list is left as it is, so clearData on it drops the incoming beans.
        if (mGoodsBeanList != null && !mGoodsBeanList.isEmpty()) {
            mGoodsBeanList.clear();
            mGoodsBeanList.addAll(goodsBeanList);
        }
        if (mViewHolder != null)
            mViewHolder.mGoodsAdapter.notifyDataSetChanged();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private RecyclerView mRecyclerView;
        private GridLayoutManager mGridLayoutManager;
        private LikeAdapter mGoodsAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.id_goods_gv);
            // Grid setup happens in the holder constructor, so the decoration is added once per
            // holder.
            mGridLayoutManager = new GridLayoutManager(itemView.getContext(), MAX_COLUMN);
            mGridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(MAX_COLUMN, ITEM_SPACE,false));
        }
    }
}
