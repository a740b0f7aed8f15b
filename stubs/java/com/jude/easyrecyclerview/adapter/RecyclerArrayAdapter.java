/* Stand-in for the not-served library EasyRecyclerView (package com.jude.easyrecyclerview.adapter): an adapter
 * over a List<T> with header and footer views, a load-more footer and item clicks. */
package com.jude.easyrecyclerview.adapter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public abstract class RecyclerArrayAdapter<T> extends RecyclerView.Adapter<BaseViewHolder> {

    public interface ItemView {
        View onCreateView(ViewGroup parent);

        void onBindView(View headerView);
    }

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }

    private static final int TYPE_MORE = -2000001, TYPE_NO_MORE = -2000002;
    private static final int MORE = 0, LOADING = 1, NO_MORE = 2;

    protected List<T> mObjects = new ArrayList<>();
    private final List<ItemView> headers = new ArrayList<>();
    private final List<ItemView> footers = new ArrayList<>();
    private OnItemClickListener mItemClickListener;
    private OnLoadMoreListener mLoadMoreListener;
    private int mMoreRes, mNoMoreRes, mMoreState = MORE;

    /**
     * The context is ignored here, while the library keeps it for its own use.
     */
    public RecyclerArrayAdapter(Context context) {
    }

    /** Creates the holder of a data row; viewType is what getViewType returned. */
    public abstract BaseViewHolder OnCreateViewHolder(ViewGroup parent, int viewType);

    /** The view type of the data row at position (headers not counted). */
    public int getViewType(int position) {
        return 0;
    }

    public T getItem(int position) {
        return mObjects.get(position);
    }

    public int getPosition(T item) {
        return mObjects.indexOf(item);
    }

    /** A copy of the data rows. */
    public List<T> getAllData() {
        return new ArrayList<>(mObjects);
    }

    public void add(T object) {
        mObjects.add(object);
        mMoreState = MORE;
        notifyDataSetChanged();
    }

    /** Appends a page; a new page lets the load-more footer ask for the next one. */
    public void addAll(Collection<? extends T> collection) {
        if (collection != null) mObjects.addAll(collection);
        mMoreState = MORE;
        notifyDataSetChanged();
    }

    public void remove(T object) {
        mObjects.remove(object);
        notifyDataSetChanged();
    }

    public void remove(int position) {
        mObjects.remove(position);
        notifyDataSetChanged();
    }

    public void clear() {
        mObjects.clear();
        mMoreState = MORE;
        notifyDataSetChanged();
    }

    public void addHeader(ItemView view) {
        headers.add(view);
        notifyDataSetChanged();
    }

    public void addFooter(ItemView view) {
        footers.add(view);
        notifyDataSetChanged();
    }

    public void removeAllHeader() {
        headers.clear();
        notifyDataSetChanged();
    }

    public void removeAllFooter() {
        footers.clear();
        notifyDataSetChanged();
    }

    /** Shows layout res after the last row; when it is bound, listener.onLoadMore() is called once. */
    public void setMore(int res, OnLoadMoreListener listener) {
        mMoreRes = res;
        mLoadMoreListener = listener;
        mMoreState = MORE;
    }

    public void setNoMore(int res) {
        mNoMoreRes = res;
    }

    /** Ends loading: the no-more footer replaces the more footer until new data arrives. */
    public void stopMore() {
        mMoreState = NO_MORE;
        notifyDataSetChanged();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    /** Headers, footers and the more footer take the whole row of a grid. */
    public GridLayoutManager.SpanSizeLookup obtainGridSpanSizeLookUp(final int maxCount) {
        return new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int p = position - headers.size();
                return p < 0 || p >= mObjects.size() ? maxCount : 1;
            }
        };
    }

    private int moreType() {
        if (mObjects.isEmpty()) return 0;
        if (mMoreState == NO_MORE) return mNoMoreRes != 0 ? TYPE_NO_MORE : 0;
        return mMoreRes != 0 ? TYPE_MORE : 0;
    }

    @Override
    public int getItemCount() {
        return headers.size() + mObjects.size() + footers.size() + (moreType() != 0 ? 1 : 0);
    }

    @Override
    public int getItemViewType(int position) {
        int p = position - headers.size();
        if (p < 0) return System.identityHashCode(headers.get(position));
        if (p < mObjects.size()) return getViewType(p);
        p -= mObjects.size();
        return p < footers.size() ? System.identityHashCode(footers.get(p)) : moreType();
    }

    private ItemView findItemView(int viewType) {
        for (ItemView v : headers) if (System.identityHashCode(v) == viewType) return v;
        for (ItemView v : footers) if (System.identityHashCode(v) == viewType) return v;
        return null;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_MORE || viewType == TYPE_NO_MORE) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(viewType == TYPE_MORE ? mMoreRes : mNoMoreRes, parent, false);
            return new BaseViewHolder<Object>(v) {};
        }
        ItemView itemView = findItemView(viewType);
        if (itemView != null) {
            View v = itemView.onCreateView(parent);
            if (v.getLayoutParams() == null) {
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
            }
            return new BaseViewHolder<Object>(v) {};
        }
        final BaseViewHolder holder = OnCreateViewHolder(parent, viewType);
        if (mItemClickListener != null) {
            holder.itemView.setOnClickListener(v ->
                    mItemClickListener.onItemClick(holder.getAdapterPosition() - headers.size()));
        }
        return holder;
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(BaseViewHolder holder, int position) {
        int p = position - headers.size();
        if (p < 0) {
            headers.get(position).onBindView(holder.itemView);
        } else if (p < mObjects.size()) {
            holder.setData(mObjects.get(p));
        } else if (p - mObjects.size() < footers.size()) {
            footers.get(p - mObjects.size()).onBindView(holder.itemView);
        } else if (holder.getItemViewType() == TYPE_MORE && mMoreState == MORE && mLoadMoreListener != null) {
            mMoreState = LOADING;
            // posted, so the listener never changes the adapter in the middle of a layout pass
            new Handler(Looper.getMainLooper()).post(mLoadMoreListener::onLoadMore);
        }
    }
}
