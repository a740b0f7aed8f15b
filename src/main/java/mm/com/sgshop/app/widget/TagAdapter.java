package mm.com.sgshop.app.widget;

import android.view.View;

import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Supplies the tags of a {@link TagFlowLayout}: one view per item, and which items start
 * selected.
 */
public abstract class TagAdapter<T> {

    private List<T> mTagDatas;
    /** Positions preselected by setSelectedList; cleared once the user changes the selection. */
    final Set<Integer> mCheckedPosList = new HashSet<>();
    /** The layout showing this adapter, set by TagFlowLayout.setAdapter. */
    TagFlowLayout mLayout;

    /** A null list shows no tags. */
    public TagAdapter(List<T> datas) {
        mTagDatas = datas;
    }

    public TagAdapter(T[] datas) {
        mTagDatas = Arrays.asList(datas);
    }

    public int getCount() {
        return mTagDatas == null ? 0 : mTagDatas.size();
    }

    public T getItem(int position) {
        return mTagDatas.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);

    /** Whether the tag at position is shown selected whenever the tags are built. */
    public boolean setSelected(int position, T t) {
        return false;
    }

    /** Preselects the given positions and rebuilds the tags. */
    public void setSelectedList(int... poses) {
        mCheckedPosList.clear();
        for (int pos : poses) {
            mCheckedPosList.add(pos);
        }
        notifyDataChanged();
    }

    /** Rebuilds the tags from the current data. */
    public void notifyDataChanged() {
        if (mLayout != null) {
            mLayout.changeAdapter();
        }
    }
}
