/*
 * Shows a Top10SellersItem as a row that holds a nested list scrolling sideways. The ViewHolder
 * finds the inner RecyclerView and creates one horizontal LinearLayoutManager for it. Each bind
 * attaches that manager and a new Top10SellersAdapter built over the item's seller list.
 */
package mm.com.sgshop.app.android.index.viewprovider;

import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import me.drakeet.multitype.ItemViewProvider;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.home_shop.Top10SellersAdapter;
import mm.com.sgshop.app.model.home_shop.Top10SellersItem;

public class Top10SellersItemViewProvider extends ItemViewProvider<Top10SellersItem,Top10SellersItemViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {

        View view = inflater.inflate(R.layout.item_top_10_sellers,parent,false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull Top10SellersItem item) {

        holder.mRecyclerView.setLayoutManager(holder.mLinearLayoutManager);
        // A new adapter is made on each bind, so a recycled row displays only the sellers of the
        // item bound now.
        holder.mRecyclerView.setAdapter(new Top10SellersAdapter(holder.mRecyclerView.getContext(),item.getTop10SellersBeanList()));

    }


    static class ViewHolder extends  RecyclerView.ViewHolder{

        private RecyclerView mRecyclerView;
        private LinearLayoutManager mLinearLayoutManager;

        ViewHolder(View itemView) {

            super(itemView);

            mRecyclerView = (RecyclerView)itemView.findViewById(R.id.id_top_10_seller_rv);

            mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
            // The horizontal orientation makes the sellers scroll sideways, unlike the vertical
            // poster list.
            mLinearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);

        }
    }
}
