/*
 * Fills one submission row with the parcel number, shipping method, total weight and total cost,
 * then the fee breakdown taken from getFeeInfo. For oversize cost, discount rate and discount, a
 * value of exactly "0" shows a resource label in place of the number. Each amount is prefixed with
 * the money sign and a space.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mm.com.sgshop.app.Interface.BuyForMeSubmitOrderListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeSubmitOrderBean;

public class BuyForMeSubmitOrderViewHolder  extends BaseViewHolder<BuyForMeSubmitOrderBean> {
    private TextView bfm_submit_order_packNo_tv;//包裹号
    private TextView bfm_submit_order_shipname_tv;//转运方式
    private TextView bfm_submit_order_weight_tv;//重量
    private TextView bfm_submit_order_all_cost_tv;//合计

    private TextView bfm_submit_order_overlength_charges_tv;//超长费
    private TextView bfm_submit_order_shipping_tv;//运费
    private TextView bfm_submit_order_rate_tv;//运费费率
    private TextView bfm_submit_order_charged_weight_tv;//计费重量
    private TextView bfm_submit_order_discount_rate_tv;//折扣费率
    private TextView bfm_submit_order_discount_tv;//折扣
    private TextView bfm_submit_order_customs_clearance_fee_tv;//通关费
    private TextView bfm_submit_order_freight_tv;//运费
    private ImageView bfm_arrived_top_iv;

    private Context context;
    private BuyForMeSubmitOrderListener callback;


    /**
     * super inflates the row layout. $ then finds each field view by id once per holder.
     */
    public BuyForMeSubmitOrderViewHolder(ViewGroup parent, Context context, BuyForMeSubmitOrderListener callback) {
        super(parent, R.layout.item_buy_for_me_submit_order_alayout);

        this.context = context;
        this.callback = callback;
        bfm_submit_order_packNo_tv = $(R.id.bfm_submit_order_packNo_tv);
        bfm_submit_order_shipname_tv = $(R.id.bfm_submit_order_shipname_tv);
        bfm_submit_order_weight_tv = $(R.id.bfm_submit_order_weight_tv);
        bfm_submit_order_all_cost_tv = $(R.id.bfm_submit_order_all_cost_tv);
        bfm_submit_order_overlength_charges_tv = $(R.id.bfm_submit_order_overlength_charges_tv);
        bfm_submit_order_shipping_tv = $(R.id.bfm_submit_order_shipping_tv);
        bfm_submit_order_rate_tv = $(R.id.bfm_submit_order_rate_tv);
        bfm_submit_order_charged_weight_tv = $(R.id.bfm_submit_order_charged_weight_tv);
        bfm_submit_order_discount_rate_tv = $(R.id.bfm_submit_order_discount_rate_tv);
        bfm_submit_order_discount_tv = $(R.id.bfm_submit_order_discount_tv);
        bfm_submit_order_customs_clearance_fee_tv = $(R.id.bfm_submit_order_customs_clearance_fee_tv);
        bfm_submit_order_freight_tv = $(R.id.bfm_submit_order_freight_tv);
        bfm_arrived_top_iv = $(R.id.bfm_arrived_top_iv);
    }

    /**
     * getTotal and getFeeInfo must not be null, and neither may the fee strings compared with "0",
     * since every one of them is dereferenced.
     */
    @Override
    public void setData(BuyForMeSubmitOrderBean data) {
        super.setData(data);
        // The top image is set on every bind, so a recycled row always shows the parcel header
        // picture.
        bfm_arrived_top_iv.setImageResource(R.mipmap.item_bfm_parcel_list_top_pic);
        bfm_submit_order_packNo_tv.setText(data.getPackNo());
        bfm_submit_order_shipname_tv.setText(data.getShipname());
        // The weight value is followed directly by the unit string, with no space.
        bfm_submit_order_weight_tv.setText(data.getTotal().getTotalweight() + context.getString(R.string.weight_tv));
        bfm_submit_order_all_cost_tv.setText(context.getString(R.string.money_sign) + " " + data.getTotal().getExchangeTotal());

        // This is a string comparison, so only exactly "0" counts as zero. Example: "0" shows the
        // overlength label, "1500" shows the money sign then " 1500", and "0.00" is shown as an
        // amount.
        if (data.getFeeInfo().getOversizecost().equals("0")) {
            bfm_submit_order_overlength_charges_tv.setText(context.getString(R.string.overlength_charges));
        } else {
            bfm_submit_order_overlength_charges_tv.setText(context.getString(R.string.money_sign) + " " + data.getFeeInfo().getOversizecost());
        }

        bfm_submit_order_shipping_tv.setText(context.getString(R.string.money_sign) + " " + data.getFeeInfo().getFinalShipping());
        // The rate is shown as money sign, value, then the per-weight suffix string.
        bfm_submit_order_rate_tv.setText(context.getString(R.string.money_sign) + " " + data.getFeeInfo().getCondRate() + context.getString(R.string.weight_rate_tv));
        bfm_submit_order_charged_weight_tv.setText(data.getFeeInfo().getWeight() + context.getString(R.string.weight_tv));
        // Example: "0" shows the discount label, while "10" shows "10%".
        if (data.getFeeInfo().getDiscountRate().equals("0")) {
            bfm_submit_order_discount_rate_tv.setText(context.getString(R.string.discount));
        } else {
            bfm_submit_order_discount_rate_tv.setText(data.getFeeInfo().getDiscountRate() + "%");
        }
        bfm_submit_order_freight_tv.setText(context.getString(R.string.money_sign) + " " + data.getFeeInfo().getTrueShippingFee());
        // A non-zero discount is shown raw, without the money sign the other amounts get.
        if (data.getFeeInfo().getDiscount().equals("0")) {
            bfm_submit_order_discount_tv.setText(context.getString(R.string.discount));
        } else {
            bfm_submit_order_discount_tv.setText(data.getFeeInfo().getDiscount());
        }
        // The customs clearance fee comes from getDeclaration.
        bfm_submit_order_customs_clearance_fee_tv.setText(context.getString(R.string.money_sign) + " " + data.getFeeInfo().getDeclaration());
    }
}
