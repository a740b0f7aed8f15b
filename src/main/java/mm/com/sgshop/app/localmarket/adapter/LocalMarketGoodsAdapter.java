/*
 * Displays a checkout's cart lines read-only, each row with an image, goods name, SKU name, price
 * and quantity. Images load through Picasso, and rows without an image URL show a bundled
 * placeholder instead.
 */
package mm.com.sgshop.app.localmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.localmarket.bean.LocalMarketCheckoutBean;

public class LocalMarketGoodsAdapter extends RecyclerView.Adapter<LocalMarketGoodsAdapter.GoodsViewHolder> {

    private Context context;
    /**
     * Each CartsBean supplies a goods part (image, name), a sku part (name, price) and a quantity.
     * Every bind reads both nested parts, so neither may be null.
     */
    private List<LocalMarketCheckoutBean.CartsBean> data;
    private LayoutInflater inflater;

    public LocalMarketGoodsAdapter(Context context, List<LocalMarketCheckoutBean.CartsBean> data) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GoodsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_local_market_goods, parent, false);
        return new GoodsViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsViewHolder holder, int position) {
        LocalMarketCheckoutBean.CartsBean bean = data.get(position);
        // A null or empty image URL goes to the placeholder branch.
        if (!TextUtils.isEmpty(bean.getGoods().getImage())) {
            Picasso.with(context).load(bean.getGoods().getImage()).into(holder.ivGoods);
        } else {
            // Cancelling first stops an image still loading for this reused holder's earlier item
            // from landing over the placeholder later.
            Picasso.with(context).cancelRequest(holder.ivGoods);
            holder.ivGoods.setImageResource(R.mipmap.info_from_taobao_default_pic);
        }

        holder.tvGoodsName.setText(bean.getGoods().getGoods_name());
        holder.tvGoodsParameter.setText(bean.getSku().getName());

        // Values are joined as text with no formatting. A price of 2500 shows as "Ks 2500", and a
        // quantity of 3 shows as "x3".
        holder.tvGoodsPrice.setText("Ks " + bean.getSku().getPrice());
        holder.tvQuqntity.setText("x" + bean.getQuantity());

    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    class GoodsViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivGoods;
        private TextView tvGoodsName;
        private TextView tvGoodsParameter;
        private TextView tvGoodsPrice;
        private TextView tvQuqntity;

        public GoodsViewHolder(View itemView) {
            super(itemView);

            ivGoods = itemView.findViewById(R.id.item_bfm_cart_order_goods_iv);
            tvGoodsName = itemView.findViewById(R.id.item_bfm_cart_goods_title_tv);
            tvGoodsParameter = itemView.findViewById(R.id.item_bfm_cart_goods_type_tv);
            tvGoodsPrice = itemView.findViewById(R.id.item_bfm_cartorder_price_tv);
            tvQuqntity = itemView.findViewById(R.id.item_bfm_cartorder_amount_tv);

        }
    }
}
