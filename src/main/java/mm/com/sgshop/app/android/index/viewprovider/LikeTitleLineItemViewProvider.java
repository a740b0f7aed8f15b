/*
 * Supplies a fixed header row by inflating item_you_like_layout; nothing in the LikeTitleLineItem
 * is read, so binding leaves the view as inflated.
 */
package mm.com.sgshop.app.android.index.viewprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewProvider;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.home_shop.LikeTitleLineItem;

/**
 * the LikeTitleLine view provider
 */
public class LikeTitleLineItemViewProvider extends ItemViewProvider<LikeTitleLineItem, LikeTitleLineItemViewProvider.ViewHolder> {

    /**
     * Holds no view references, because nothing in the row changes from item to item.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        ViewHolder(View itemView) {
            super(itemView);

        }
    }

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_you_like_layout, parent, false);
        return new ViewHolder(view);
    }

    /**
     * Left empty, since the inflated layout already shows everything this row displays.
     */
    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull LikeTitleLineItem goodsTitleLineItem) {

    }
}
