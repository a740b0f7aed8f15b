/*
 * Adapter for the local market cart. Each row shows a cart item's image, name, SKU, price and
 * quantity, marks the item sold out or out of stock from the SKU stock, and keeps a checkbox in
 * step with the bean's selected flag. User actions go back through LocalMarketListener: a delete
 * by item id, a selection change, and a tap on the row body. The adapter works on the list it was
 * given, and getData returns that same list, so the caller and the adapter share selection state.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.LocalMarketCartBean;

public class LocalMarketCartAdapter extends RecyclerView.Adapter<LocalMarketCartAdapter.LocalMarketCartViewHolder> {
    private List<LocalMarketCartBean> data;
    private LayoutInflater inflater;
    private LocalMarketListener listener;
    private Context context;

    public LocalMarketCartAdapter(Context context, List<LocalMarketCartBean> data, LocalMarketListener listener) {
        this.context = context;
        this.data = data;
        this.listener = listener;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Returns the field itself, so the caller reads the selected flags that the checkboxes write.
     */
    public List<LocalMarketCartBean> getData(){
        return data;
    }

    @Override
    public LocalMarketCartAdapter.LocalMarketCartViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_bfm_cart_order_layout, parent, false);
        return new LocalMarketCartViewHolder(view);
    }

    @Override
    public void onBindViewHolder(LocalMarketCartAdapter.LocalMarketCartViewHolder holder, int position) {
        final LocalMarketCartBean cartBean = data.get(position);
        // Cancelling first stops an earlier Picasso request for this recycled image view from
        // replacing the default picture when it completes.
        if (!TextUtils.isEmpty(cartBean.getGoods().getImage())) {
            Picasso.with(context).load(cartBean.getGoods().getImage()).into(holder.itemBfmCartOrderGoodsIv);
        } else {
            Picasso.with(context).cancelRequest(holder.itemBfmCartOrderGoodsIv);
            holder.itemBfmCartOrderGoodsIv.setImageResource(R.mipmap.info_from_taobao_default_pic);
        }
        holder.itemBfmCartGoodsTitleTv.setText(cartBean.getGoods().getGoods_name());
        holder.itemBfmCartGoodsTypeTv.setText(cartBean.getSku().getName());
        holder.itemBfmCartorderPriceTv.setText("Ks " + cartBean.getSku().getPrice());
        holder.itemBfmCartorderAmountTv.setText("x" + cartBean.getQuantity());
        //本地市场则隐藏
        holder.cartMoreTv.setVisibility(View.GONE);
        // Delete reports only the cart item id. Removing the row and notifying the adapter are
        // left to the listener.
        holder.cartDeleteTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.localMarketItem(cartBean.getId());
                }
            }
        });
        // Both quantity and stock must be integer strings, or parseInt throws during the bind.
        int quantity = Integer.parseInt(cartBean.getQuantity());
        int stock = Integer.parseInt(cartBean.getSku().getStock());
        // Stock of zero or less marks the item sold out. Otherwise a quantity above stock, such as
        // 5 against 3, marks it out of stock. Both cases disable the checkbox, and only a quantity
        // within stock enables it and hides the status label.
        if (stock <= 0) {
            holder.itemBfmCartOrderCb.setEnabled(false);
            holder.tvGoodsStatus.setVisibility(View.VISIBLE);
            holder.tvGoodsStatus.setText(context.getString(R.string.text_sold_out));
        } else {
            if (quantity > stock) {
                holder.itemBfmCartOrderCb.setEnabled(false);
                holder.tvGoodsStatus.setVisibility(View.VISIBLE);
                holder.tvGoodsStatus.setText(context.getString(R.string.text_out_of_stock));
            } else {
                holder.itemBfmCartOrderCb.setEnabled(true);
                holder.tvGoodsStatus.setVisibility(View.GONE);
            }
        }

        // Drop the listener of a previous binding so setChecked does not update another item
        holder.itemBfmCartOrderCb.setOnCheckedChangeListener(null);
        // The checkbox mirrors the bean, so a recycled row shows this item's selection and not the
        // previous one.
        if (cartBean.isSelected()) {
            holder.itemBfmCartOrderCb.setChecked(true);
        } else {
            holder.itemBfmCartOrderCb.setChecked(false);
        }
        holder.itemBfmCartOrderCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                // The new state is written into the shared bean before the listener is told, so
                // showSelectStatus can read every bean's flag from the list.
                cartBean.setSelected(b);
                if (null != listener) {
                    listener.showSelectStatus();
                }
            }
        });
        // A tap on the row body hands the whole bean to the listener rather than just an id.
        holder.itemBfmCartMainLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != listener) {
                    listener.updateLocalMarketParameter(cartBean);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // This count has no null guard, so the list passed to the constructor must not be null.
        return data.size();
    }

    /**
     * Callbacks the host implements. The adapter checks for a null listener before each call, so
     * passing null turns them all off.
     */
    public interface LocalMarketListener {
        void localMarketItem(String id);
        void showSelectStatus();
        void updateLocalMarketParameter(LocalMarketCartBean cartBean);
    }

    /**
     * Looks up each view of item_bfm_cart_order_layout once, so rebinding a reused row does not
     * repeat findViewById.
     */
    class LocalMarketCartViewHolder extends RecyclerView.ViewHolder {
        private SwipeRevealLayout swipeRoot;
        private TextView cartMoreTv;
        private TextView cartDeleteTv;
        private CheckBox itemBfmCartOrderCb;
        private ImageView itemBfmCartOrderGoodsIv;
        private ImageView itemBfmCartOrderMallIv;
        private TextView itemBfmCartGoodsTitleTv;
        private TextView itemBfmCartGoodsTypeTv;
        private TextView itemBfmCartorderPriceTv;
        private TextView itemBfmCartorderAmountTv;
        private ImageView itemBfmCartorderSgcareIv;
        private TextView itemBfmCartorderSgcareTv;
        private TextView tvGoodsStatus;
        private LinearLayout itemBfmCartMainLl;

        public LocalMarketCartViewHolder(View itemView) {
            super(itemView);
            swipeRoot = itemView.findViewById(R.id.swipe_root);
            cartMoreTv = itemView.findViewById(R.id.cart_more_tv);
            cartDeleteTv = itemView.findViewById(R.id.cart_delete_tv);
            itemBfmCartOrderCb = itemView.findViewById(R.id.item_bfm_cart_order_cb);
            itemBfmCartOrderGoodsIv = itemView.findViewById(R.id.item_bfm_cart_order_goods_iv);
            itemBfmCartOrderMallIv = itemView.findViewById(R.id.item_bfm_cart_order_mall_iv);
            itemBfmCartGoodsTitleTv = itemView.findViewById(R.id.item_bfm_cart_goods_title_tv);
            itemBfmCartGoodsTypeTv = itemView.findViewById(R.id.item_bfm_cart_goods_type_tv);
            itemBfmCartorderPriceTv = itemView.findViewById(R.id.item_bfm_cartorder_price_tv);
            itemBfmCartorderAmountTv = itemView.findViewById(R.id.item_bfm_cartorder_amount_tv);
            itemBfmCartorderSgcareIv = itemView.findViewById(R.id.item_bfm_cartorder_sgcare_iv);
            itemBfmCartorderSgcareTv = itemView.findViewById(R.id.item_bfm_cartorder_sgcare_tv);
            tvGoodsStatus = itemView.findViewById(R.id.tv_goods_status);
            itemBfmCartMainLl = itemView.findViewById(R.id.item_bfm_cart_main_ll);

        }
    }
}
