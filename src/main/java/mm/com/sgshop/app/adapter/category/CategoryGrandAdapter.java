/*
 * Fills a grid of leaf categories, each cell with a name and an icon, and reports a tapped cell's
 * name and type id through CategoryGrandListener. CategorySubNewAdapter creates one of these for
 * each sub-category row and passes down its own listener, so taps from every grid reach the same
 * callback.
 */
package mm.com.sgshop.app.adapter.category;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.category.CategoryNewBean;

public class CategoryGrandAdapter extends RecyclerView.Adapter<CategoryGrandAdapter.ViewHolder> {

    private Context context;
    private List<CategoryNewBean.ListBean.ChildBeanX.ChildBean> data;
    private LayoutInflater inflater;
    /**
     * May be null, in which case taps are ignored.
     */
    private CategoryGrandListener listener;

    public CategoryGrandAdapter(Context context, List<CategoryNewBean.ListBean.ChildBeanX.ChildBean> data, CategoryGrandListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_grand_category, null);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        final CategoryNewBean.ListBean.ChildBeanX.ChildBean childBean = data.get(position);
        holder.tvName.setText(childBean.getTname());
        // With no icon, any pending Picasso load for this recycled ImageView is cancelled first,
        // so it cannot finish later and overwrite the default image with the previous item's icon.
        if (TextUtils.isEmpty(childBean.getIcon())) {
            Picasso.with(context).cancelRequest(holder.ivIcon);
            holder.ivIcon.setImageResource(R.mipmap.default_loading_pic);
        } else {
            // The default image is used both while loading and when the load fails, so a cell
            // never stays blank.
            Picasso.with(context)
                    .load(childBean.getIcon())
                    .error(R.mipmap.default_loading_pic)
                    .placeholder(R.mipmap.default_loading_pic)
                    .into(holder.ivIcon);
        }

        holder.rlGrandCategory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // Only the name and typeid are passed, not the bean, so the receiver cannot
                    // read other fields of the tapped child.
                    listener.grandCategory(childBean.getTname(), childBean.getTypeid());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivIcon;
        private TextView tvName;
        private RelativeLayout rlGrandCategory;

        public ViewHolder(View itemView) {
            super(itemView);
            ivIcon = (ImageView) itemView.findViewById(R.id.iv_icon);
            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            rlGrandCategory = (RelativeLayout) itemView.findViewById(R.id.rl_grand_category);
        }
    }
}
