/* Stand-in for the not-served library EasyRecyclerView (package com.jude.easyrecyclerview): a RecyclerView
 * inside a SwipeRefreshLayout, with an empty view that can be shown in its place. */
package com.jude.easyrecyclerview;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class EasyRecyclerView extends FrameLayout {
    private final SwipeRefreshLayout mPtrLayout;
    private final RecyclerView mRecycler;
    private final FrameLayout mEmptyView;

    public EasyRecyclerView(Context context) {
        this(context, null);
    }

    public EasyRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPtrLayout = new SwipeRefreshLayout(context);
        mPtrLayout.setEnabled(false); // pull-to-refresh only once a listener is set
        mRecycler = new RecyclerView(context);
        mRecycler.setLayoutManager(new android.support.v7.widget.LinearLayoutManager(context));
        mPtrLayout.addView(mRecycler, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        addView(mPtrLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mEmptyView = new FrameLayout(context);
        mEmptyView.setVisibility(GONE);
        addView(mEmptyView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public RecyclerView getRecyclerView() {
        return mRecycler;
    }

    /** Sets the adapter and shows the list again. */
    public void setAdapter(RecyclerView.Adapter adapter) {
        mRecycler.setAdapter(adapter);
        showRecycler();
    }

    public void setLayoutManager(RecyclerView.LayoutManager manager) {
        mRecycler.setLayoutManager(manager);
    }

    public void setItemAnimator(RecyclerView.ItemAnimator animator) {
        mRecycler.setItemAnimator(animator);
    }

    public void setOnScrollListener(RecyclerView.OnScrollListener listener) {
        mRecycler.addOnScrollListener(listener);
    }

    public void scrollToPosition(int position) {
        mRecycler.scrollToPosition(position);
    }

    public void setRefreshListener(SwipeRefreshLayout.OnRefreshListener listener) {
        mPtrLayout.setEnabled(true);
        mPtrLayout.setOnRefreshListener(listener);
    }

    public void setRefreshing(boolean refreshing) {
        mPtrLayout.setRefreshing(refreshing);
    }

    public void setRefreshingColorResources(int... colorRes) {
        mPtrLayout.setColorSchemeResources(colorRes);
    }

    /** The view shown by showEmpty() instead of the list. */
    public void setEmptyView(View emptyView) {
        mEmptyView.removeAllViews();
        mEmptyView.addView(emptyView);
    }

    public void showEmpty() {
        mPtrLayout.setRefreshing(false);
        mPtrLayout.setVisibility(GONE);
        mEmptyView.setVisibility(VISIBLE);
    }

    public void showRecycler() {
        mEmptyView.setVisibility(GONE);
        mPtrLayout.setVisibility(VISIBLE);
    }
}
