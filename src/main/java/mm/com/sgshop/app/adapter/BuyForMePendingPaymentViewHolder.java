/*
 * Binds one pending-payment record into a list row and wires what each tap does. Each bind clears
 * and rebuilds the row. It sets the checkbox look and behaviour, shows the order number and
 * creation time, and computes and shows the total price. It then inflates one thumbnail for each
 * goods item. The pay button opens a payment screen chosen by the bean's ismall flag, and the
 * cancel button passes the order id to the shared listener. Tapping the thumbnail strip opens the
 * detail screen with the whole bean. Checkbox taps write the choice back into the bean and then
 * notify the listener, so the hosting list can recompute its all-selected state.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.buyforme.activity.BuyForMePendingDetailActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMePendingMallPayDetailActivity;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentBean;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentGoodsBean;
import mm.com.sgshop.app.utils.DensityUtils;
import mm.com.sgshop.app.utils.StringUtils;

public class BuyForMePendingPaymentViewHolder extends BaseViewHolder<BuyForMePendingPaymentBean> {

    private CheckBox selectAllCb;
    private ImageView topIv;
    private TextView packNo;
    private TextView payTimeTv;
    private TextView shipTypeTv;
    private HorizontalScrollView hsv;
    private Button  btn_cancel,btn_Pay;
    private LinearLayout hsvLl;
    private TextView arriveTimeTv;
    /**
     * List mode passed in by the adapter. The value "0" hides the checkbox at the start of each
     * bind, and the value is forwarded unchanged to the detail screen.
     */
    private String type;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private BuyForMeParcelListListener listener;
    /**
     * The context is used for inflating, for string resources and for starting activities. The
     * listener is called without a null check from three click handlers, so it must be non-null.
     */
    public BuyForMePendingPaymentViewHolder(ViewGroup parent, @LayoutRes int res, Context context, String type, BuyForMeParcelListListener listener) {
        super(parent, res);
        this.context = context;
        this.type = type;
        this.listener = listener;
        selectAllCb = $(R.id.item_bfm_parcel_order_cb);
        topIv = $(R.id.bfm_parcel_top_iv);
        packNo = $(R.id.bfm_parcel_top_pay_parcelno_tv);
        payTimeTv = $(R.id.bfm_parcel_top_pay_paytime_tv);
        shipTypeTv = $(R.id.bfm_parcel_top_shiptype_tv);
        hsv = $(R.id.item_bfm_hsv);

        btn_cancel=$(R.id.item_bfm_parcel_bottom_hold_release_btn);
        btn_Pay=$(R.id.item_bfm_parcel_bottom_sendout_btn);

        hsvLl = $(R.id.bfm_hsv_ll);
        arriveTimeTv = $(R.id.item_parcel_arrive_time);
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(final BuyForMePendingPaymentBean data) {
        super.setData(data);
        // This is only the first visibility decision. The orderType and ismall branches below set
        // the checkbox VISIBLE again when either value is "1", so a type "0" row still shows it in
        // those cases.
        selectAllCb.setVisibility(type.equals("0") ? View.GONE : View.VISIBLE);
        // The holder is recycled across records. Without this clear, thumbnails from the
        // previously bound record would stay in front of the new ones.
        hsvLl.removeAllViews();

        bindListener();
        // The arrival time view is hidden on every bind of this row.
        arriveTimeTv.setVisibility(View.GONE);
        //支付
        btn_Pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only ismall "1" goes to the mall pay detail screen. Every other value, "0"
                // included, opens PaymentActivity with pay_type 2. A null ismall throws here when
                // the button is tapped.
                if (!data.getIsmall().equals("1")){
                    Intent i=new Intent(context, PaymentActivity.class);
                    i.putExtra("pay_ids",data.getOrders_id());
                    i.putExtra("pay_type",2);
                    context.startActivity(i);
                }else{
                    Intent i=new Intent(context, BuyForMePendingMallPayDetailActivity.class);
                    i.putExtra("orders",data.getOrders_id());
                    context.startActivity(i);
                }

            }
        });
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancel reuses the listener's sendOutBtn callback and passes the order id rather
                // than a parcel id.
                listener.sendOutBtn(data.getOrders_id());
            }
        });
        payTimeTv.setText(context.getResources().getString(R.string.bfm_create_time) + ":" + data.getPost_time());
        // For orderType other than "1", the checkbox is clickable and stores its state in the
        // bean. For "1", the click listener is removed, the mall icon is used as background, and
        // the checkbox is forced visible, so it only mirrors isSelected.
        if(!data.getOrderType().equals("1")) {

            selectAllCb.setChecked(data.isSelected());
            selectAllCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    data.setSelected(cb.isChecked());
                    listener.checkIsAllSelect(cb.isChecked(), "", "");
                }
            });
            selectAllCb.setBackgroundResource(R.drawable.member_address_add_set_default_cb);
        }else if(data.getOrderType().equals("1")){
            selectAllCb.setOnClickListener(null);
            selectAllCb.setChecked(data.isSelected());
            selectAllCb.setVisibility(View.VISIBLE);
            selectAllCb.setBackgroundResource(R.mipmap.icon_home_shangcheng);
        }
        //商城
        if(data.getIsmall().equals("0")) {

            selectAllCb.setChecked(data.isSelected());
            selectAllCb.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    CheckBox cb = (CheckBox) view;
                    data.setSelected(cb.isChecked());
                    listener.checkIsAllSelect(cb.isChecked(), "", "");
                }
            });
            selectAllCb.setBackgroundResource(R.drawable.member_address_add_set_default_cb);
        }else if(data.getIsmall().equals("1")){
            selectAllCb.setVisibility(View.VISIBLE);
            selectAllCb.setBackgroundResource(R.mipmap.icon_home_shangcheng);
        }
        topIv.setImageResource(R.mipmap.item_bfm_parcel_list_top_pic);
        packNo.setText(data.getOrderNumber());
        // All three price strings must parse as numbers. An empty or non-numeric string throws
        // NumberFormatException and aborts the bind. Example: 10.5 + 2.25 + 3.0 gives allmoney
        // 15.75.
        double goodsPrice=Double.parseDouble(data.getGoodsPrice());
        double totalsgcarefee=Double.parseDouble(data.getTotalsgcarefee());
        double logisticsPrice=Double.parseDouble(data.getLogisticsPrice());
        double allmoney=(goodsPrice+totalsgcarefee+logisticsPrice);
        // The sum is rounded to two decimals by StringUtils.parseDouble, turned into a string and
        // parsed back to a Double. That value goes to StringUtils.parseMMString, whose result is
        // shown after "Ks:".
        String pricemyr=String.valueOf(StringUtils.parseDouble(allmoney,2));
        String priceks= StringUtils.parseMMString(Double.valueOf(pricemyr));
        shipTypeTv.setText("Ks:"+priceks);

        // Goods come grouped in a map. Entries are walked in the map's own iteration order, and
        // null or empty lists are skipped. Each goods item in every list adds exactly one
        // thumbnail.
        for(Map.Entry<String, List<BuyForMePendingPaymentGoodsBean>> entry:data.getGoods().entrySet()){
            List<BuyForMePendingPaymentGoodsBean>  goodsList= entry.getValue();

            if(goodsList!=null&&goodsList.size()>0){
                for (BuyForMePendingPaymentGoodsBean gb:goodsList){

                    // The view is inflated without a parent, so the image size is set in code: a
                    // 70dp square with a 6dp left margin.
                    FrameLayout view=(FrameLayout)mLayoutInflater.inflate(R.layout.buy_for_me_yu_gou_image_layout,null,false);
                    ImageView imageView=(ImageView)view.findViewById(R.id.id_bfm_yugou_goods_image);
                    ImageView topView=(ImageView)view.findViewById(R.id.id_bfm_yugou_goods_iv_tag);
                    FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,70));
                    layoutParams.setMargins(DensityUtils.dp2px(context,6),0,0,0);
                    imageView.setLayoutParams(layoutParams);
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // An empty pic string falls back to a bundled default image. getPic must not
                    // return null, because isEmpty is called on it directly.
                    if ( !gb.getPic().isEmpty())
                    {
                        Picasso.with(context).load(gb.getPic()).placeholder(R.mipmap.default_loading_pic).into(imageView);

                        // activeType 1 shows a 70x20dp tag pinned to the bottom of the thumbnail,
                        // and any other value hides the tag. The tag drawable differs between the
                        // with-picture and no-picture branches.
                        if(gb.getActiveType()==1){
                            FrameLayout.LayoutParams para=new FrameLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,20),Gravity.BOTTOM);
                            para.setMargins(DensityUtils.dp2px(context,6),0,0,0);
                            topView.setLayoutParams(para);
                            topView.setScaleType(ImageView.ScaleType.FIT_XY);
                            topView.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(topView);
                        }else {
                            Picasso.with(context).load(gb.getPic()).placeholder(R.mipmap.default_loading_pic).into(imageView);
                            topView.setVisibility(View.GONE);
                        }
                    }else{
                        Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(imageView);
                        if(gb.getActiveType()==1){
                            FrameLayout.LayoutParams para=new FrameLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,20),Gravity.BOTTOM);
                            para.setMargins(DensityUtils.dp2px(context,6),0,0,0);
                            topView.setLayoutParams(para);
                            topView.setScaleType(ImageView.ScaleType.FIT_XY);
                            topView.setVisibility(View.VISIBLE);
                            Picasso.with(context).load(R.mipmap.yugou_order_no_pic).into(topView);
                        }else {
                            Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(imageView);
                            topView.setVisibility(View.GONE);
                        }

                    }

                    hsvLl.addView(view);
                }


            }

        }
        // The listener sits on the thumbnail container and captures the bean bound at this time.
        // It is replaced on every bind, so a recycled row always opens the current record.
        hsvLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, BuyForMePendingDetailActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("type", type);

                    // The detail screen gets a normalised flag: ismall "1" passes "1", and any
                    // other value passes "0".
                    if (!data.getIsmall().equals("1")){
                        intent.putExtra("is_mall","0");
                    }else{
                        intent.putExtra("is_mall","1");
                    }

                context.startActivity(intent);
            }
        });
    }

    /**
     * 绑定监听事件
     */
    public void bindListener(){
    }
}
