/*
 * Shows a list of child tags as text rows and keeps exactly one of them selected by storing the
 * flag on the beans themselves. Each bind copies the bean's selected flag onto its TextView. A
 * click sets the flag only on the clicked position, clears every other bean, reports the bean to
 * the optional listener, and then redraws all rows. The list passed to the constructor is kept by
 * reference, and refreshData rewrites that same list in place.
 */
package mm.com.sgshop.app.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.category.CategotyChildTagBean;

public class CategoryChildTagAdapter extends RecyclerView.Adapter<CategoryChildTagAdapter.CategoryChildTagViewHolder> {
    private static final int MAX_COUNT = 10;
    private Context mContext;
    private OnChildTagClickListener mOnChildTagClickListener;
    /**
     * Shared with the caller, not copied; the selection state lives in the beans' own selected
     * flags, so it survives rebinding and list refreshes that reuse the same bean objects.
     */
    private List<CategotyChildTagBean> mCategotyChildTagBeenList;

    public CategoryChildTagAdapter(Context mContext, List<CategotyChildTagBean> mCategotyChildTagBeenList) {
        this.mContext = mContext;
        this.mCategotyChildTagBeenList = mCategotyChildTagBeenList;
    }

    /**
     * Optional; while it is null, a click still moves the selection and redraws the rows.
     */
    public void setOnChildTagClickListener(OnChildTagClickListener mOnChildTagClickListener) {
        this.mOnChildTagClickListener = mOnChildTagClickListener;
    }

    @Override
    public CategoryChildTagViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.category_tab_layout, parent, false);
        CategoryChildTagViewHolder mCategoryChildTagViewHolder = new CategoryChildTagViewHolder(view);
        return mCategoryChildTagViewHolder;
    }

    @Override
    public void onBindViewHolder(final CategoryChildTagViewHolder holderCustom, final int position) {
        final CategotyChildTagBean mCategotyChildTagBean = mCategotyChildTagBeenList.get(position);
        holderCustom.mTagTextView.setText(mCategotyChildTagBean.getName());
        // Both branches are needed because holders are recycled, so a view last bound to a
        // selected tag would otherwise stay highlighted.
        if (mCategotyChildTagBean.isSelected()) {
            holderCustom.mTagTextView.setSelected(true);
        } else {
            holderCustom.mTagTextView.setSelected(false);
        }

        // The captured position stays correct because each click ends with notifyDataSetChanged,
        // which rebinds every row and replaces this listener.
        holderCustom.mTagTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // For example, tapping position 2 of four tags leaves beans 0, 1 and 3 unselected
                // and bean 2 selected.
                for (CategotyChildTagBean mSubCategotyChildTagBean : mCategotyChildTagBeenList) {
                    if (mCategotyChildTagBeenList.indexOf(mSubCategotyChildTagBean) == position) {
                        mSubCategotyChildTagBean.setSelected(true);
                    } else {
                        mSubCategotyChildTagBean.setSelected(false);
                    }
                }

                // The flags are already updated here, so the listener receives a bean whose
                // isSelected() returns true.
                if (mOnChildTagClickListener != null) {
                    mOnChildTagClickListener.onChildTagClick(mCategotyChildTagBean);
                }

                // A full refresh is used because the row that was selected before, anywhere in the
                // list, must also lose its highlight.
                notifyDataSetChanged();
            }
        });
    }

    @Override
    public int getItemCount() {
        return mCategotyChildTagBeenList.size();
    }


    public interface OnChildTagClickListener {
        public void onChildTagClick(CategotyChildTagBean mCategotyChildTagBean);
    }

    public class CategoryChildTagViewHolder extends RecyclerView.ViewHolder {
        private TextView mTagTextView;

        public CategoryChildTagViewHolder(View itemView) {
            super(itemView);
            mTagTextView = (TextView) itemView.findViewById(R.id.id_category_child_tag_tv);
        }
    }


    /**
     * Replaces the contents of the adapter's existing list instead of swapping the reference, so
     * anyone holding that list sees the new items too. The argument must be a different list
     * object, because clearing first would otherwise empty it before addAll runs.
     */
    public void refreshData(List<CategotyChildTagBean> mCategotyChildTagBeanList) {
        if (mCategotyChildTagBeenList != null && !mCategotyChildTagBeenList.isEmpty()) {
            mCategotyChildTagBeenList.clear();
        }
        mCategotyChildTagBeenList.addAll(mCategotyChildTagBeanList);
        notifyDataSetChanged();
    }
}
