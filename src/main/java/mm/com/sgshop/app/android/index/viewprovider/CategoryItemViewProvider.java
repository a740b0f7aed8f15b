/*
 * Binds a CategoryItem row to a non-scrolling grid backed by CategoryAdapter. A caller registers a
 * SwitchFragmentListener on the provider. Each bind installs an adapter-level listener that
 * forwards category picks to it, always passing 1 as currentItem along with the picked category id
 * and title.
 */
package mm.com.sgshop.app.android.index.viewprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewProvider;

import mm.com.sgshop.app.Interface.SwitchFragmentListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.home_shop.CategoryAdapter;
import mm.com.sgshop.app.model.home_shop.CategoryItem;
import mm.com.sgshop.app.widget.NoScrollGridView;

/**
 * the Category Item view provider
 */
public class CategoryItemViewProvider extends ItemViewProvider<CategoryItem, CategoryItemViewProvider.ViewHolder> {
    /**
     * Optional; while it is null, category picks are ignored.
     */
    private SwitchFragmentListener mSwitchFragmentListener;
    public void setOnSwitchFragmentListener(SwitchFragmentListener switchFragmentListener) {
        this.mSwitchFragmentListener = switchFragmentListener;
    }

    static class ViewHolder extends RecyclerView.ViewHolder {
        private NoScrollGridView mGridView;
        private CategoryAdapter mCategoryAdapter;

        ViewHolder(View itemView) {
            super(itemView);
            mGridView = itemView.findViewById(R.id.id_category_gv);
        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_category, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull CategoryItem categoryItem) {
        // The adapter is built once per holder from the first bound item's category list, and
        // later binds of that holder reuse it.
        if (holder.mCategoryAdapter == null) {
            holder.mCategoryAdapter = new CategoryAdapter(holder.mGridView.getContext(), categoryItem.getCategoryBeanList());
        }
        holder.mGridView.setAdapter(holder.mCategoryAdapter);
        // Re-registered on every bind, so the adapter forwards to whichever provider listener is
        // set at that moment; the adapter's own currentItem argument is replaced with 1.
        holder.mCategoryAdapter.setOnSwitchFragmentListener(new SwitchFragmentListener() {
            @Override
            public void switchFragment(int currentItem, String cateId, String title) {
                if (mSwitchFragmentListener != null)
                mSwitchFragmentListener.switchFragment(1,cateId,title);
            }
        });
    }
}
