/*
 * Shows the sub-categories of one category, each as a title above a three-column grid of its own
 * children. Each bind gives the nested grid a new CategoryGrandAdapter and passes this adapter's
 * listener down, so taps in any grid report through one CategoryGrandListener. setData swaps the
 * list reference and redraws everything.
 */
package mm.com.sgshop.app.adapter.category;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.category.CategoryNewBean;

public class CategorySubNewAdapter extends RecyclerView.Adapter<CategorySubNewAdapter.ViewHolder> {

    private Context context;
    private List<CategoryNewBean.ListBean.ChildBeanX> data;
    private LayoutInflater inflater;
    private CategoryGrandListener listener;

    /**
     * Keeps the list by reference; it must be non-null because getItemCount calls size() on it.
     */
    public void setData(List<CategoryNewBean.ListBean.ChildBeanX> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public CategorySubNewAdapter(Context context, List<CategoryNewBean.ListBean.ChildBeanX> data, CategoryGrandListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sub_category_new, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        CategoryNewBean.ListBean.ChildBeanX childBeanX = data.get(position);
        holder.tvSubCategoryTitle.setText(childBeanX.getTname());
        // A fresh adapter per bind means a recycled row never keeps the previous sub-category's
        // children, at the cost of creating a new adapter on every bind.
        CategoryGrandAdapter categoryGrandAdapter = new CategoryGrandAdapter(context, childBeanX.getChild(), listener);
        holder.rvGrandCategory.setAdapter(categoryGrandAdapter);
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvSubCategoryTitle;
        private RecyclerView rvGrandCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            tvSubCategoryTitle = (TextView) itemView.findViewById(R.id.tv_sub_category_title);
            rvGrandCategory = (RecyclerView) itemView.findViewById(R.id.rv_grand_category);
            // The layout manager is set once per holder, when the holder is built, so binds only
            // swap adapters. The inner class can use the outer adapter's context here.
            rvGrandCategory.setLayoutManager(new GridLayoutManager(context, 3));
        }
    }
}
