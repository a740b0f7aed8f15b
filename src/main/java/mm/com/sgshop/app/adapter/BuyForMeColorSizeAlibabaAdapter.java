/*
 * Lists the colour and size variants of a goods item, each with name, price, stock and a quantity
 * stepper, over a list of MixParameterBean that setData can replace. The plus and minus buttons
 * check the bean's current quantity against its stock or against zero, then pass the bean to
 * GoodsQuantitySelect and rebind that row so the amount shown follows the bean. setPerPrice writes
 * one price into every bean and redraws all rows.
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
import mm.com.sgshop.app.model.buyforme.MixParameterBean;
import mm.com.sgshop.app.utils.StringUtils;

public class BuyForMeColorSizeAlibabaAdapter extends RecyclerView.Adapter<BuyForMeColorSizeAlibabaAdapter.BuyForMeColorSizeAlibabaHolder> {
    private List<MixParameterBean> data;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Called on every permitted plus or minus tap with no null check, so it has to be non-null
     * before a row is tapped.
     */
    private GoodsQuantitySelect goodsQuantitySelectListener;

    public List<MixParameterBean> getData() {
        return data;
    }

    public void setData(List<MixParameterBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    public BuyForMeColorSizeAlibabaAdapter(Context context, List<MixParameterBean> data, GoodsQuantitySelect goodsQuantitySelectListener) {
        this.context = context;
        this.data = data;
        inflater = LayoutInflater.from(context);
        this.goodsQuantitySelectListener = goodsQuantitySelectListener;
    }

    @Override
    public BuyForMeColorSizeAlibabaHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_buy_for_me_color_size_alibaba, parent, false);
        return new BuyForMeColorSizeAlibabaHolder(view);
    }

    @Override
    public void onBindViewHolder(BuyForMeColorSizeAlibabaHolder holder, final int position) {
        final MixParameterBean alibabaBean = data.get(position);
        holder.tvName.setText(alibabaBean.getName());
        try {
            // The price is rounded to two decimals, formatted and shown after "Ks ". If this
            // throws, the price text is cleared.
            holder.tvPrice.setText("Ks " + StringUtils.parseMMString(StringUtils.parseDouble(alibabaBean.getPrice(), 2)));
        } catch (Exception e) {
            e.getStackTrace();
            holder.tvPrice.setText("");
        }
        // The stock label is the stocks_text string resource followed directly by the stock
        // number.
        holder.tvStoreNum.setText(context.getString(R.string.stocks_text) + alibabaBean.getStock());

        holder.bfmColorSizeAmountTv.setText(String.valueOf(alibabaBean.getSelectQuantity()));
        holder.bfmColorSizeAmountPlusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = alibabaBean.getSelectQuantity();
                // Plus is ignored once the quantity reaches stock: with stock 5 and quantity 5
                // nothing happens, while with quantity 4 the listener is called and the row is
                // rebound.
                if (count < alibabaBean.getStock()) {

                    alibabaBean.setSelectQuantity(count);
                    goodsQuantitySelectListener.quantityPlus(alibabaBean);
                    // Rebinds only this row, picking up whatever quantity the bean holds after the
                    // listener returns.
                    notifyItemChanged(position);
                }
            }
        });
        holder.bfmColorSizeAmountMinusTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int count = alibabaBean.getSelectQuantity();
                // Minus is ignored at zero, so the listener is never asked to go below zero.
                if (count > 0) {

                    alibabaBean.setSelectQuantity(count);
                    goodsQuantitySelectListener.quantityMinus(alibabaBean);
                    notifyItemChanged(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        // A null or an empty list both give zero rows, so no row is bound until data with items is
        // set.
        if (data != null && data.size() > 0) {
            return data.size();
        }
        return 0;
    }

    public class BuyForMeColorSizeAlibabaHolder extends RecyclerView.ViewHolder {

        TextView bfmColorSizeAmountMinusTv;
        TextView bfmColorSizeAmountTv;
        TextView bfmColorSizeAmountPlusTv;
        TextView tvStoreNum;
        TextView tvPrice;
        TextView tvName;

        public BuyForMeColorSizeAlibabaHolder(View itemView) {
            super(itemView);

            tvName = (TextView) itemView.findViewById(R.id.tv_name);
            bfmColorSizeAmountMinusTv = (TextView) itemView.findViewById(R.id.bfm_color_size_amount_minus_tv);
            bfmColorSizeAmountTv = (TextView) itemView.findViewById(R.id.bfm_color_size_amount_tv);
            bfmColorSizeAmountPlusTv = (TextView) itemView.findViewById(R.id.bfm_color_size_amount_plus_tv);
            tvStoreNum = (TextView) itemView.findViewById(R.id.tv_store_num);
            tvPrice = (TextView) itemView.findViewById(R.id.tv_price);
        }
    }

    /**
     * Overwrites the price of every bean with the same string and rebinds every row so each shown
     * price is formatted again from it.
     */
    public void setPerPrice(String price) {
        for (MixParameterBean alibabaBean : data) {
            alibabaBean.setPrice(price);
        }
        notifyDataSetChanged();
    }

    /**
     * Each callback gets the bean whose row was tapped, only after the stock or zero check has
     * passed.
     */
    public interface GoodsQuantitySelect {

        void quantityPlus(MixParameterBean whiteBean);

        void quantityMinus(MixParameterBean whiteBean);
    }
}
