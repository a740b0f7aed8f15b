/*
 * Lists the items of an invoice, each row showing the goods image, name, SKU name, price and
 * quantity. The rows are display-only and no click handling is attached. Item count and binding
 * read the constructor's list directly.
 */
package mm.com.sgshop.app.localmarket.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.localmarket.bean.LocalMarketInvoiceBean;

public class LocalMarketInvoiceOrderAdapter extends RecyclerView.Adapter<LocalMarketInvoiceOrderAdapter.ViewHolder> {
    private Context context;
    private List<LocalMarketInvoiceBean.DataBean.OrderBean> orderBeans;
    private LayoutInflater inflater;

    public LocalMarketInvoiceOrderAdapter(Context context, List<LocalMarketInvoiceBean.DataBean.OrderBean> orderBeans) {
        this.context = context;
        this.orderBeans = orderBeans;
        this.inflater = LayoutInflater.from(context);
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View inflate = inflater.inflate(R.layout.item_local_market_invoice_order, parent, false);
        return new ViewHolder(inflate);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        LocalMarketInvoiceBean.DataBean.OrderBean orderBean = orderBeans.get(position);
        // Picasso loads the image asynchronously into the holder's view, while the text fields
        // below are set at once.
        Picasso.with(context).load(orderBean.getGoods_img()).into(holder.iv_goods);

        holder.tv_title.setText(orderBean.getGoods_name());
        holder.tv_parameter.setText(orderBean.getSku_name());
        // A price of 1200 shows as "Ks 1200", and a quantity of 2 shows as "x2".
        holder.tv_price.setText("Ks " + orderBean.getPrice());
        holder.tv_goods_no.setText("x" + orderBean.getQuantity());
    }

    @Override
    public int getItemCount() {
        return orderBeans.size();
    }


    /**
     * These ids belong to the item_local_market_invoice_order layout inflated in
     * onCreateViewHolder.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView iv_goods;
        private TextView tv_title;
        private TextView tv_parameter;
        private TextView tv_goods_no;
        private TextView tv_price;

        public ViewHolder(View itemView) {
            super(itemView);

            iv_goods = itemView.findViewById(R.id.iv_goods);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_parameter = itemView.findViewById(R.id.tv_parameter);
            tv_goods_no = itemView.findViewById(R.id.tv_goods_no);
            tv_price = itemView.findViewById(R.id.tv_price);
        }
    }

}
