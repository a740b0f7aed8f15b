/*
 * Binds one delivery bean into a list row: header texts, a status label, a horizontal strip of
 * goods thumbnails built from every order of every parcel, and two buttons. Tapping the strip
 * opens BuyForMeParcelDetailActivity for a parcel. The qingdan button opens
 * BuyForMeDeliveryInvoiceWebActivity with the delivery id, and the confirm button passes the
 * delivery id to the BuyForMeMyDeliveryListener the adapter supplied. Views are looked up once in
 * the constructor and rewritten on every setData call, because RecyclerView reuses the holder for
 * other rows.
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
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeMyDeliveryListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeDeliveryInvoiceWebActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeParcelDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempDeliveryBean;
import mm.com.sgshop.app.utils.DensityUtils;

public class BuyForMeTempDeliveryViewHolder extends BaseViewHolder<BuyForMeTempDeliveryBean> {

    private TextView id;
    private ImageView ivMallLogo;
    private TextView tv_posttime;
    private TextView tv_status;
    private LinearLayout ll_container;
    private Button qingdan;
    private Button confirmReceived;

    private Context context;

    private BuyForMeMyDeliveryListener mBuyForMeMyDeliveryListener;

    /**
     * The context both inflates thumbnails and starts every activity this holder launches. The
     * listener is called without a null check when confirm is tapped.
     */
    public BuyForMeTempDeliveryViewHolder(ViewGroup parent, @LayoutRes int res, final Context context, BuyForMeMyDeliveryListener mBuyForMeMyDeliveryListener) {
        super(parent, res);
        this.context = context;
        this.mBuyForMeMyDeliveryListener = mBuyForMeMyDeliveryListener;
        id = $(R.id.id_package_number);
        ivMallLogo = $(R.id.iv_mall_logo);
        tv_posttime = $(R.id.id_package_payment_time);
        tv_status = $(R.id.id_package_status);
        ll_container = $(R.id.bfm_hsv_ll);
        qingdan = $(R.id.btn_qingdan);
        confirmReceived = $(R.id.btn_confirm_received);
    }

    @Override
    public void setData(BuyForMeTempDeliveryBean data) {
        super.setData(data);
        // Each label joins a localized prefix with the raw bean value, so a null id or time shows
        // as the text null.
        id.setText(context.getString(R.string.delivery_id) + data.getDeliveryId());
        tv_posttime.setText(context.getString(R.string.payment_time) + data.getPaymentTime());
        // Only an order type of exactly "0" hides the mall logo. Any other value, null included,
        // shows it, and the constant-first comparison cannot throw on null.
        if ("0".equals(data.getOrderType())) {
            ivMallLogo.setVisibility(View.GONE);
        } else {
            ivMallLogo.setVisibility(View.VISIBLE);
        }
        tv_status.setText(data.getStatusname());
        List<BuyForMeParcelBean> parcellist = data.getParcellist();
        // The strip is cleared once per bind. After the loop it holds the thumbnails of every
        // parcel that has orders.
        ll_container.removeAllViews();
        // Without this reset, a reused holder would keep the previous row's parcel click handler
        // even when this delivery has no parcels.
        ll_container.setOnClickListener(null);
        if (null != parcellist && parcellist.size() > 0) {
            for (BuyForMeParcelBean parcelBean : parcellist) {
                // All goods are arranged in the HorizontalScrollView
                List<BFMOrderOrderBean> orderList = parcelBean.getOrderList();
                // A parcel with a null or empty order list adds no thumbnails but still installs
                // the strip click handler below.
                if (null != orderList && orderList.size() > 0) {
                    for (BFMOrderOrderBean orderBean : orderList) {
                        FrameLayout layout = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.buy_for_me_yu_gou_image_layout, null, false);
                        ImageView id_bfm_yugou_goods_image = (ImageView) layout.findViewById(R.id.id_bfm_yugou_goods_image);
                        ImageView id_bfm_yugou_goods_iv_tag = (ImageView) layout.findViewById(R.id.id_bfm_yugou_goods_iv_tag);
                        ImageView id_bfm_mall_tag_iv = (ImageView) layout.findViewById(R.id.id_bfm_mall_tag_iv);
                        // Each thumbnail image is 70 dp square with a 6 dp left margin, both
                        // values passed through DensityUtils.dp2px.
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70));
                        layoutParams.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);
                        id_bfm_yugou_goods_image.setLayoutParams(layoutParams);
                        id_bfm_yugou_goods_image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                        String goodsPicture = orderBean.getGoodsPicture();
                        if (orderBean.getOrderType().equals("1")) {
                            id_bfm_mall_tag_iv.setVisibility(View.GONE);
                        } else {
                            id_bfm_mall_tag_iv.setVisibility(View.GONE);
                        }
                        // goodsPicture must not be null, since isEmpty is called on it directly.
                        // An empty string selects the local default picture instead of a network
                        // load.
                        if (!goodsPicture.isEmpty()) {
                            Picasso.with(context).load(goodsPicture).placeholder(R.mipmap.default_loading_pic).into(id_bfm_yugou_goods_image);
                            // An active type of 1 lays a 70 by 20 dp tag along the bottom of the
                            // thumbnail with the bfm_icon_action_type image. Any other type hides
                            // the tag.
                            if (orderBean.getActiveType() == 1) {
                                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 20), Gravity.BOTTOM);
                                layoutParams2.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);
                                id_bfm_yugou_goods_iv_tag.setLayoutParams(layoutParams2);
                                id_bfm_yugou_goods_iv_tag.setScaleType(ImageView.ScaleType.FIT_XY);
                                id_bfm_yugou_goods_iv_tag.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(id_bfm_yugou_goods_iv_tag);
                            } else {
                                Picasso.with(context).load(goodsPicture).placeholder(R.mipmap.default_loading_pic).into(id_bfm_yugou_goods_image);
                                id_bfm_yugou_goods_iv_tag.setVisibility(View.GONE);
                            }
                        } else {
                            Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(id_bfm_yugou_goods_image);
                            // With no picture, an active type of 1 shows the yugou_order_no_pic
                            // tag in the same bottom strip, and any other type hides the tag.
                            if (orderBean.getActiveType() == 1) {
                                FrameLayout.LayoutParams layoutParams2 = new FrameLayout.LayoutParams(DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 20), Gravity.BOTTOM);
                                layoutParams2.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);
                                id_bfm_yugou_goods_iv_tag.setLayoutParams(layoutParams2);
                                id_bfm_yugou_goods_iv_tag.setScaleType(ImageView.ScaleType.FIT_XY);
                                id_bfm_yugou_goods_iv_tag.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(R.mipmap.yugou_order_no_pic).into(id_bfm_yugou_goods_iv_tag);
                            } else {
                                Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(id_bfm_yugou_goods_image);
                                id_bfm_yugou_goods_iv_tag.setVisibility(View.GONE);
                            }
                        }
                        // Thumbnails of all parcels go into one container, so a delivery with two
                        // parcels of three orders each shows six images in a row.
                        ll_container.addView(layout);
                    }
                }
                // Each parcel replaces the previous listener, so after the loop a tap on the strip
                // opens the last parcel in the list.
                ll_container.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // The delivery id and address live on the delivery bean, so they are
                        // copied into the parcel and its detail before the parcel is sent as an
                        // extra. getParcelDetail must not return null here.
                        parcelBean.getParcelDetail().setDeliveryid(data.getDeliveryId());
                        parcelBean.setAddress(data.getAddress());
                        Intent intent = new Intent(context, BuyForMeParcelDetailActivity.class);
                        intent.putExtra("parcel", parcelBean);
                        // Alongside the parcel, the activity receives the delivery ETA, the fixed
                        // strings "4" and "3" under type and str, and the delivery type name.
                        intent.putExtra("eta", data.getETA());
                        intent.putExtra("type", "4");
                        intent.putExtra("str", "3");
                        intent.putExtra("extra_delivery_type", data.getTypename());
                        context.startActivity(intent);
                    }
                });
            }
        }
        // The invoice button is bound on every row whatever the status, and it carries only the
        // delivery id.
        qingdan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, BuyForMeDeliveryInvoiceWebActivity.class);
                intent.putExtra("delivery_id", data.getDeliveryId());
                context.startActivity(intent);
            }
        });
        //The delivery status is 3 or 4, and the receive button appears.
        if ("3".equals(data.getStatus()) || "4".equals(data.getStatus())) {
            confirmReceived.setVisibility(View.VISIBLE);
        } else {
            confirmReceived.setVisibility(View.GONE);
        }
        // The listener is attached even while the button is hidden, so a tap can only reach it
        // when the status is 3 or 4. The confirmation itself is left to the listener.
        confirmReceived.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                mBuyForMeMyDeliveryListener.confirmReceivied(data.getDeliveryId());
            }
        });
    }

}
