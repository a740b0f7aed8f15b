/*
 * Shows the top-level categories as icons and marks the selected one with a line. Selection is a
 * flag on each bean: when a list arrives through the constructor or setData, the first item is
 * marked, and setSelectedPosition moves the mark by type id. A click does not move the mark
 * itself; it only hands the bean to OnCategoryClickListener, and the highlight changes when
 * setSelectedPosition is called.
 */
package mm.com.sgshop.app.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.category.CategoryNewBean;

public class CategoryNewAdapter extends RecyclerView.Adapter<CategoryNewAdapter.ViewHolder> {
    private Context context;
    private List<CategoryNewBean.ListBean> data;
    private LayoutInflater inflater;
    private OnCategoryClickListener listener;

    /**
     * Set only by setSelectedPosition, so it stays null after a list is loaded even though item 0
     * is already drawn as selected.
     */
    private String selectedTypeId;

    /**
     * Marks the first item selected and leaves the other beans' flags and selectedTypeId
     * unchanged.
     */
    public void setData(List<CategoryNewBean.ListBean> data) {
        if(data != null && data.size() > 0) {
            data.get(0).setSelected(true);
        }
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Both selectedTypeId and data must be non-null, since the code calls equals on the id and
     * iterates the list. For example, with type ids "1", "2" and "3", passing "2" flags only the
     * second bean. An id that matches no bean clears every flag, so no row shows the line.
     */
    public void setSelectedPosition(String selectedTypeId) {
        this.selectedTypeId = selectedTypeId;
        for (CategoryNewBean.ListBean listBean : data) {
            if (selectedTypeId.equals(listBean.getTypeid())) {
                listBean.setSelected(true);
            } else {
                listBean.setSelected(false);
            }
        }
        notifyDataSetChanged();
    }

    public String getSelectedTypeId() {
        return selectedTypeId;
    }

    /**
     * Marks the first category as selected before storing the list, so the first draw already
     * shows a selection.
     */
    public CategoryNewAdapter(Context context, List<CategoryNewBean.ListBean> data, OnCategoryClickListener listener) {
        this.context = context;
        if(data != null && data.size() > 0) {
            data.get(0).setSelected(true);
        }
        this.data = data;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_category_new, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryNewBean.ListBean listBean = data.get(position);
        // Both branches are needed because recycled rows may still show the line from a previously
        // selected item.
        if (listBean.isSelected()) {
            holder.viewLine.setVisibility(View.VISIBLE);
        } else {
            holder.viewLine.setVisibility(View.GONE);
        }
        // Cancelling before setting the default stops a pending load for the recycled view's
        // previous item from replacing it later.
        if (TextUtils.isEmpty(listBean.getIcon())) {
            Picasso.with(context).cancelRequest(holder.ivCategory);
            holder.ivCategory.setImageResource(R.mipmap.default_loading_pic);
        } else {
            Picasso.with(context)
                    .load(listBean.getIcon())
                    .error(R.mipmap.default_loading_pic)
                    .placeholder(R.mipmap.default_loading_pic)
                    .into(holder.ivCategory);
        }
        holder.llCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the whole bean; the listener decides whether to move the highlight
                // through setSelectedPosition.
                if (listener != null) {
                    listener.categoryItemClick(listBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private View viewLine;
        private ImageView ivCategory;
        private LinearLayout llCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            viewLine = itemView.findViewById(R.id.view_line);
            ivCategory = (ImageView) itemView.findViewById(R.id.iv_category);
            llCategory = (LinearLayout) itemView.findViewById(R.id.ll_category);
        }
    }

    public interface OnCategoryClickListener {
        void categoryItemClick(CategoryNewBean.ListBean listBean);
    }
}
