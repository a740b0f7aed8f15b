/*
 * Plain RecyclerView adapter that shows one price tier per row from a list of PriceMapAppBean: a
 * formatted price or price range, then the amount followed by its unit. The list is held by
 * reference, so changes to it appear only after a notify call on this adapter.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.utils.StringUtils;

public class GoodsDetailPriceAdapter extends RecyclerView.Adapter<GoodsDetailPriceAdapter.GoodsPriceViewHolder> {

    private List<BuyForMeGoodsDetailBean.PriceMapAppBean> data;
    private LayoutInflater inflater;

    public GoodsDetailPriceAdapter(Context context, List<BuyForMeGoodsDetailBean.PriceMapAppBean> data) {
        this.data = data;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public GoodsDetailPriceAdapter.GoodsPriceViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_goods_detail_price, parent, false);
        return new GoodsPriceViewHolder(view);
    }

    @Override
    public void onBindViewHolder(GoodsDetailPriceAdapter.GoodsPriceViewHolder holder, int position) {
        BuyForMeGoodsDetailBean.PriceMapAppBean bean = data.get(position);
        double v1;
        // The price is handled as text. A value containing a dash is a range whose first two
        // pieces are formatted separately, so "10-20" splits into "10" and "20" and is rejoined
        // with a dash.
        String priceStr = String.valueOf(bean.getPrice());
        if (priceStr.contains("-")) {
            String[] split = priceStr.split("-");
            holder.goodsDetailPriceTv.setText(StringUtils.parseMMString(StringUtils.parseDouble(split[0], 2)) + "-" + StringUtils.parseMMString(StringUtils.parseDouble(split[1], 2)));
        } else {
            // A single price must parse as a double. Going through Double turns "12" into "12.0"
            // before it reaches StringUtils.parseDouble with the argument 2.
            v1 = Double.parseDouble(priceStr);
            holder.goodsDetailPriceTv.setText(StringUtils.parseMMString(StringUtils.parseDouble(String.valueOf(v1), 2)));
        }
        // Amount and unit are joined with no space, so 100 and pcs give 100pcs.
        holder.tvAmount.setText(bean.getAmount() + bean.getUnit());
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty, so the view shows no rows instead of throwing.
        if (null == data) {
            return 0;
        }
        return data.size();
    }

    class GoodsPriceViewHolder extends RecyclerView.ViewHolder {
        private TextView goodsDetailPriceTv;
        private TextView tvAmount;

        public GoodsPriceViewHolder(View itemView) {
            super(itemView);
            goodsDetailPriceTv = itemView.findViewById(R.id.goods_detail_price_tv);
            tvAmount = itemView.findViewById(R.id.tv_amount);
        }
    }
}
