/*
 * Shows local-market goods in a RecyclerView, one row per list entry, with image, name and price.
 * A tap on the row's detail area passes that entry's goods id to an optional ItemClickListener.
 * setData swaps in a new list, while addData appends to the list already held, which may be the
 * caller's own list.
 */
package mm.com.sgshop.app.android.index.adapter;

import android.content.Context;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.index.bean.LocalMarketBean;

public class HomeLocalMarketAdapter extends RecyclerView.Adapter<HomeLocalMarketAdapter.LocalMarketViewHolder> {


    private Context context;
    private List<LocalMarketBean.ListBean> data;
    private LayoutInflater inflater;

    /**
     * May be null. The click handler checks it before calling.
     */
    private ItemClickListener listener;


    public HomeLocalMarketAdapter(Context context, List<LocalMarketBean.ListBean> data, ItemClickListener listener) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.listener = listener;
    }

    public void setData(List<LocalMarketBean.ListBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Appends into the stored list itself, so that list must accept addAll, and a list the caller
     * passed in earlier grows too. Any change redraws every row.
     */
    public void addData(List<LocalMarketBean.ListBean> data) {
        this.data.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public LocalMarketViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_local_market, parent, false);
        return new LocalMarketViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalMarketViewHolder holder, int position) {

        // Final so the click listener below can capture the entry for this position.
        final LocalMarketBean.ListBean good = data.get(position);

        // The image is set only for a non-empty URL. Otherwise the image is cleared so a recycled
        // view does not keep the image it showed last.
        if (good.getImg() != null && !good.getImg().isEmpty()) {
            Uri uri = Uri.parse(good.getImg());
            holder.catalogueGridIv.setImageURI(uri);
        } else {
            holder.catalogueGridIv.setImageURI((Uri) null);
        }


        holder.catalogueGridTitle.setText(good.getGoods_name());

        // The price is shown with a "Ks " prefix. With no price range the text is cleared.
        if (good.getPriceRange() != null) {
            holder.catalogueGridPrice.setText("Ks " + good.getPriceRange().getPrice());
        } else {
            holder.catalogueGridPrice.setText("");
        }

        // Set on every bind, replacing the old listener, so a recycled row reports the id of the
        // goods it shows now.
        holder.llDetail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.goodsDetail(good.getGoodsid());
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        // The list must not be null, since its size is read directly.
        return data.size();
    }

    class LocalMarketViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llDetail;
        SimpleDraweeView catalogueGridIv;
        TextView catalogueGridTitle, catalogueGridPrice;

        public LocalMarketViewHolder(View itemView) {
            super(itemView);
            llDetail = (LinearLayout) itemView.findViewById(R.id.ll_detail);
            catalogueGridIv = (SimpleDraweeView) itemView.findViewById(R.id.catalogue_grid_iv);
            catalogueGridTitle = (TextView) itemView.findViewById(R.id.catalogue_grid_title);
            catalogueGridPrice = (TextView) itemView.findViewById(R.id.catalogue_grid_price);
        }
    }


    /**
     * Callback for a tap on a row's detail area, receiving that row's goods id.
     */
    public interface ItemClickListener {
        void goodsDetail(String goodsId);
    }
}
