/*
 * Binds a TitleLineItem to a row with a title text and an optional "more" label. Each bind copies
 * the item's title and has-more flag into provider fields, then sets the title and shows or hides
 * the more label. Clicking the more label only shows a short "More" toast.
 */
package mm.com.sgshop.app.android.index.viewprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import me.drakeet.multitype.ItemViewProvider;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.home_shop.TitleLineItem;

public class TitleLineItemViewProvider extends ItemViewProvider<TitleLineItem, TitleLineItemViewProvider.ViewHolder> {

    /**
     * These fields belong to the provider, not to a row, so every row bound by it shares them;
     * they hold the values of the item bound most recently.
     */
    private boolean mHasMore = false;
    private String mTitle = "";

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_title_line, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull TitleLineItem item) {

        mTitle = item.getTitle();
        mHasMore = item.isHasMore();

        // A null or empty title writes "", so a recycled row never keeps the previous item's
        // title.
        if (!TextUtils.isEmpty(mTitle)){

            holder.mTitleTextView.setText(mTitle);
        } else {

            holder.mTitleTextView.setText("");
        }

        if (mHasMore){

            holder.mMoreTextView.setVisibility(View.VISIBLE);
            // A new listener is set on each bind that has more items, replacing whatever the
            // recycled view had before.
            holder.mMoreTextView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Toast.makeText(holder.mTitleTextView.getContext(),"More",Toast.LENGTH_SHORT).show();
                }
            });
        } else {

            // Hiding the label also drops its listener, so a recycled row keeps no click handler
            // from an earlier item.
            holder.mMoreTextView.setVisibility(View.GONE);
            holder.mMoreTextView.setOnClickListener(null);
        }


    }

    static class ViewHolder extends RecyclerView.ViewHolder{

        private TextView mTitleTextView;
        private TextView mMoreTextView;

        ViewHolder(View itemView) {
            super(itemView);

            mTitleTextView = (TextView)itemView.findViewById(R.id.id_title_line_name_tv);
            mMoreTextView = (TextView)itemView.findViewById(R.id.id_title_line_more_tv);
        }
    }

}
