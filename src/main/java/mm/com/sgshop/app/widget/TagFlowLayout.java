package mm.com.sgshop.app.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A {@link FlowLayout} of tags from a {@link TagAdapter}. Tapping an enabled tag toggles its
 * selection (shown through View.setSelected, so tag backgrounds use state_selected), then the
 * select listener and the click listener are told. The layout attribute app:max_select limits
 * the selection: 1 makes a tap replace the selected tag, -1 (the default) allows any number.
 */
public class TagFlowLayout extends FlowLayout {

    public interface OnSelectListener {
        void onSelected(Set<Integer> selectPosSet);
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private TagAdapter mTagAdapter;
    private int mSelectedMax = -1;
    private final Set<Integer> mSelectedView = new HashSet<>();
    private OnSelectListener mOnSelectListener;
    private OnTagClickListener mOnTagClickListener;

    public TagFlowLayout(Context context) {
        this(context, null);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        for (int i = 0; attrs != null && i < attrs.getAttributeCount(); i++) {
            if ("max_select".equals(attrs.getAttributeName(i))) {
                mSelectedMax = attrs.getAttributeIntValue(i, -1);
            }
        }
    }

    public void setOnSelectListener(OnSelectListener onSelectListener) {
        mOnSelectListener = onSelectListener;
    }

    public void setOnTagClickListener(OnTagClickListener onTagClickListener) {
        mOnTagClickListener = onTagClickListener;
    }

    public void setAdapter(TagAdapter adapter) {
        mTagAdapter = adapter;
        adapter.mLayout = this;
        changeAdapter();
    }

    public TagAdapter getAdapter() {
        return mTagAdapter;
    }

    /** Positions of the selected tags (a copy). */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(mSelectedView);
    }

    /**
     * Rebuilds every tag view. A tag starts selected when the adapter's setSelected says so or
     * its position was preselected with setSelectedList.
     */
    @SuppressWarnings("unchecked")
    void changeAdapter() {
        removeAllViews();
        mSelectedView.clear();
        for (int i = 0; i < mTagAdapter.getCount(); i++) {
            Object item = mTagAdapter.getItem(i);
            View tagView = mTagAdapter.getView(this, i, item);
            if (mTagAdapter.mCheckedPosList.contains(i) || mTagAdapter.setSelected(i, item)) {
                mSelectedView.add(i);
                tagView.setSelected(true);
            }
            final int position = i;
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    doSelect(v, position);
                }
            });
            addView(tagView);
        }
    }

    private void doSelect(View view, int position) {
        boolean changed = true;
        if (mSelectedView.remove(position)) {
            view.setSelected(false);
        } else if (mSelectedMax == 1 && mSelectedView.size() == 1) {
            getChildAt(mSelectedView.iterator().next()).setSelected(false);
            mSelectedView.clear();
            mSelectedView.add(position);
            view.setSelected(true);
        } else if (mSelectedMax < 0 || mSelectedView.size() < mSelectedMax) {
            mSelectedView.add(position);
            view.setSelected(true);
        } else {
            changed = false;
        }
        if (changed) {
            // The user now owns the selection, so a later rebuild does not restore the preset.
            mTagAdapter.mCheckedPosList.clear();
            if (mOnSelectListener != null) {
                mOnSelectListener.onSelected(new HashSet<>(mSelectedView));
            }
        }
        if (mOnTagClickListener != null) {
            mOnTagClickListener.onTagClick(view, position, this);
        }
    }
}
