/*
 * Shows one cart item in a read-only order summary. The selection checkbox is always hidden, and
 * an SG-care marker and label appear only for a nonzero fee. The goods picture is loaded with
 * Picasso or replaced by a bundled default, and the title, colour, price and quantity are filled
 * in as text.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;

public class BuyForMeMallCheckOrderViewHolder extends BaseViewHolder<BuyForMeAddToCartBean>
{
    private Context context;
    private ImageView goodsIv;
    private SwipeRevealLayout sl;
    private TextView titleTv,colorTv,priceTv,amountTv;
    private CheckBox cb;
    ImageView sgcareIv;
    TextView sgcareTv;

    public BuyForMeMallCheckOrderViewHolder(Context context, ViewGroup parent, @LayoutRes int
            res)
    {
        super(parent, res);
        this.context = context;
        sl = $(R.id.swipe_root);
        goodsIv = $(R.id.item_bfm_cart_order_goods_iv);
        titleTv = $(R.id.item_bfm_cart_goods_title_tv);
        colorTv = $(R.id.item_bfm_cart_goods_type_tv);
        priceTv = $(R.id.item_bfm_cartorder_price_tv);
        amountTv = $(R.id.item_bfm_cartorder_amount_tv);
        sgcareIv = $(R.id.item_bfm_cartorder_sgcare_iv);
        sgcareTv = $(R.id.item_bfm_cartorder_sgcare_tv);
        cb = $(R.id.item_bfm_cart_order_cb);
    }

    @Override
    public void setData(final BuyForMeAddToCartBean bean)
    {
        super.setData(bean);

        cb.setVisibility(View.GONE);
        // Hidden first on every bind so that a recycled row never keeps the marker from an earlier
        // item.
        sgcareIv.setVisibility(View.GONE);
        sgcareTv.setVisibility(View.GONE);
        // The fee must be non-null. An empty string keeps the marker hidden, and a non-numeric
        // string makes parseDouble throw. Example: "0.00" parses to 0 and stays hidden, while
        // "1500" shows both views.
        if(!bean.getSgcarefee().isEmpty()){
            if(Double.parseDouble(bean.getSgcarefee()) != 0){
                sgcareIv.setVisibility(View.VISIBLE);
                sgcareTv.setVisibility(View.VISIBLE);
            }
        }

        if (!bean.getPic().isEmpty())
        {
            Picasso.with(context)
                    .load(bean.getPic())
                    .placeholder(R.mipmap.info_from_taobao_default_pic)
                    .into(goodsIv);
        }
        else
        {
            // Cancels any pending load for this recycled view so that an earlier item's picture
            // cannot arrive later and overwrite the default image.
            Picasso.with(context).cancelRequest(goodsIv);
            goodsIv.setImageResource(R.mipmap.info_from_taobao_default_pic);
        }

        titleTv.setText(bean.getTitle());
        colorTv.setText(bean.getColor());
        // Example: price "12000" shows as "Ks 12000" and number 2 as "x 2".
        priceTv.setText("Ks "+bean.getPrice());
        amountTv.setText("x "+bean.getNumber());
    }

}
