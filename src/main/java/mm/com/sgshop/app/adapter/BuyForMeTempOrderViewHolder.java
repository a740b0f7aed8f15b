/*
 * Binds one temporary order bean by inflating a fresh item_temporder_list row for each goods entry
 * and adding it to ll_container. The goods come from a map of lists; each list is walked in the
 * map's iteration order, and null or empty lists are skipped. Each row shows the goods id, status,
 * title, colour, price, count, express and shipping texts, an optional sgcare fee and the goods
 * picture.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempOrderGoodsBean;
import mm.com.sgshop.app.utils.T;

public class BuyForMeTempOrderViewHolder extends BaseViewHolder<BuyForMeTempOrderBean> {

    private TextView money;
    private TextView way;
    private ImageView car;
    private LinearLayout ll_container;

    private Context context;

    public BuyForMeTempOrderViewHolder(ViewGroup parent, @LayoutRes int res, final Context context) {
        super(parent, res);
        this.context = context;
        ll_container = $(R.id.ll_container);
        car = $(R.id.iv_car);
    }

    @Override
    public void setData(final BuyForMeTempOrderBean bean) {
        super.setData(bean);
        // Rows from the previous bind are removed first, because a reused holder would otherwise
        // append this order's goods after the old ones.
        ll_container.removeAllViews();
        // getGoods must return a non-null map. A map whose two keys hold two and three goods
        // yields five rows.
        for (Map.Entry<String, List<BuyForMeTempOrderGoodsBean>> item : bean.getGoods().entrySet()) {
            List<BuyForMeTempOrderGoodsBean> goodsBeanList = item.getValue();
            if (null != goodsBeanList && goodsBeanList.size() > 0) {
                for (int i = 0; i < goodsBeanList.size(); i++) {
                    final BuyForMeTempOrderGoodsBean goodsBean = goodsBeanList.get(i);
                    View view = LayoutInflater.from(context).inflate(R.layout.item_temporder_list, null);
                    ImageView item_bfm_cart_order_goods_iv = view.findViewById(R.id.item_bfm_cart_order_goods_iv);
                    // The default picture is set first, so a row whose picture string is empty
                    // still shows an image.
                    item_bfm_cart_order_goods_iv.setImageResource(R.mipmap.info_from_taobao_default_pic);
                    TextView item_bfm_cart_goods_title_tv = view.findViewById(R.id.item_bfm_cart_goods_title_tv);
                    TextView item_bfm_cart_goods_type_tv = view.findViewById(R.id.item_bfm_cart_goods_type_tv);
                    TextView item_bfm_cartorder_price_tv = view.findViewById(R.id.item_bfm_cartorder_price_tv);
                    TextView item_bfm_cartorder_amount_tv = view.findViewById(R.id.item_bfm_cartorder_amount_tv);
                    Button btn_delete = view.findViewById(R.id.btn_delete);
                    TextView tv_bianhao = view.findViewById(R.id.tv_bianhao);
                    TextView tv_zhuangtai = view.findViewById(R.id.tv_zhuangtai);

                    ImageView item_bfm_cartorder_sgcare_iv = view.findViewById(R.id.item_bfm_cartorder_sgcare_iv);
                    TextView item_bfm_cartorder_sgcare_tv = view.findViewById(R.id.item_bfm_cartorder_sgcare_tv);

                    TextView tv_money = view.findViewById(R.id.tv_money);
                    TextView tv_tickit_way = view.findViewById(R.id.tv_tickit_way);
                    // Price and count get fixed prefixes, so a price of 1500 and a count of 2 read
                    // "Ks 1500" and "x 2".
                    tv_bianhao.setText("ID:" + goodsBean.getGoods_id());
                    tv_zhuangtai.setText(goodsBean.getStatusName());
                    item_bfm_cart_goods_title_tv.setText(goodsBean.getGoods());
                    item_bfm_cart_goods_type_tv.setText(goodsBean.getColor());
                    item_bfm_cartorder_price_tv.setText("Ks " + goodsBean.getPrice());
                    item_bfm_cartorder_amount_tv.setText("x "+goodsBean.getNumber());
                    tv_money.setText(goodsBean.getExpress());
                    tv_tickit_way.setText(goodsBean.getShipping());
                    // The fee string must parse as a double, or parseDouble throws and the bind
                    // fails. A fee of "0" or "0.00" leaves the sgcare icon and text as the freshly
                    // inflated layout defines them.
                    if (Double.parseDouble(goodsBean.getSgcarefee()) != 0) {
                        item_bfm_cartorder_sgcare_iv.setVisibility(View.VISIBLE);
                        item_bfm_cartorder_sgcare_tv.setVisibility(View.VISIBLE);
                        item_bfm_cartorder_sgcare_tv.setText(goodsBean.getSgcarefee());
                    }
                    // getPic must not be null. A non-empty value replaces the default picture once
                    // Picasso finishes loading.
                    if (!goodsBean.getPic().isEmpty()) {
                        Picasso.with(context).load(goodsBean.getPic()).into(item_bfm_cart_order_goods_iv);
                    }
                    ll_container.addView(view);
                    // The delete button only passes the context and a fixed message to T.show and
                    // changes no data.
                    btn_delete.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            T.show(context, "点击了", 0);
                        }
                    });
                }
            }
        }

    }
}
