/* Stand-in for the not-served library LFRecyclerView (package com.garretor.refreshrecyclerview): a RecyclerView
 * with pull-to-refresh, one header view above the adapter's rows and a load-more footer below them. */
package com.garretor.refreshrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

public class LFRecyclerView extends SwipeRefreshLayout {

    public interface LFRecyclerViewListener {
        void onRefresh();

        void onLoadMore();
    }

    public interface LFRecyclerViewScrollChange {
        void onRecyclerViewScrollChange(View view, int scrollX, int scrollY);
    }

    private static final int TYPE_HEADER = -1001, TYPE_FOOTER = -1002;

    private final RecyclerView mRecyclerView;
    private Wrapper mWrapper;
    private View mHeader;
    private boolean mLoadMore, mAutoLoadMore, mLoading;
    private OnItemClickListener mItemClickListener;
    private LFRecyclerViewListener mListener;
    private LFRecyclerViewScrollChange mScrollChange;

    public LFRecyclerView(Context context) {
        this(context, null);
    }

    public LFRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRecyclerView = new RecyclerView(context);
        addView(mRecyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        setOnRefreshListener(() -> {
            if (mListener != null) mListener.onRefresh();
        });
        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView rv, int dx, int dy) {
                if (mScrollChange != null) {
                    mScrollChange.onRecyclerViewScrollChange(rv, rv.computeHorizontalScrollOffset(), rv.computeVerticalScrollOffset());
                }
                if (dy > 0 && mAutoLoadMore && !rv.canScrollVertically(1)) loadMore();
            }
        });
    }

    private void loadMore() {
        if (!mLoadMore || mLoading || mListener == null) return;
        mLoading = true;
        if (mWrapper != null) mWrapper.notifyItemChanged(mWrapper.getItemCount() - 1);
        mListener.onLoadMore();
    }

    public void setAdapter(RecyclerView.Adapter adapter) {
        mWrapper = new Wrapper(adapter);
        mRecyclerView.setAdapter(mWrapper);
    }

    public void setLayoutManager(RecyclerView.LayoutManager layoutManager) {
        mRecyclerView.setLayoutManager(layoutManager);
    }

    public void setHeaderView(View header) {
        mHeader = header;
        if (mWrapper != null) mWrapper.notifyDataSetChanged();
    }

    public void setRefresh(boolean refresh) {
        setEnabled(refresh);
    }

    public void setLoadMore(boolean loadMore) {
        mLoadMore = loadMore;
        if (mWrapper != null) mWrapper.notifyDataSetChanged();
    }

    /** With auto load-more, scrolling to the end loads the next page; otherwise a tap on the footer does. */
    public void setAutoLoadMore(boolean autoLoadMore) {
        mAutoLoadMore = autoLoadMore;
    }

    /** The footer shows its state (more / loading) at all times here. */
    public void setNoDateShow() {
    }

    public void stopRefresh(boolean succeeded) {
        setRefreshing(false);
    }

    public void stopLoadMore() {
        mLoading = false;
        if (mWrapper != null && mLoadMore) mWrapper.notifyItemChanged(mWrapper.getItemCount() - 1);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mItemClickListener = listener;
    }

    public void setLFRecyclerViewListener(LFRecyclerViewListener listener) {
        mListener = listener;
    }

    public void setScrollChangeListener(LFRecyclerViewScrollChange listener) {
        mScrollChange = listener;
    }

    /** Puts the header row before and the footer row after the rows of the app's adapter. */
    private class Wrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private final RecyclerView.Adapter inner;

        Wrapper(RecyclerView.Adapter inner) {
            this.inner = inner;
            inner.registerAdapterDataObserver(new RecyclerView.AdapterDataObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeChanged(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeInserted(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeRemoved(int start, int count) {
                    notifyDataSetChanged();
                }

                @Override
                public void onItemRangeMoved(int from, int to, int count) {
                    notifyDataSetChanged();
                }
            });
        }

        private int headerCount() {
            return mHeader != null ? 1 : 0;
        }

        @Override
        public int getItemCount() {
            return headerCount() + inner.getItemCount() + (mLoadMore ? 1 : 0);
        }

        @Override
        public int getItemViewType(int position) {
            if (position < headerCount()) return TYPE_HEADER;
            int p = position - headerCount();
            return p < inner.getItemCount() ? inner.getItemViewType(p) : TYPE_FOOTER;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            if (viewType == TYPE_HEADER || viewType == TYPE_FOOTER) {
                View v;
                if (viewType == TYPE_HEADER) {
                    v = new FrameLayout(parent.getContext());
                } else {
                    TextView footer = new TextView(parent.getContext());
                    footer.setGravity(Gravity.CENTER);
                    int pad = (int) (12 * getResources().getDisplayMetrics().density);
                    footer.setPadding(pad, pad, pad, pad);
                    footer.setOnClickListener(x -> loadMore());
                    v = footer;
                }
                v.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT));
                return new RecyclerView.ViewHolder(v) {};
            }
            final RecyclerView.ViewHolder vh = inner.onCreateViewHolder(parent, viewType);
            if (mItemClickListener != null && !vh.itemView.hasOnClickListeners()) {
                vh.itemView.setOnClickListener(x -> mItemClickListener.onClick(vh.getAdapterPosition() - headerCount()));
                vh.itemView.setOnLongClickListener(x -> {
                    mItemClickListener.onLongClick(vh.getAdapterPosition() - headerCount());
                    return true;
                });
            }
            return vh;
        }

        @Override
        @SuppressWarnings("unchecked")
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            int type = holder.getItemViewType();
            if (type == TYPE_HEADER) {
                ViewGroup box = (ViewGroup) holder.itemView;
                if (mHeader.getParent() != box) {
                    if (mHeader.getParent() != null) ((ViewGroup) mHeader.getParent()).removeView(mHeader);
                    box.removeAllViews();
                    box.addView(mHeader, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT));
                }
            } else if (type == TYPE_FOOTER) {
                ((TextView) holder.itemView).setText(mLoading ? "Loading..." : "Load more");
            } else {
                inner.onBindViewHolder(holder, position - headerCount());
            }
        }
    }
}
