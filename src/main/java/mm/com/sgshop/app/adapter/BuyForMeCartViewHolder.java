/*
 * Binds one merchant group of the buy-for-me cart. The header shows a group checkbox, the shop
 * name and an express fee, and below it the holder inflates one swipe row per item into a
 * container. Selection state lives on the beans themselves. Item and group checkboxes write
 * isSelect on the item beans and the group bean. setExpress then recomputes the fee and stores the
 * chosen shipping-to-fee map on the group bean, the shared adapter rebinds every row, and the
 * listener re-evaluates the overall selection. Tapping a row opens an item edit screen, while
 * delete and move actions are passed to the listener.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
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

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.Interface.BuyForMeCartListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeColorSizeActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeColorSizeAlibabaNewActivity;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCartListBean;
import mm.com.sgshop.app.utils.StringUtils;

public class BuyForMeCartViewHolder extends BaseViewHolder<BuyForMeCartListBean> {
    private Context context;
    private BuyForMeCartListener listener;
    private double selExpressFee = 0;

    private CheckBox selectCb;
    private TextView merchantTv;
    private TextView expresFeeTv;
    private LinearLayout goodsLl;
    /**
     * Shared with the other rows; after any selection change it is notified so every group rebinds
     * from the updated bean flags.
     */
    private BuyForMeCartAdapter adapter;
    public BuyForMeCartViewHolder(ViewGroup parent, Context context, BuyForMeCartAdapter adapter
            ,BuyForMeCartListener listener) {
        // $ looks up views inside this item layout, so the header views are found once per holder
        // and reused on every bind.
        super(parent, R.layout.item_buyforme_cart_top_layout);
        this.context = context;
        this.adapter = adapter;
        this.listener = listener;
        selectCb = $(R.id.item_bfm_cart_top_cb);
        merchantTv = $(R.id.item_bfm_cart_top_merchant_tv);
        expresFeeTv = $(R.id.item_bfm_cart_top_express_fee_tv);
        goodsLl = $(R.id.bfm_cart_order_container_ll);
    }

    // Sums the express fee of each shipping method used by the selected goods and shows the total
    private double setExpress(List<BuyForMeAddToCartBean> datas,BuyForMeCartListBean data){
        // Keyed by shipping method, so several selected goods sharing a method add that method's
        // fee only once. For example, selected items with shipping "1", "1" and "2" give two
        // entries, and the total is maxEx["1"] + maxEx["2"].
        Map<String,String> selMap = new HashMap<>();
        if(datas != null) for (BuyForMeAddToCartBean bbean: datas) {
            if(bbean.isSelect()){
                // The fee comes from the group's getMaxExMap, and a repeated key just overwrites
                // the same value. Each shipping key of a selected item needs a numeric-string
                // entry there for the parse below.
                selMap.put(bbean.getShipping(),data.getMaxExMap().get(bbean.getShipping()));
            }
        }
        // Reset first so the label never keeps a previous bind's total.
        expresFeeTv.setText("Ks 0");
        double temp = 0;
        if(selMap != null && selMap.size() > 0){
            Set<String> keys = selMap.keySet();
            for (String key: keys) {
                temp  = temp + Double.parseDouble(selMap.get(key));
            }
            // Both branches store the map on the group bean, so clearing the selection replaces
            // any earlier map with an empty one.
            data.setSelMap(selMap);
            expresFeeTv.setText("Ks "+ StringUtils.parseMMString(temp));
        }else{
            data.setSelMap(selMap);
            expresFeeTv.setText("Ks 0");
        }

        return temp;
    }


    @Override
    public void setData(BuyForMeCartListBean data) {
        super.setData(data);
        // Holders are recycled and rows are appended on each bind, so old rows must be removed or
        // they would pile up.
        goodsLl.removeAllViews();
        merchantTv.setText(data.getShopname());
        // The fee is computed from the current selection before the rows are built, so the header
        // matches the checkboxes drawn below.
        setExpress(data.getBeanList(),data);

        selectCb.setChecked(data.isSelect());

        // Final so the click listeners below can capture the list and read or update it when
        // tapped.
        final List<BuyForMeAddToCartBean> datas = data.getBeanList();
        if(datas != null && datas.size() > 0){
            for (int i = 0;i < datas.size();i++){
                final BuyForMeAddToCartBean bean = datas.get(i);
                // Inflated with no parent, so the XML root's layout attributes are not applied
                // when the row is added to goodsLl.
                SwipeRevealLayout swipeRevealLayout = (SwipeRevealLayout) LayoutInflater.from(context).inflate(R.layout.item_bfm_cart_order_layout, null);
                ImageView pic = (ImageView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_order_goods_iv);
                // This placeholder stays if the item has an empty picture URL; otherwise Picasso
                // replaces it once loaded.
                pic.setImageResource(R.mipmap.info_from_taobao_default_pic);
                ImageView alibabaLogo = (ImageView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_order_mall_iv);
                // getShopType is compared with equals, so a null shop type would throw here. Type
                // "5" shows the mall logo.
                if(bean.getShopType().equals("5")){
                    alibabaLogo.setVisibility(View.VISIBLE);
                }else{
                    alibabaLogo.setVisibility(View.GONE);
                }
                final CheckBox checkBox = (CheckBox) swipeRevealLayout.findViewById(R.id.item_bfm_cart_order_cb);
                TextView deleteTv = (TextView) swipeRevealLayout.findViewById(R.id.cart_delete_tv);
                TextView moreTv = (TextView) swipeRevealLayout.findViewById(R.id.cart_more_tv);
                checkBox.setChecked(bean.isSelect());
                TextView titleTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_goods_title_tv);
                TextView typeTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cart_goods_type_tv);
                LinearLayout llContainer = (LinearLayout) swipeRevealLayout.findViewById(R.id.item_bfm_cart_main_ll);
                TextView priceTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_price_tv);
                TextView amountTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_amount_tv);
                ImageView sgcareIv = (ImageView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_sgcare_iv);
                TextView sgcareTv = (TextView) swipeRevealLayout.findViewById(R.id.item_bfm_cartorder_sgcare_tv);

                // Prefers the translated name and falls back to the raw title when the translation
                // is null or empty.
                if(TextUtils.isEmpty(bean.getGoodsName_trans())){
                    titleTv.setText(bean.getTitle());
                }else {
                    titleTv.setText(bean.getGoodsName_trans());
                }
                typeTv.setText(bean.getColor());
                priceTv.setText("Ks "+ bean.getPrice());
                amountTv.setText("x "+ bean.getNumber());
                checkBox.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // For types other than "6", only this item toggles, and the group flag
                        // becomes true only when every item is selected. For example, with three
                        // items and two selected, checking the third sets the group to checked,
                        // and unchecking any item clears it.
                        if(!"6".equals(bean.getShopType())){
                            CheckBox cb = (CheckBox) v;
                            bean.setSelect(cb.isChecked());
                            boolean isCheckAll = true;
                            Iterator<BuyForMeAddToCartBean> iterator = datas.iterator();
                            while (iterator.hasNext()){
                                BuyForMeAddToCartBean tempBean = iterator.next();
                                if(!tempBean.isSelect()){
                                    isCheckAll = false;
                                    break;
                                }
                            }
                            data.setSelect(isCheckAll);
                            setExpress(datas,data);
                            // A full rebind redraws the header checkbox, the fee and all item
                            // checkboxes from the beans, including rows outside this group.
                            adapter.notifyDataSetChanged();
                            listener.checkIsCheckAll();
                        }else {
                            CheckBox cb = (CheckBox) v;
                            data.setSelect(cb.isChecked());
                            if(datas != null && datas.size() > 0){
                                Iterator<BuyForMeAddToCartBean> iterator = datas.iterator();
                                while (iterator.hasNext()){
                                    BuyForMeAddToCartBean tempBean = iterator.next();
                                    tempBean.setSelect(cb.isChecked());
                                }
                            }
                            setExpress(datas,data);
                            adapter.notifyDataSetChanged();
                            listener.checkIsCheckAll();
                        }
                    }
                });


                // sgcarefee must be a numeric string. A non-zero value reveals the care icon and
                // label.
                if(Double.parseDouble(bean.getSgcarefee()) != 0.0){
                    sgcareIv.setVisibility(View.VISIBLE);
                    sgcareTv.setVisibility(View.VISIBLE);
                }

                // getPic must be non-null. An empty URL keeps the placeholder set above.
                if(!bean.getPic().isEmpty()){
                    Picasso.with(context).load(bean.getPic()).into(pic);
                }

               goodsLl.addView(swipeRevealLayout);

                // Tapping the main area opens the item's edit screen. Type "6" goes to the Alibaba
                // screen with a bundle holding the goods id, shop type and num_iid. Any other type
                // goes to the standard screen with cart_id.
                llContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if("6".equals(bean.getShopType())){
                            Intent intent = new Intent(context, BuyForMeColorSizeAlibabaNewActivity.class);
                            Bundle bundle = new Bundle();
                            bundle.putBoolean("extra_is_update",true);
                            bundle.putString("extra_goods_id",bean.getId());
                            bundle.putString("extra_shop_type",bean.getShopType());
                            bundle.putString("extra_num_iid",bean.getNum_iid());
                            intent.putExtras(bundle);
                            context.startActivity(intent);
                        }else{
                            Intent intent = new Intent(context, BuyForMeColorSizeActivity.class);
                            intent.putExtra("is_update",true);
                            intent.putExtra("cart_id",bean.getId());
                            context.startActivity(intent);
                        }
                    }
                });

                // Deletion is left to the listener; this holder does not remove the row or change
                // the list itself.
                deleteTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        listener.deleteGoodsFromCart(bean);
                    }
                });

                // The move action is visible only for shop type "5", although its text and handler
                // are still set below for other types.
                int isShow = View.GONE;
                if(bean.getShopType().equals("5")){
                    isShow = View.VISIBLE;
                }
                moreTv.setVisibility(isShow);

                // ismall "0" offers moving to the smart shop and "1" moving to China. Any other
                // value leaves the button's text and click handler as inflated.
                if(bean.getIsmall().equals("0")){
                    moreTv.setText(context.getResources().getString(R.string.to_smart_text));
                    moreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.turnToSmartShop(bean);
                        }
                    });
                }else if(bean.getIsmall().equals("1")){
                    moreTv.setText(context.getResources().getString(R.string.to_china_text));
                    moreTv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            listener.turnToChina(data,bean);
                        }
                    });
                }
            }
        }

        // The group checkbox copies its state onto every item, then runs the same refresh sequence
        // as the item checkboxes: recompute the fee, rebind and notify the listener.
        selectCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                data.setSelect(cb.isChecked());
                if(datas != null && datas.size() > 0){
                    Iterator<BuyForMeAddToCartBean> iterator = datas.iterator();
                    while (iterator.hasNext()){
                        BuyForMeAddToCartBean tempBean = iterator.next();
                        tempBean.setSelect(cb.isChecked());
                    }
                }
                setExpress(datas,data);
                adapter.notifyDataSetChanged();
                listener.checkIsCheckAll();
            }
        });


    }
}
