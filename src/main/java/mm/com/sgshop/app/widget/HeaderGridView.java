/*
 * When headers exist, setAdapter wraps the given adapter in HeaderAdapter, which shifts every
 * position past the header cells and returns a header or filler view for the first rows.
 * HeaderCell measures each header across the whole row rather than one column, and FillerCell
 * copies that header's height so the row is sized for it. columns() is shared by the adapter's
 * position sums so rows and positions agree.
 */
package mm.com.sgshop.app.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A GridView with header views above its items. Each header fills a whole row: it takes the
 * row's first position (clickable) and empty, disabled cells take the rest, so the adapter's
 * item i is at position i + headers × columns. Add headers before setAdapter.
 */
public class HeaderGridView extends GridView {

    private final List<View> mHeaders = new ArrayList<>();

    public HeaderGridView(Context context) {
        super(context);
    }

    public HeaderGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addHeaderView(View v) {
        mHeaders.add(new HeaderCell(v));
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // With no headers the adapter goes in unwrapped, so positions are the adapter's own.
        super.setAdapter(mHeaders.isEmpty() ? adapter : new HeaderAdapter(adapter));
    }

    /**
     * Clamped to at least one so the division and modulo by columns() in the adapter never divide
     * by zero.
     */
    private int columns() {
        return Math.max(getNumColumns(), 1);
    }

    /** Holds a header and measures it across the grid's full inner width. */
    private class HeaderCell extends FrameLayout {
        HeaderCell(View header) {
            super(HeaderGridView.this.getContext());
            addView(header);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // Uses the grid's last measured width; before the grid has a width this is 0 or less
            // and the header falls back to the spec the grid gives it.
            int width = HeaderGridView.this.getMeasuredWidth() - HeaderGridView.this.getPaddingLeft()
                    - HeaderGridView.this.getPaddingRight();
            super.onMeasure(width > 0 ? MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY)
                    : widthMeasureSpec, heightMeasureSpec);
        }
    }

    /** Fills the rest of a header row, as tall as its header so the next row starts below it. */
    private static class FillerCell extends View {
        private final View mHeader;

        FillerCell(Context context, View header) {
            super(context);
            mHeader = header;
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            // The width is what the grid offers, but the height follows the header so the row is
            // at least as tall as its header.
            setMeasuredDimension(getDefaultSize(0, widthMeasureSpec), mHeader.getMeasuredHeight());
        }
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter mAdapter;

        HeaderAdapter(ListAdapter adapter) {
            mAdapter = adapter;
            // Forwarding the wrapped adapter's change events makes the grid refresh when the inner
            // data changes.
            adapter.registerDataSetObserver(new DataSetObserver() {
                @Override
                public void onChanged() {
                    notifyDataSetChanged();
                }

                @Override
                public void onInvalidated() {
                    notifyDataSetInvalidated();
                }
            });
        }

        /**
         * Example: 2 headers in a 3-column grid give 6 header cells, positions 0 to 5, and adapter
         * item 0 sits at position 6.
         */
        private int headerCells() {
            return mHeaders.size() * columns();
        }

        @Override
        public int getCount() {
            return headerCells() + mAdapter.getCount();
        }

        @Override
        public Object getItem(int position) {
            return position < headerCells() ? null : mAdapter.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            return position < headerCells() ? -1 : mAdapter.getItemId(position - headerCells());
        }

        @Override
        public boolean areAllItemsEnabled() {
            // False because filler cells are disabled, which makes the grid ask isEnabled position
            // by position.
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            // Only a header row's first cell, the one holding the header, is enabled; with 3
            // columns, positions 0 and 3 are, while 1, 2, 4 and 5 are not.
            return position < headerCells() ? position % columns() == 0 : mAdapter.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            // No extra view type is needed, because header positions report IGNORE_ITEM_VIEW_TYPE.
            return mAdapter.getViewTypeCount();
        }

        /** Header and filler cells are never recycled. */
        @Override
        public int getItemViewType(int position) {
            return position < headerCells() ? IGNORE_ITEM_VIEW_TYPE : mAdapter.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return mAdapter.getView(position - headerCells(), convertView, parent);
            }
            // position / columns() picks the header of that row; the same header view object is
            // returned on every call, while a new filler is built each time.
            View header = mHeaders.get(position / columns());
            return position % columns() == 0 ? header : new FillerCell(getContext(), header);
        }
    }
}
