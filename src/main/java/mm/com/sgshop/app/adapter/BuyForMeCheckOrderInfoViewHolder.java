/*
 * Binds one shipping-method group on the order-confirmation screen. It shows the method name and
 * an icon picked by the numeric ship type, then inflates a row for each ordered item. It reuses
 * the cart row layout but locks swiping and hides the checkbox, so the rows are display only.
 * Views are cleared on each bind because rows are appended.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.chauthai.swipereveallayout.SwipeRevealLayout;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCheckOrderInfoBean;

public class BuyForMeCheckOrderInfoViewHolder extends BaseViewHolder<BuyForMeCheckOrderInfoBean> {
    private Context context;
    private ImageView shipMethodIv;
    private TextView shipMethodTv;
    private LinearLayout containerLl;

    /**
     * Indexed by ship type minus one, so type "1" maps to the first icon and "4" to
     * sea_shipping_pic.
     */
    private int[] shipArr = {R.mipmap.express_air_pic,
            R.mipmap.economy_air_pic,
            R.mipmap.special_air_pic,
            R.mipmap.sea_shipping_pic,
            R.mipmap.economy_sea_pic};

    public BuyForMeCheckOrderInfoViewHolder(ViewGroup parent, @LayoutRes int itemResId,Context context) {
        super(parent, R.layout.item_bfm_check_order_info_layout);
        this.context = context;
        shipMethodIv = $(R.id.item_bfm_check_order_ship_iv);
        shipMethodTv = $(R.id.item_bfm_check_order_ship_tv);
        containerLl = $(R.id.bfm_check_order_container_ll);
    }

    @Override
    public void setData(BuyForMeCheckOrderInfoBean data) {
        super.setData(data);

        // Rows are appended on every bind, so the previous bind's rows are removed first.
        containerLl.removeAllViews();

        shipMethodTv.setText(data.getShipname());
        // getShiptype must parse as an integer. A type of "3" gives index 2 (special_air_pic),
        // while "0" gives -1 and leaves the icon unchanged.
        int pos = Integer.parseInt(data.getShiptype()) - 1;
        if(pos >= 0){
            shipMethodIv.setImageResource(shipArr[pos]);
        }

        List<BuyForMeAddToCartBean> datas = data.getOrderlist();
        if(datas != null && datas.size() > 0){
            for (int i = 0;i < datas.size();i++){
                BuyForMeAddToCartBean bean = datas.get(i);
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) LayoutInflater.from(context).inflate(R.layout.item_bfm_cart_order_layout, null);
                // Locking the drag keeps the cart row's swipe actions from being revealed on this
                // screen.
                swipeRevealLayout.setLockDrag(true);
                ImageView pic = (ImageView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_order_goods_iv);
                pic.setImageResource(R.mipmap.info_from_taobao_default_pic);
                CheckBox checkBox = (CheckBox) swipeRevealLayout.findViewById(R.id.item_bfm_cart_order_cb);
                // Selection does not apply at checkout, so the cart checkbox is hidden.
                checkBox.setVisibility(View.GONE);
                TextView titleTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_goods_title_tv);
                TextView typeTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_goods_type_tv);
                TextView priceTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_price_tv);
                TextView amountTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_amount_tv);
                ImageView sgcareIv = (ImageView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_sgcare_iv);
                TextView sgcareTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_sgcare_tv);

                // Uses the raw title only, with no translated-name fallback as the cart screen
                // has.
                titleTv.setText(bean.getTitle());
                typeTv.setText(bean.getColor());
                priceTv.setText("Ks "+ bean.getPrice());
                amountTv.setText("x "+ bean.getNumber());
                // sgcarefee must be a numeric string. A non-zero care fee reveals its icon and
                // label.
                if(Double.parseDouble(bean.getSgcarefee()) != 0.0){
                    sgcareIv.setVisibility(View.VISIBLE);
                    sgcareTv.setVisibility(View.VISIBLE);
                }

                // getPic must be non-null. An empty URL keeps the default picture set above.
                if(!bean.getPic().equals("")){
                    Picasso.with(context).load(bean.getPic()).into(pic);
                }

                containerLl.addView(swipeRevealLayout);

            }
        }

    }
}
