/*
 * Shows the items of one order, each with its image, name, SKU name, price and quantity, plus an
 * add-to-cart button. Tapping the button hands that item's product id, quantity, SKU id, remark
 * and SKU stock to LocalMarketOrderDetailListener, which performs the add. The adapter itself
 * never changes the data. Missing image URLs fall back to a bundled placeholder after any pending
 * Picasso load on the reused view is cancelled.
 */
package mm.com.sgshop.app.localmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;
import mm.com.sgshop.app.localmarket.interfaces.LocalMarketOrderDetailListener;

public class LocalMarketOrderDetailAdapter extends RecyclerView.Adapter<LocalMarketOrderDetailAdapter.OrderDetailViewHolder> {

    private Context context;
    /**
     * Held by reference, so the size and row contents are read at each bind.
     */
    private List<LocalMarketOrderListBean.ListBean.OrderBean> orderList;
    private LocalMarketOrderDetailListener listener;
    private LayoutInflater mInflater;

    public LocalMarketOrderDetailAdapter(Context context, List<LocalMarketOrderListBean.ListBean.OrderBean> orderList, LocalMarketOrderDetailListener listener) {
        this.context = context;
        this.orderList = orderList;
        this.listener = listener;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public OrderDetailViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_local_market_order_detail, parent, false);
        return new OrderDetailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(OrderDetailViewHolder holder, int position) {
        // Declared final so the click listener below can capture this row's bean.
        final LocalMarketOrderListBean.ListBean.OrderBean orderBean = orderList.get(position);

        // A null or empty URL counts as missing and shows the placeholder.
        if (!TextUtils.isEmpty(orderBean.getGoods_img())) {
            Picasso.with(context).load(orderBean.getGoods_img()).into(holder.ivGoods);
        } else {
            Picasso.with(context).cancelRequest(holder.ivGoods);
            holder.ivGoods.setImageResource(R.mipmap.info_from_taobao_default_pic);
        }

        holder.tvGoodsName.setText(orderBean.getGoods_name());
        holder.tvGoodsParameter.setText(orderBean.getSku_name());
        // A price of 800 and a quantity of 4 show as "Ks 800" and "x4".
        holder.tvGoodsPrice.setText("Ks " + orderBean.getPrice());
        holder.tvQuqntity.setText("x" + orderBean.getQuantity());

        // Each bind replaces the button's listener, so a reused button acts on the item it was
        // bound to last.
        holder.btnAddToCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    // The add uses the originally ordered quantity. The stock comes from the
                    // nested sku object, so getSku() must not be null when the button is tapped.
                    listener.addToCart(orderBean.getProduct_id(), orderBean.getQuantity(), orderBean.getSkuid(), orderBean.getRemark(), orderBean.getSku().getStock());
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return orderList.size();
    }

    class OrderDetailViewHolder extends RecyclerView.ViewHolder {

        private ImageView ivGoods;
        private TextView tvGoodsName;
        private TextView tvGoodsParameter;
        private TextView tvGoodsPrice;
        private TextView tvQuqntity;
        private Button btnAddToCart;

        public OrderDetailViewHolder(View itemView) {
            super(itemView);

            ivGoods = itemView.findViewById(R.id.item_bfm_cart_order_goods_iv);
            tvGoodsName = itemView.findViewById(R.id.item_bfm_cart_goods_title_tv);
            tvGoodsParameter = itemView.findViewById(R.id.item_bfm_cart_goods_type_tv);
            tvGoodsPrice = itemView.findViewById(R.id.item_bfm_cartorder_price_tv);
            tvQuqntity = itemView.findViewById(R.id.item_bfm_cartorder_amount_tv);
            btnAddToCart = itemView.findViewById(R.id.btn_add_to_cart);
        }
    }
}
