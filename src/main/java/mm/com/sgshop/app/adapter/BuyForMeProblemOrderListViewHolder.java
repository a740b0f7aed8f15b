/*
 * Binds one parcel into a problem-order row. setButtonStatus runs first and decides which of the
 * two buttons show, their text and their actions. The bind then fills the package number, payment
 * time and ship name, and rebuilds one thumbnail per order in the parcel. The actions either go to
 * the shared listener as sendOutBtn, releasebtn or holdbtn with the parcel id, or open the invoice
 * web screen. Tapping the thumbnail strip opens the parcel detail screen with the parcel, the list
 * type and the fixed marker "3".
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeMallInvoiceWebActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeParcelDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.utils.DensityUtils;

public class BuyForMeProblemOrderListViewHolder extends BaseViewHolder<BuyForMeParcelBean> {

    private CheckBox selectAllCb;
    private TextView packNo;
    private TextView payTimeTv;
    private TextView shipTypeTv;
    private Button releaseHoldBtn, sendOutBtn;
    private LinearLayout hsvLl;
    /**
     * List type passed in by the adapter. In the mall branch, "9" is the only value that shows the
     * invoice button.
     */
    private String type;
    private LayoutInflater mLayoutInflater;
    private Context context;
    private BuyForMeParcelListListener listener;
    public BuyForMeProblemOrderListViewHolder(ViewGroup parent, @LayoutRes int res, Context context, String type,BuyForMeParcelListListener listener) {
        super(parent, res);
        this.context = context;
        this.type = type;
        this.listener=listener;
        selectAllCb = $(R.id.id_order_cb);
        packNo = $(R.id.id_package_number);
        payTimeTv = $(R.id.id_package_payment_time);
        shipTypeTv = $(R.id.id_package_shipment);
        releaseHoldBtn = $(R.id.item_bfm_parcel_bottom_hold_release_btn);
        sendOutBtn = $(R.id.item_bfm_parcel_bottom_sendout_btn);
        hsvLl = $(R.id.bfm_hsv_ll);
        mLayoutInflater = LayoutInflater.from(context);
    }

    /**
     * Button rules depend on the first order's orderType. A parcel whose order list is null or
     * empty gets the non-mall rules.
     */
    private void setButtonStatus(final BuyForMeParcelBean data){
        // Example traces. A mall parcel with type "9" shows only the invoice button, and any other
        // type shows no buttons. A non-mall parcel with status "1", sendout "1" and ishold "0"
        // shows send-out plus a hold button.
        if(data.getOrderList() != null && !data.getOrderList().isEmpty()
                && data.getOrderList().get(0).getOrderType().equals("1")) {
            sendOutBtn.setVisibility(View.GONE);
            if (type.equals("9")) {
                releaseHoldBtn.setVisibility(View.VISIBLE);
                releaseHoldBtn.setText(context.getResources().getString(R.string.Invoice_text));
                releaseHoldBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent = new Intent(context, BuyForMeMallInvoiceWebActivity.class);
                        // The click reads the delivery id from parcel detail, so a mall parcel
                        // listed with type "9" needs a non-null parcel detail for the invoice
                        // screen to open.
                        intent.putExtra("deliveryid", data.getParcelDetail().getDeliveryid());
                        context.startActivity(intent);
                    }
                });
            } else {
                releaseHoldBtn.setVisibility(View.GONE);
            }
        }else {
        //未确认或进行中的状态、不允许提交
        if (!data.getStatus().equals("1")) {
            releaseHoldBtn.setVisibility(View.GONE);
            sendOutBtn.setVisibility(View.GONE);
        } else {
            // The send-out button appears only when sendout is exactly "1", and its tap passes the
            // parcel id to the listener.
            if (data.getSendout().equals("1")) {
                sendOutBtn.setVisibility(View.VISIBLE);
                sendOutBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.sendOutBtn(data.getParcelid());
                    }
                });
            } else {
                sendOutBtn.setVisibility(View.GONE);
            }
            // With no parcel detail, the row defaults to a hold button. With detail, ishold "1"
            // offers release and "0" offers hold. Any other ishold value leaves the button's
            // visibility, text and listener as they were from the holder's previous bind.
            if (null != data.getParcelDetail()) {
                //status为1成品并非都是保留状态
                if (data.getParcelDetail().getIshold().equals("1")) {
                    releaseHoldBtn.setVisibility(View.VISIBLE);
                    releaseHoldBtn.setText(context.getResources().getString(R.string.release_text));
                    releaseHoldBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.releasebtn(data.getParcelid());
                        }
                    });
                } else if (data.getParcelDetail().getIshold().equals("0")) {
                    releaseHoldBtn.setVisibility(View.VISIBLE);
                    releaseHoldBtn.setText(context.getResources().getString(R.string.hold_text));
                    releaseHoldBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            listener.holdbtn(data.getParcelid());
                        }
                    });
                }
            }else{
                releaseHoldBtn.setVisibility(View.VISIBLE);
                releaseHoldBtn.setText(R.string.hold_text);
                releaseHoldBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        listener.holdbtn(data.getParcelid());
                    }
                });
            }
        }
        }
    }

    @Override
    public void setData(final BuyForMeParcelBean data) {
        super.setData(data);

        // The holder is recycled, so the thumbnail strip is cleared before the orders of this
        // parcel are added.
        hsvLl.removeAllViews();

        // Buttons are set before the order list is checked. A parcel with no orders gets the non-mall rules.
        setButtonStatus(data);
        // The checkbox is hidden on every bind of this row.
        selectAllCb.setVisibility(View.GONE);
        packNo.setText(data.getPackNo());
        payTimeTv.setText(context.getResources().getString(R.string.payment_time_text) + ":" + data.getAddTime());
        shipTypeTv.setText(data.getShipname());

        // A null or empty order list adds no thumbnails, but the strip is still cleared and its
        // click listener still set.
        List<BFMOrderOrderBean> orderList=data.getOrderList();
        if(orderList!=null&&orderList.size()>0){
            if(orderList.get(0).getOrderType().equals("1")){
                if(type.equals("0")){

                }
            }

            // Each order in the list adds one thumbnail, in list order.
            for(BFMOrderOrderBean gb:orderList){

                // The view is inflated without a parent, so the image is sized in code to a 70dp
                // square with a 6dp left margin.
                FrameLayout view=(FrameLayout)mLayoutInflater.inflate(R.layout.buy_for_me_yu_gou_image_layout,null,false);
                ImageView imageView=(ImageView)view.findViewById(R.id.id_bfm_yugou_goods_image);
                ImageView topView=(ImageView)view.findViewById(R.id.id_bfm_yugou_goods_iv_tag);
                ImageView mallTopView=(ImageView)view.findViewById(R.id.id_bfm_mall_tag_iv);
                FrameLayout.LayoutParams layoutParams=new FrameLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,70));
                layoutParams.setMargins(DensityUtils.dp2px(context,6),0,0,0);
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                // getGoodsPicture must not return null, because isEmpty is called on it. An empty
                // string falls back to the bundled default image.
                String pic=gb.getGoodsPicture();
                if ( !pic.isEmpty())
                {
                    Picasso.with(context).load(pic).into(imageView);

                    // activeType 1 shows a 70x20dp tag at the bottom of the thumbnail, and any
                    // other value hides it. The no-picture branch uses a different tag drawable.
                    if(gb.getActiveType()==1){
                        FrameLayout.LayoutParams para=new FrameLayout.LayoutParams(DensityUtils.dp2px(context,70),DensityUtils.dp2px(context,20),Gravity.BOTTOM);
                        para.setMargins(DensityUtils.dp2px(context,6),0,0,0);
                        topView.setLayoutParams(para);
                        topView.setScaleType(ImageView.ScaleType.FIT_XY);
                        topView.setVisibility(View.VISIBLE);
                        Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(topView);
                    }else {
                        Picasso.with(context).load(pic).into(imageView);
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
        // The listener captures the parcel bound at this time and is replaced on each bind, so the
        // detail screen always gets the current parcel.
        hsvLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                intent.setClass(context, BuyForMeParcelDetailActivity.class);
                intent.putExtra("parcel", data);
                intent.putExtra("type", type);
                intent.putExtra("str", "3");
                context.startActivity(intent);
            }
        });
    }

}
