/*
 * Shows a PosterItem as a row that holds its own vertical nested list. onCreateViewHolder inflates
 * the row, and the ViewHolder creates one LinearLayoutManager for its inner RecyclerView.
 * onBindViewHolder attaches that manager and a new PosterAdapter built over the item's poster
 * list.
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
import mm.com.sgshop.app.adapter.home_shop.PosterAdapter;
import mm.com.sgshop.app.model.home_shop.PosterItem;

public class PosterItemViewProvider extends ItemViewProvider<PosterItem, PosterItemViewProvider.ViewHolder> {

    @NonNull
    @Override
    protected ViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        View view = inflater.inflate(R.layout.item_poster, parent, false);
        return new ViewHolder(view);
    }

    @Override
    protected void onBindViewHolder(@NonNull ViewHolder holder, @NonNull PosterItem item) {

        holder.mRecyclerView.setLayoutManager(holder.mLinearLayoutManager);
        // A new adapter is built on every bind, so a recycled row shows only the posters of the
        // item bound now.
        holder.mRecyclerView.setAdapter(new PosterAdapter(holder.mRecyclerView.getContext(),item.getPosterBeanList()));

    }

    static class ViewHolder extends RecyclerView.ViewHolder{
        private RecyclerView mRecyclerView;
        private LinearLayoutManager mLinearLayoutManager;

        ViewHolder(View itemView) {

            super(itemView);

            mRecyclerView = (RecyclerView)itemView.findViewById(R.id.id_poster_rv);

            // Each holder creates its own manager, because a RecyclerView layout manager can be
            // attached to only one RecyclerView at a time.
            mLinearLayoutManager = new LinearLayoutManager(itemView.getContext());
            mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        }
    }



}
