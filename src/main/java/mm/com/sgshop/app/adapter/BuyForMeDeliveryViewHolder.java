/*
 * Binds one delivery record into a list row: header texts, a mall logo toggle, one strip of goods
 * thumbnails per parcel, and action buttons whose visibility and behaviour depend on the list type
 * string given to the constructor. setData first clears the parcel container. It wires the
 * selection checkbox (type "5" only) and calls setButtonStatus, then inflates one strip per parcel
 * and one thumbnail frame per order inside that strip. Clicks either go to the shared
 * BuyForMeCompleteListListener (selection, confirm receipt, delete) or start an activity with the
 * delivery id or the parcel bean as extras. Rows are recycled, so view state set in one bind stays
 * for the next bind unless that bind resets it.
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

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeDeliveryInvoiceWebActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeParcelDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.utils.DensityUtils;

public class BuyForMeDeliveryViewHolder extends BaseViewHolder<BuyForMeDeliveryBean>
{
    /**
     * Used for string resources, inflation, Picasso image loading and starting activities from
     * click handlers.
     */
    private Context context;
    /**
     * Receives checkbox selection changes, confirm-receipt requests (type "8") and delete requests
     * for this row's adapter position.
     */
    private BuyForMeCompleteListListener listener;
    private CheckBox deleteCb;
    private ImageView ivMallLogo;
    private TextView deliveryNoTv, payTimeTv, deliveryStatusTv, deliveryTypeTv, deliveryInfoTv;
    private Button invoiceBtn,deleteBtn,revBtn;
    private LinearLayout parcelContainLl;
    private LayoutInflater mLayoutInflater;
    /**
     * Label the review button had in the layout, kept so that type "8" can restore it after an
     * earlier bind switched it to the confirm-receive text.
     */
    private CharSequence revBtnDefaultText;
    /**
     * List type code; only "5" and "8" change behaviour here. It must be non-null because setData
     * calls type.equals on it and setButtonStatus switches on it.
     */
    private String type = "";


    /**
     * Resolves every child view once here, so each bind only updates views and never searches for
     * them again.
     */
    public BuyForMeDeliveryViewHolder(ViewGroup parent, @LayoutRes int res , Context context,String type, BuyForMeCompleteListListener listener)
    {
        super(parent, res);
        this.context = context;
        this.listener = listener;
        this.type = type;
        deleteCb = $(R.id.item_bfm_parcel_order_cb);
        ivMallLogo = $(R.id.iv_mall_logo);
        deliveryNoTv = $(R.id.bfm_parcel_top_pay_parcelno_tv);
        payTimeTv = $(R.id.bfm_parcel_top_pay_paytime_tv);
        deliveryStatusTv = $(R.id.bfm_parcel_top_shiptype_tv);
        deliveryTypeTv = $(R.id.bfm_delivery_type_tv);
        deliveryInfoTv = $(R.id.bfm_parcel_top_delivery_info_tv);
        invoiceBtn = $(R.id.item_bfm_delivery_invoice_btn);
        deleteBtn = $(R.id.item_bfm_delivery_bottom_delete_btn);
        revBtn = $(R.id.item_bfm_delivery_bottom_review_btn);
        parcelContainLl = $(R.id.item_bfm_delivery_parcels_ll);
        // Read before any bind changes the button text, so it holds the layout's own label.
        revBtnDefaultText = revBtn.getText();

        // Reused for every goods thumbnail frame inflated in setData.
        mLayoutInflater = LayoutInflater.from(context);
    }

    @Override
    public void setData(final BuyForMeDeliveryBean data)
    {
        super.setData(data);
        // Required because the holder is recycled: without it, parcel strips from the previously
        // bound delivery would pile up under the new one.
        parcelContainLl.removeAllViews();

        // The checkbox is only set up for type "5"; for other types its visibility and listener
        // are left exactly as the layout and any earlier bind set them.
        if(type.equals("5"))
        {
            deleteCb.setVisibility(View.VISIBLE);
            deleteCb.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    CheckBox cb = (CheckBox) v;
                    // The checked state is stored in the bean so that it survives recycling and is
                    // restored on the next bind; the listener is told the new state.
                    data.setSelected(cb.isChecked());
                    listener.setSelectCheckBox(cb.isChecked());
                }
            });
            // An OnClickListener fires only on user taps, so restoring the checked state here does
            // not report a selection change to the listener.
            deleteCb.setChecked(data.isSelected());
        }

        // show or hide the delete, review and invoice buttons depending on the list type and delivery status
        setButtonStatus(data);

        data.getDetail().isEmpty();
        // Each label is the resource text with the value appended, e.g. the delivery_id string
        // followed directly by the id; the payment time gets a ":" in between.
        deliveryNoTv.setText(context.getResources().getString(R.string.delivery_id)
                + data.getDeliveryId());
        payTimeTv.setText(context.getResources().getString(R.string.payment_time_text)
                + ":" + data.getPaymentTime());
        
        // Comparing with the literal first means a null order type shows the logo instead of
        // throwing; only exactly "0" hides it.
        if ("0".equals(data.getOrderType()))
        {
            ivMallLogo.setVisibility(View.GONE);
        }else
        {
            ivMallLogo.setVisibility(View.VISIBLE);
        }

        deliveryStatusTv.setText(data.getStatusname());

        deliveryTypeTv.setText(data.getTypename());

        // A null or empty parcel list leaves the container empty after the clear above.
        final List<BuyForMeParcelBean> parcelinfo = data.getParcelinfo();
        if (parcelinfo != null && parcelinfo.size() > 0)
        {
            for(final BuyForMeParcelBean parcelBean : parcelinfo)
            {
                // Inflated without a parent, so the root's XML layout params are not applied; the
                // strip gets default params when added to parcelContainLl.
                final LinearLayout ll = (LinearLayout) LayoutInflater.from(context)
                        .inflate(R.layout.item_bfm_delivery_parcel_top_layout, null);
                LinearLayout parcelOrdersLl = (LinearLayout) ll.findViewById(R.id.bfm_hsv_ll);
                // Hides the first two children of the inflated strip, which depends on the child
                // order in item_bfm_delivery_parcel_top_layout.
                ll.getChildAt(0).setVisibility(View.GONE);
                ll.getChildAt(1).setVisibility(View.GONE);


                List<BFMOrderOrderBean> orderlist = parcelBean.getOrderList();
                if (orderlist != null && orderlist.size() > 0)
                {
                    for(final BFMOrderOrderBean orderbean : orderlist)
                    {
                        FrameLayout frameLayout = (FrameLayout) mLayoutInflater.inflate
                                (R.layout.buy_for_me_yu_gou_image_layout,null,false);
                        final ImageView goodsIv = (ImageView) frameLayout.findViewById(R.id
                                .id_bfm_yugou_goods_image);
                        final ImageView iv = (ImageView) frameLayout.findViewById(R.id
                                .id_bfm_yugou_goods_iv_tag);
                        ImageView mallTagIv = (ImageView) frameLayout.findViewById(R.id
                                .id_bfm_mall_tag_iv);

                        if (orderbean.getOrderType().equals("1"))
                        {
                            mallTagIv.setVisibility(View.GONE);
                        }else
                        {
                            mallTagIv.setVisibility(View.GONE);
                        }

                        // Every thumbnail is a 70 dp square with a 6 dp left margin, converted to
                        // pixels by DensityUtils.dp2px.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                                DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context, 70));
                        params.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);       //left ,top,right,bottom
                        goodsIv.setLayoutParams(params);
                        goodsIv.setScaleType(ImageView.ScaleType.CENTER_CROP);

                        // getGoodsPicture must not return null because isEmpty is called on it; an
                        // empty URL falls back to a bundled default picture.
                        String pic = orderbean.getGoodsPicture();
                        if (!pic.isEmpty())
                        {
                            Picasso.with(context)
                                    .load(pic)
                                    .placeholder(R.mipmap.default_loading_pic)
                                    .into(goodsIv);
                            // Active type 1 overlays a badge that is 70 dp wide and 20 dp high,
                            // pinned to the bottom of the frame with the same 6 dp left margin so
                            // it lines up with the picture.
                            if(orderbean.getActiveType()==1){
                                FrameLayout.LayoutParams ivparams = new FrameLayout.LayoutParams(
                                        DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context,    //width, height
                                        20),Gravity.BOTTOM);
                                ivparams.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);       //left ,top,right,bottom
                                iv.setLayoutParams(ivparams);
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                iv.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(iv);
                            }else{
                                Picasso.with(context)
                                        .load(pic)
                                        .placeholder(R.mipmap.default_loading_pic)
                                        .into(goodsIv);
                                iv.setVisibility(View.GONE);
                            }
                        }else
                        {
                            // With no picture URL the bundled default image is shown, and the
                            // badge for active type 1 uses a different image from the one on the
                            // URL branch.
                            Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(goodsIv);
                            if(orderbean.getActiveType()==1){
                                FrameLayout.LayoutParams ivparams = new FrameLayout.LayoutParams(
                                        DensityUtils.dp2px(context, 70), DensityUtils.dp2px(context,    //width, height
                                        20),Gravity.BOTTOM);
                                ivparams.setMargins(DensityUtils.dp2px(context, 6), 0, 0, 0);       //left ,top,right,bottom
                                iv.setLayoutParams(ivparams);
                                iv.setScaleType(ImageView.ScaleType.FIT_XY);
                                iv.setVisibility(View.VISIBLE);
                                Picasso.with(context).load(R.mipmap.yugou_order_no_pic).into(iv);
                            }else{
                                Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(goodsIv);
                                iv.setVisibility(View.GONE);
                            }
                        }

                        parcelOrdersLl.addView(frameLayout);
                    }
                }

                // The whole row of goods of a parcel is the click target, not each thumbnail.
                parcelOrdersLl.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        // Copies the delivery-level weight, address and delivery id into the
                        // parcel bean before sending it, so the detail screen receives them with
                        // the parcel. This changes the bean held in the delivery's list, and
                        // getParcelDetail must be non-null.
                        parcelBean.setWeight(data.getWeight());
                        parcelBean.setAddress(data.getAddress());
                        parcelBean.getParcelDetail().setDeliveryid(data.getDeliveryId());
                        Intent intent = new Intent();
                        intent.setClass(context, BuyForMeParcelDetailActivity.class);
                        // Passing the bean as an extra requires it to be Serializable or
                        // Parcelable.
                        intent.putExtra("parcel", parcelBean);
                        intent.putExtra("type", type);
                        intent.putExtra("str", "1");
                        intent.putExtra("extra_delivery_type", data.getTypename());
                        context.startActivity(intent);
                    }
                });

                // Added once all of the parcel's thumbnails are in place.
                parcelContainLl.addView(ll);
            }
        }
    }

    /**
     * Called on every bind. The switch sets visibility and text per list type; the invoice and
     * delete listeners after it are attached for every type.
     */
    private void setButtonStatus(final BuyForMeDeliveryBean data)
    {
        switch (type)
        {
            case "8":
                deleteBtn.setVisibility(View.VISIBLE);
                revBtn.setVisibility(View.VISIBLE);
                invoiceBtn.setVisibility(View.VISIBLE);
                // Resetting the label first means a recycled row shows the default text unless one
                // of the conditions below applies.
                revBtn.setText(revBtnDefaultText);
                // Example: attribute "5" with status "2" fails the first test but passes the
                // second, so the label becomes the confirm-receive text; attribute "0" with status
                // "2" passes neither, so the default label stays.
                if((data.getAttribute().equals("3") || data.getAttribute().equals("0")) && (data
                        .getStatus().equals("3") || data.getStatus().equals("4")))
                {
                    revBtn.setVisibility(View.VISIBLE);
                    revBtn.setText(context.getResources().getString(R.string.confirm_receive_text));
                }else if((data.getAttribute().equals("3") || data.getAttribute().equals("5")) &&
                        (data.getStatus().equals("2") || data.getStatus().equals("3") || data
                                .getStatus().equals("4") || data.getStatus().equals("9")))
                {
                    revBtn.setVisibility(View.VISIBLE);
                    revBtn.setText(context.getResources().getString(R.string.confirm_receive_text));
                }
                // The tap always calls confirmDelivery, whichever label the button shows.
                revBtn.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        listener.confirmDelivery(data.getDeliveryId());
                    }
                });
                break;
            case "5":
                deleteBtn.setVisibility(View.VISIBLE);
                invoiceBtn.setVisibility(View.VISIBLE);
                // Only status "5" shows the review button, which opens the review screen with
                // is_bfm set to true; any other status hides it.
                if(data.getStatus().equals("5"))
                {
                    revBtn.setVisibility(View.VISIBLE);
                    revBtn.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View v)
                        {
                            Intent intent = new Intent(context, ShipForMeReviewActivity.class);
                            intent.putExtra("delivery_id", data.getDeliveryId());
                            intent.putExtra("is_bfm", true);
                            context.startActivity(intent);
                        }
                    });
                }else
                {
                    revBtn.setVisibility(View.GONE);
                }
                break;
            // Other types leave the button visibility as the layout or an earlier bind set it.
            default:
                break;
        }

        // Attached even when a type leaves the button hidden; the handler then simply cannot be
        // reached.
        invoiceBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                Intent intent = new Intent(context, BuyForMeDeliveryInvoiceWebActivity.class);
                intent.putExtra("delivery_id", data.getDeliveryId());
                context.startActivity(intent);
            }
        });

        deleteBtn.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // The position is read at click time rather than at bind time, so it reflects any
                // inserts or removals since then. RecyclerView reports NO_POSITION (-1) while the
                // row is being removed.
                listener.deleteCompletelist(getAdapterPosition());
            }
        });
    }
}
