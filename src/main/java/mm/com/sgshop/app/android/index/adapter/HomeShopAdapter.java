/*
 * Adapts a list of LikeBean entries to a RecyclerView, reporting one row per entry. The list is
 * kept by reference from the constructor.
 */
package mm.com.sgshop.app.android.index.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import mm.com.sgshop.app.model.home_shop.LikeBean;

public class HomeShopAdapter extends RecyclerView.Adapter<HomeShopAdapter.HomeShopViewHolder> {


    private Context context;
    /**
     * Must not be null, because getItemCount reads its size directly.
     */
    private List<LikeBean> likeInfoList;

    public HomeShopAdapter(Context context, List<LikeBean> likeInfoList) {
        this.context = context;
        this.likeInfoList = likeInfoList;
    }

    @Override
    public HomeShopViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return null;
    }

    @Override
    public void onBindViewHolder(HomeShopViewHolder holder, int position) {

    }

    @Override
    public int getItemCount() {
        return likeInfoList.size();
    }


    class HomeShopViewHolder extends RecyclerView.ViewHolder {
        public HomeShopViewHolder(View itemView) {
            super(itemView);

        }
    }

}
