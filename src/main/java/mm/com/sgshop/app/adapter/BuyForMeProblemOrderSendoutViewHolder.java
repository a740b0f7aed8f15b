/*
 * Shows one send-out cost summary in a row. The two weights get a unit string appended, the
 * shipping type name is shown as is, and four amounts are each shown after a currency sign and a
 * space. The view references are looked up once in the constructor, against a layout fixed there
 * rather than chosen by the adapter. setData only fills text, and no click handling is set.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeProblemOrderSendoutBean;

public class BuyForMeProblemOrderSendoutViewHolder extends BaseViewHolder<BuyForMeProblemOrderSendoutBean> {

    private TextView bfm_send_out_weight_tv;//重量
    private TextView bfm_send_out_tv;//计费重量
    private TextView bfm_send_out_overlength_charges_tv;//运输方式
    private TextView bfm_send_out_shipping_tv;//代收款
    private TextView bfm_send_out_rate_tv;//关税
    private TextView bfm_send_out_charged_weight_tv;//运费
    private TextView bfm_send_out_discount_rate_tv;//服务费
    private Context context;

    public BuyForMeProblemOrderSendoutViewHolder(ViewGroup parent,Context context) {
        // The layout is fixed here, so callers cannot supply a different one.
        super(parent, R.layout.item_buyforme_sendout__layout);
        this.context = context;
        bfm_send_out_weight_tv = $(R.id.bfm_send_out_weight_tv);
        bfm_send_out_tv = $(R.id.bfm_send_out_tv);
        bfm_send_out_overlength_charges_tv = $(R.id.bfm_send_out_overlength_charges_tv);
        bfm_send_out_shipping_tv = $(R.id.bfm_send_out_shipping_tv);
        bfm_send_out_rate_tv = $(R.id.bfm_send_out_rate_tv);
        bfm_send_out_charged_weight_tv = $(R.id.bfm_send_out_charged_weight_tv);
        bfm_send_out_discount_rate_tv = $(R.id.bfm_send_out_discount_rate_tv);
    }

    @Override
    public void setData(BuyForMeProblemOrderSendoutBean data) {
        super.setData(data);
        // Values are joined with string concatenation and no number formatting. For example, a
        // total weight of 2.5 shows as "2.5" followed by the weight_tv string, and a null value
        // shows the text "null".
        bfm_send_out_weight_tv.setText(data.getTotalWeight()+getContext().getString(R.string.weight_tv));
        bfm_send_out_tv.setText(data.getChargeableWeight()+getContext().getString(R.string.weight_tv));
        // This view shows the shipping type name, not a charge amount.
        bfm_send_out_overlength_charges_tv.setText(data.getShipTypename());
        // Each money field is shown as the money_sign string, one space, then the raw value. For
        // example, a service fee of 12.5 shows as the sign, a space, then "12.5", with no
        // rounding.
        bfm_send_out_shipping_tv.setText(getContext().getString(R.string.money_sign)+" "+data.getPaymentOnBehalfTotal());
        bfm_send_out_rate_tv.setText(getContext().getString(R.string.money_sign)+" "+data.getCustomsFee());
        bfm_send_out_charged_weight_tv.setText(getContext().getString(R.string.money_sign)+" "+data.getShippingFee());
        bfm_send_out_discount_rate_tv.setText(getContext().getString(R.string.money_sign)+" "+data.getServiceFee());
    }

}
