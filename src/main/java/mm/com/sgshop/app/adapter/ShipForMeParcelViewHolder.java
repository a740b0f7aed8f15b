/*
 * Binds one shipped parcel to a list row: a header with pack number, status, arrival text and an
 * sgcare icon, a bottom button bar configured by the list type, and one inflated sub-row per
 * contained order. The type string comes from the adapter and is fixed per holder; setData
 * compares it with "3" to "6" to choose which buttons show and what they do. User actions are
 * forwarded to the ShipForMeParcelListListener, except the review button, which starts
 * ShipForMeReviewActivity directly. The per-order view fields are overwritten for each sub-row, so
 * setVasDisplay and changeVasColor act on the row currently being built.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.jude.easyrecyclerview.adapter.BaseViewHolder;

import java.util.List;

import mm.com.sgshop.app.Interface.ShipForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeParcelBean;
import mm.com.sgshop.app.model.shipforme.VasInfoBean;

public class ShipForMeParcelViewHolder extends BaseViewHolder<ShipForMeParcelBean> {
    private Context context;
    private LinearLayout orderLl;//货物的列表
    private TextView eatTv;//云仓到达时间

    private TextView parcelIdTv;
    private TextView statusTv;

    /**
     * These fields point at the views of the most recently inflated order sub-row; the loop in
     * setData reassigns them, and after it they refer to the last order's row.
     */
    private SimpleDraweeView goodsPic;
    private TextView orderTrackNoTv;

    private ImageView sgcareIv;
    private ImageView feeDetailTv;

    /**
     * Selects the list variant; only "3", "4", "5" and "6" change anything in setData, and any
     * other value leaves the bottom bar as inflated.
     */
    private String type = "";

    private ShipForMeParcelListListener callback;

    //货物商品下的信息
    private TextView orderIdTv;//订单id ※可以多个
    private TextView orderWeightTv;

    //vas
    private TextView vas1;
    private TextView vas2;
    private TextView vas3;
    private TextView vas4;

    //底部部分底部的显示
    private RelativeLayout bottomRl;
    private Button bottomBtn1;
    private Button bottomBtn2;


    /**
     * Only header and bottom-bar views are looked up here; the order views live in sub-rows that
     * setData inflates on each bind.
     */
    public ShipForMeParcelViewHolder(ViewGroup parent, Context c, String type, ShipForMeParcelListListener cb) {
        super(parent, R.layout.item_sfm_parcel_list_layout);
        this.context = c;
        this.type = type;
        this.callback = cb;

        parcelIdTv = $(R.id.sfm_parcel_list_no_tv);
        statusTv = $(R.id.sfm_parcel_list_status_tv);
        eatTv = $(R.id.item_sfm_parcel_list_eat_tv);
        sgcareIv = $(R.id.sfm_parcel_list_sgcare_iv);
        feeDetailTv = $(R.id.sfm_parcel_list_detail_iv);

        bottomRl = $(R.id.item_sfm_bottom_layout);
        bottomBtn1 = $(R.id.item_sfm_parcel_list_btn1);
        bottomBtn2 = $(R.id.item_sfm_parcel_list_btn2);

        orderLl = $(R.id.item_sfm_parcel_order_content_ll);

    }

    /**
     * Rebuilds the whole row from data. Because the holder is reused, the sub-rows of the previous
     * parcel are removed before new ones are added; otherwise orders would pile up across binds.
     */
    @Override
    public void setData(final ShipForMeParcelBean data) {
        //在显示商品之前先remove all
        orderLl.removeAllViews();

        parcelIdTv.setText(data.getPackNo());
        statusTv.setText(data.getStatusname());
        eatTv.setText(data.getExpressairtime());
        // The sgcare fee is a numeric string: "2.5" gives the selected icon, "0" or "0.00" gives
        // the unselected one, and a non-numeric value throws NumberFormatException.
        if (Double.parseDouble(data.getDeliveryinfo().getSgcarefee()) > 0) {
            sgcareIv.setImageResource(R.mipmap.sgcare_select_pic);
        } else {
            sgcareIv.setImageResource(R.mipmap.sgcare_unselect_pic);
        }

        //隐藏底部按钮
        if (type.equals("3")) {
            bottomRl.setVisibility(View.GONE);
        }
        // This replaces the arrival text set above with ETA: followed by getETA(), and hides both
        // bottom buttons.
        if (type.equals("4")) {
            eatTv.setVisibility(View.VISIBLE);
            eatTv.setText("ETA:"+data.getETA());
            bottomBtn2.setVisibility(View.GONE);
            bottomBtn1.setVisibility(View.GONE);
        }
        // Status is parsed as an integer: "5" or higher shows a confirm-receive button that hands
        // the parcel to confirmDelivery, and "4" or lower hides it. Visibility is set in both
        // cases because the row may have shown another parcel before.
        if (type.equals("5")) {
            bottomBtn2.setVisibility(View.GONE);
            String status = data.getStatus();
            if (Integer.parseInt(status) > 4) {
                bottomBtn1.setVisibility(View.VISIBLE);
                bottomBtn1.setText(context.getResources().getString(R.string.confirm_receive_text));
                bottomBtn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        callback.confirmDelivery(data);
                    }
                });
            } else {
                bottomBtn1.setVisibility(View.GONE);
            }

        }

        // Set for every type, so a tap on the fee-detail icon passes the parcel to the listener
        // for fee details.
        feeDetailTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                callback.startParcelFeedetailActivity(data);
            }
        });


        //把所有的货物显示出来
        final List<ShipForMeOrderBean> orderlist = data.getOrderlist();


        //捕获发票事件
        if (type.equals("6")) {
            // Type 6 shows an invoice button and a review button. The review button is kept only
            // when the delivery status string equals "5" exactly, so "05" or " 5" hide it.
            bottomBtn2.setVisibility(View.VISIBLE);
            bottomBtn1.setVisibility(View.VISIBLE);
            bottomBtn1.setText(context.getResources().getString(R.string.Invoice_text));
            bottomBtn2.setText(context.getResources().getString(R.string.Review_text));


            if (!data.getDeliveryinfo().getStatus().equals("5")) {
                bottomBtn2.setVisibility(View.GONE);
            } else {
                bottomBtn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        //复评
                        Intent intent = new Intent();
                        // The review screen receives only the delivery id, under the extra key
                        // delivery_id.
                        intent.setClass(context, ShipForMeReviewActivity.class);
                        intent.putExtra("delivery_id", data.getDeliveryinfo().getDeliveryId());
                        context.startActivity(intent);
                    }
                });
            }


            bottomBtn1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    //查看发票
                    callback.getParcelInvoiceWebContent(data);
                }
            });
        }

        // One sub-row per order, in list order; getOrderlist() must be non-null, and an empty list
        // leaves the order area empty.
        for (int i = 0; i < orderlist.size(); i++) {
            final ShipForMeOrderBean sobean = orderlist.get(i);

            //动态加载货物Layout
            final LinearLayout llOrder = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.item_ship_for_me_order_list_mid, null);
            // The row above is inflated fresh for each order, so it carries no click listeners or
            // colors left over from earlier binds.
            orderLl.addView(llOrder);

            goodsPic = (SimpleDraweeView) llOrder.findViewById(R.id.item_ship_for_me_order_list_iv);//货物图片
            vas1 = (TextView) llOrder.findViewById(R.id.item_ship_for_me_list_vas1);
            vas2 = (TextView) llOrder.findViewById(R.id.item_ship_for_me_list_vas2);
            vas3 = (TextView) llOrder.findViewById(R.id.item_ship_for_me_list_vas3);
            vas4 = (TextView) llOrder.findViewById(R.id.item_ship_for_me_list_vas4);

            orderTrackNoTv = (TextView) llOrder.findViewById(R.id.item_ship_for_me_order_list_track_no_iv);
            orderTrackNoTv.setText(context.getResources().getString(R.string.track_no_text) + ":" + sobean.getExpressNo());
            // getRemark() must be non-null; an empty remark hides the icon, otherwise the icon
            // shows and a tap passes the order to showRemarkDialog.
            final ImageView showRemarkIv = (ImageView) llOrder.findViewById(R.id.item_ship_for_me_order_list_remark_iv);

            if (sobean.getRemark().isEmpty()) {
                showRemarkIv.setVisibility(View.GONE);
            } else {
                showRemarkIv.setVisibility(View.VISIBLE);
            }

            showRemarkIv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.showRemarkDialog(sobean);
                }
            });

            // The view with id item_ship_for_me_order_list_vweight_tv holds the order id text,
            // formed as the label, a space, then the id.
            orderIdTv = (TextView) llOrder.findViewById(R.id.item_ship_for_me_order_list_vweight_tv);
            orderWeightTv = (TextView) llOrder.findViewById(R.id.item_ship_for_me_order_list_parcel_weight_tv);

            orderIdTv.setText(context.getResources().getString(R.string.order_id_text) + " " + sobean.getOrderid());
            orderWeightTv.setText(context.getResources().getString(R.string.weightg) + ":" + sobean.getWeight());

            // This call must come after the vas1 to vas4 lookups above, since setVasDisplay writes
            // to whatever those fields point at.
            setVasDisplay(sobean.getVas());
            llOrder.setVisibility(View.VISIBLE);

            // An empty URL falls back to the bundled default picture instead of clearing the view;
            // getPictureUrl() must be non-null.
            if (!sobean.getPictureUrl().isEmpty()) {
                Uri uri = Uri.parse(sobean.getPictureUrl());
                goodsPic.setImageURI(uri);
            } else {
                goodsPic.setImageDrawable(context.getResources().getDrawable(R.mipmap.info_from_taobao_default_pic));
            }
        }
    }

    /**
     * 跳转到查看VAS界面
     *
     * @param bean
     */
    private void changeVasColor(final VasInfoBean bean, TextView tv) {
        // Only a VAS whose confirmed flag is exactly "1" gets the highlight color and a click that
        // passes its vas id and order id to viewVas. Any other value leaves the label as inflated,
        // and because each sub-row is freshly inflated, no color or click from an earlier bind
        // remains.
        if (bean.getConfirmed().equals("1")) {
            tv.setTextColor(context.getResources().getColor(R.color.color_submit_order_tab_baseline));
            tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    callback.viewVas(bean.getVasid(), bean.getOrderid());
                }
            });
        }
    }

    /**
     * 设置VAS的显示
     *
     * @param list
     */
    private void setVasDisplay(final List<VasInfoBean> list) {
        // Fills labels from the left and hides the unused trailing ones with INVISIBLE so their
        // space is kept; for 3 entries vas1 to vas3 are filled and vas4 is hidden. Names come from
        // sname when the app reports Chinese and from sname_en otherwise. An empty list, or one
        // with more than four entries, matches no filling case, so all four labels stay as the
        // layout defines them.
        switch (list.size()) {
            case 0:
                break;
            case 1:
                vas2.setVisibility(View.INVISIBLE);
                vas3.setVisibility(View.INVISIBLE);
                vas4.setVisibility(View.INVISIBLE);
                vas1.setVisibility(View.VISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    vas1.setText(list.get(0).getVasname().getSname());
                } else {
                    vas1.setText(list.get(0).getVasname().getSname_en());
                }
                changeVasColor(list.get(0), vas1);
                break;
            case 2:
                vas3.setVisibility(View.INVISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    vas1.setText(list.get(0).getVasname().getSname());
                } else {
                    vas1.setText(list.get(0).getVasname().getSname_en());
                }
                vas4.setVisibility(View.INVISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    vas2.setText(list.get(1).getVasname().getSname());
                } else {
                    vas2.setText(list.get(1).getVasname().getSname_en());
                }
                vas1.setVisibility(View.VISIBLE);
                vas2.setVisibility(View.VISIBLE);
                changeVasColor(list.get(0), vas1);
                changeVasColor(list.get(1), vas2);
                break;
            case 3:
                vas4.setVisibility(View.INVISIBLE);
                if (SGshopApplication.getInstance().isZh()) {
                    vas1.setText(list.get(0).getVasname().getSname());
                    vas2.setText(list.get(1).getVasname().getSname());
                    vas3.setText(list.get(2).getVasname().getSname());
                } else {
                    vas1.setText(list.get(0).getVasname().getSname_en());
                    vas2.setText(list.get(1).getVasname().getSname_en());
                    vas3.setText(list.get(2).getVasname().getSname_en());
                }
                vas1.setVisibility(View.VISIBLE);
                vas2.setVisibility(View.VISIBLE);
                vas3.setVisibility(View.VISIBLE);
                changeVasColor(list.get(0), vas1);
                changeVasColor(list.get(1), vas2);
                changeVasColor(list.get(2), vas3);
                break;
            case 4:
                if (SGshopApplication.getInstance().isZh()) {
                    vas1.setText(list.get(0).getVasname().getSname());
                    vas2.setText(list.get(1).getVasname().getSname());
                    vas3.setText(list.get(2).getVasname().getSname());
                    vas4.setText(list.get(3).getVasname().getSname());
                } else {
                    vas1.setText(list.get(0).getVasname().getSname_en());
                    vas2.setText(list.get(1).getVasname().getSname_en());
                    vas3.setText(list.get(2).getVasname().getSname_en());
                    vas4.setText(list.get(3).getVasname().getSname_en());
                }
                vas1.setVisibility(View.VISIBLE);
                vas2.setVisibility(View.VISIBLE);
                vas3.setVisibility(View.VISIBLE);
                vas4.setVisibility(View.VISIBLE);
                changeVasColor(list.get(0), vas1);
                changeVasColor(list.get(1), vas2);
                changeVasColor(list.get(2), vas3);
                changeVasColor(list.get(3), vas4);
                break;
        }
    }
}
