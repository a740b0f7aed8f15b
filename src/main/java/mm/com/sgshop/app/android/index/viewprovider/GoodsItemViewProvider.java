/*
 * Binds a GoodsItem row to a two-column RecyclerView grid backed by GoodsAdapter, and lets the
 * host update that grid later. The first holder bound and the goods list passed to its adapter are
 * kept in provider fields. refreshData and clearData change that list and notify the same adapter,
 * so both expect at least one bind to have happened first.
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
import mm.com.sgshop.app.adapter.home_shop.GoodsAdapter;
import mm.com.sgshop.app.model.home_shop.GoodsBean;
import mm.com.sgshop.app.model.home_shop.GoodsItem;
import mm.com.sgshop.app.widget.GridSpacingItemDecoration;

/**
 * the Goods Item view provider
 */
public class GoodsItemViewProvider extends ItemViewProvider<GoodsItem, GoodsItemViewProvider.ViewHolder> {
    private static final int MAX_COLUMN = 2;
    /**
     * Gap between grid cells, passed to GridSpacingItemDecoration together with MAX_COLUMN.
     */
    private static final int ITEM_SPACE = 8;
    private List<GoodsBean> mGoodsBeanList;
    private ViewHolder mViewHolder;

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_goods, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull GoodsItem item) {
        if (mViewHolder == null) {
            mViewHolder = holder;
        }
        holder.mRecyclerView.setLayoutManager(holder.mGridLayoutManager);
        // The adapter is created once per holder from the item's goods list; later binds keep that
        // adapter and its list.
        if (holder.mGoodsAdapter == null) {
            mGoodsBeanList = new ArrayList<>();
            mGoodsBeanList = item.getGoodsBeanList();
            holder.mGoodsAdapter = new GoodsAdapter(holder.mRecyclerView.getContext(),mGoodsBeanList);
        }
        holder.mRecyclerView.setAdapter(holder.mGoodsAdapter);
    }
    /**
     * Appends the new goods to the kept list and redraws the first bound holder's grid. Calling it
     * before any bind throws a NullPointerException, because both fields are still null.
     */
    public void refreshData(List<GoodsBean> goodsBeanList) {
        mGoodsBeanList.addAll(goodsBeanList);
        mViewHolder.mGoodsAdapter.notifyDataSetChanged();
    }

    public void clearData(List<GoodsBean> goodsBeanList) {
        // The new goods replace the old ones only when the kept list has content; when it is null
        // or empty, they are dropped and only the redraw runs.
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
        private GoodsAdapter mGoodsAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            mRecyclerView = itemView.findViewById(R.id.id_goods_gv);
            // The layout manager and the spacing decoration are set up once in the holder, so
            // rebinding does not stack extra decorations.
            mGridLayoutManager = new GridLayoutManager(itemView.getContext(), MAX_COLUMN);
            mGridLayoutManager.setAutoMeasureEnabled(true);
            mRecyclerView.addItemDecoration(new GridSpacingItemDecoration(MAX_COLUMN, ITEM_SPACE,false));
        }
    }
}
