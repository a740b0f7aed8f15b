/*
 * Binds one temp order bean to a row by showing its ship fee and the first goods item's biz text,
 * then inflating one goods sub-view per goods item into a container. Each sub-view shows the
 * image, tags, title, color, price, quantity, SG care fee and status. It also wires three clicks:
 * the remark row opens a remark screen, the goods area opens a detail screen by URL, and delete
 * asks the listener to remove that goods id from the order id this holder was given.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeTempOrderDetailListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeMYRemarkActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMTempOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempOrderGoodsBean;

public class BFMTempOrderViewHolder extends BaseViewHolder<BFMTempOrderBean> {

    private TextView shipTypeTv; //shiptype
    private TextView shipFeeTv; //shipFee
    private LinearLayout goodsContainLl; //商品列表
    private Context context;
    private BuyForMeTempOrderDetailListener listener;
    /**
     * Order id supplied by the adapter rather than read from the bound bean. Every delete click
     * sends this id.
     */
    private String orderid;

    public BFMTempOrderViewHolder(ViewGroup parent, @LayoutRes int resId, Context context, BuyForMeTempOrderDetailListener listener, String orderId) {
        super(parent, resId);
        this.context = context;
        this.listener = listener;
        this.orderid = orderId;
        // Views are looked up once per holder and reused on every rebind.
        shipTypeTv = $(R.id.tv_tickit_way);
        shipFeeTv = $(R.id.tv_money);
        goodsContainLl = $(R.id.ll_container);
    }

    @Override
    public void setData(BFMTempOrderBean bean) {
        super.setData(bean);

        // Holders are recycled, so goods views from the previous bean must be cleared before this
        // bean's goods are added, or the rows would pile up.
        goodsContainLl.removeAllViews();

        // The fee is shown as-is after a "Ks " prefix; for example, a fee of 1500 shows as Ks
        // 1500.
        shipFeeTv.setText("Ks " + bean.getShipTypeFee());
        // Only the first goods item's biz value labels the ship type. A null or empty goods list
        // blanks the label.
        if (bean.getGoodsList() != null && !bean.getGoodsList().isEmpty()) {
            shipTypeTv.setText(bean.getGoodsList().get(0).getBiz());
        } else {
            shipTypeTv.setText("");
        }

        List<BuyForMeTempOrderGoodsBean> goodsBeen = bean.getGoodsList();
        if(goodsBeen != null && goodsBeen.size() > 0){
            for(int i = 0; i < goodsBeen.size(); i ++){
                final BuyForMeTempOrderGoodsBean goodsBean = goodsBeen.get(i);
                // Inflated with a null parent, so the root's layout params from the XML are not
                // applied when the view is added to the container.
                final LinearLayout orderGoodsLl = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_temp_order_detail_goods_layout, null);

                View temp_order_div = orderGoodsLl.findViewById(R.id.temp_order_div);
                // The divider is hidden only under the last goods item; for example, with 3 items,
                // i = 2 hides it.
                if(i == goodsBeen.size() - 1){
                    temp_order_div.setVisibility(View.GONE);
                }
                //remark

                RelativeLayout id_order_remark = (RelativeLayout)orderGoodsLl.findViewById(R.id.id_order_remark);
                // The remark row and its click handler appear only when the remark text is
                // non-empty. The click passes that text in the remark extra.
                if (!TextUtils.isEmpty(goodsBean.getRemak())) {
                    id_order_remark.setVisibility(View.VISIBLE);

                    id_order_remark.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(context, BuyForMeMYRemarkActivity.class);
                            intent.putExtra("remark",goodsBean.getRemak());
                            context.startActivity(intent);
                        }
                    });

                } else {
                    id_order_remark.setVisibility(View.GONE);
                }

                ImageView goodsIv = (ImageView) orderGoodsLl.findViewById(R.id.item_bfm_order_goods_iv);
                ImageView id_bfm_yugou_goods_iv_tag = (ImageView) orderGoodsLl.findViewById(R.id.id_bfm_yugou_goods_iv_tag);
                ImageView mallTagIv = (ImageView) orderGoodsLl.findViewById(R.id.id_bfm_yugou_goods_mall_tag_iv);
                TextView titleTv = (TextView) orderGoodsLl.findViewById(R.id.item_bfm_cart_goods_title_tv);
                TextView typeTv = (TextView) orderGoodsLl.findViewById(R.id.item_bfm_cart_goods_type_tv);
                TextView priceTv = (TextView) orderGoodsLl.findViewById(R.id.item_bfm_cartorder_price_tv);
                TextView amountTv = (TextView) orderGoodsLl.findViewById(R.id.item_bfm_cartorder_amount_tv);
                Button deleteBtn = (Button)orderGoodsLl.findViewById(R.id.btn_delete);

                // goodsBean is final within each loop pass, so each delete button reports its own
                // goods id together with the holder's order id.
                deleteBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.deleteSubGoods(orderid, goodsBean.getGoods_id()); //删除子类商品
                    }
                });
                final ImageView sgCareTagIv = (ImageView) orderGoodsLl.findViewById(R.id.item_bfm_cartorder_sgcare_iv);
                TextView sgCareTv = (TextView) orderGoodsLl.findViewById(R.id.item_bfm_cartorder_sgcare_tv);
                TextView goods_idTv = (TextView) orderGoodsLl.findViewById(R.id.tv_bianhao);
                TextView statusTv = (TextView) orderGoodsLl.findViewById(R.id.tv_zhuangtai);

                // The mall tag shows only for shop type "5". getShopType must be non-null, or
                // equals throws.
                if (goodsBean.getShopType().equals("5")) {
                    mallTagIv.setVisibility(View.VISIBLE);
                } else {
                    mallTagIv.setVisibility(View.GONE);
                }

                // With a picture URL, the item image loads from that URL. Without one, a default
                // image is used, and active type 1 shows a different tag icon. getPic must not be
                // null.
                if (!goodsBean.getPic().isEmpty()) {
                    Picasso.with(context).load(goodsBean.getPic()).into(goodsIv);
                    if (goodsBean.getActiveType() == 1) //是否显示活动图标
                    {
                        id_bfm_yugou_goods_iv_tag.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(id_bfm_yugou_goods_iv_tag);
                    } else {
                        id_bfm_yugou_goods_iv_tag.setVisibility(View.GONE);
                    }

                } else {

                    Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(goodsIv);
                    if (goodsBean.getActiveType() == 1) {
                        id_bfm_yugou_goods_iv_tag.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(R.mipmap.yugou_order_no_pic).into(id_bfm_yugou_goods_iv_tag);
                    } else {

                        id_bfm_yugou_goods_iv_tag.setVisibility(View.GONE);
                    }
                }

                titleTv.setText(goodsBean.getGoods());
                typeTv.setText(goodsBean.getColor());
                priceTv.setText("Ks " + goodsBean.getPrice());
                amountTv.setText("x " + goodsBean.getNumber());

                // The SG care fee is parsed as a double, so a value such as 0.00 still counts as
                // zero and hides both the tag and the text. A null or non-numeric fee throws.
                if (Double.parseDouble(goodsBean.getSgcarefee()) != 0) {

                    sgCareTagIv.setVisibility(View.VISIBLE);
                    sgCareTv.setVisibility(View.VISIBLE);
                    sgCareTv.setText("Ks " + goodsBean.getSgcarefee());

                } else {

                    sgCareTagIv.setVisibility(View.GONE);
                    sgCareTv.setVisibility(View.GONE);
                }
                goods_idTv.setText("ID: " + goodsBean.getGoods_id());
                statusTv.setText(goodsBean.getStatusName());


                // Tapping the goods area opens the detail screen with the goods URL in the
                // extra_url extra.
                LinearLayout id_ll_goods= (LinearLayout) orderGoodsLl.findViewById(R.id.ll_goods);
                id_ll_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        Intent intent=new Intent(context,GoodsDetailActivity.class);
                        intent.putExtra("extra_url", goodsBean.getUrl());
                        context.startActivity(intent);
                    }
                });

                // Sub-views are added in list order, so the on-screen order matches the
                // getGoodsList order.
                goodsContainLl.addView(orderGoodsLl);
            }
        }
    }
}
