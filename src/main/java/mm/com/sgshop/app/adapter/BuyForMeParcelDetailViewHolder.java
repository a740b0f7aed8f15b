/*
 * Binds one order from a buy-for-me parcel list into its row view and sends taps on that row to
 * the listener or to other activities. The constructor keeps the context, the tab code `type`, the
 * `flag` and the listener, and finds every child view once. `setData` then fills the ID, status,
 * picture, tags, weight, prices and message button for each bound order. It also wires the
 * checkbox, the weight icon and the row body. A second group of helpers builds an optional bottom
 * sheet: `initBottomDialog` creates `mBottomSheetDialog`, and the problem, value-added-service and
 * brand-agreement helpers each append a row whose click first dismisses that dialog.
 */
package mm.com.sgshop.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jude.easyrecyclerview.adapter.BaseViewHolder;
import com.rey.material.app.BottomSheetDialog;
import com.squareup.picasso.Picasso;

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeMessageActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeBrandWebActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeProblemOrderDetailActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeShowVasActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelOrderProblemInfoBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelOrderVasBean;
import mm.com.sgshop.app.utils.StringUtils;

/**
 * Row holder for one `BFMOrderOrderBean`; the same instance is rebound to different orders as the
 * list recycles rows, so every visibility is set explicitly on each bind.
 */
public class BuyForMeParcelDetailViewHolder extends BaseViewHolder<BFMOrderOrderBean> {

    /**
     * Set to true by the bottom-sheet row helpers when they add a clickable row, and reset at the
     * start of each `setData` so a recycled holder does not keep the previous order's value.
     */
    private boolean isShowMoreDialog = false;
    private Context context;
    /**
     * Tab code compared with "2", "4" and "5" below to hide the SG care price, the refund button
     * and the more link, or to turn the message button into a delete button.
     */
    private String type;
    private BuyForMeCompleteListListener listener;
    /**
     * Only read together with `type`: type "5" with flag "2" switches the message button to
     * delete.
     */
    private String flag;

    private CheckBox selectCb;
    private RelativeLayout weightRl;
    private ImageView goodsIv;
    private ImageView remarkIv;
    private TextView orderIdTv;
    private TextView statusNameTv;
    private TextView titleTv;
    private TextView typeTv;
    private TextView priceTv;
    private TextView amountTv;
    private TextView expressPriceTv;
    private TextView sgcarePriceTv;
    private TextView weightTv;
    private ImageView weightIv;
    private TextView moreTv;
    private RelativeLayout msgBtn,mRemarkLayout;
    private TextView msgTv;
    private TextView refundBtn;
    private ImageView redTipIv;

    private ImageView mTagImage,mallTagIv;

    private RelativeLayout rlSgCare;
    private TextView tvSgCare;
    private RelativeLayout rlExpress;
    private TextView tvExpress;

    private LinearLayout itemBfmParcelOrderLl;
    /**
     * Created by `initBottomDialog`; the click handlers of the sheet rows call `dismiss` on it, so
     * it must exist before any of those rows can be tapped.
     */
    BottomSheetDialog mBottomSheetDialog;

    BuyForMeParcelBean parcelBean;

    /**
     * `super` inflates `res` into `parent`, then each child is found once by id so later binds
     * reuse these references; the layout must contain every id with the view type it is cast to.
     */
    public BuyForMeParcelDetailViewHolder(ViewGroup parent, @LayoutRes int res,
                                          Context con, String type,
                                          BuyForMeParcelBean bean,
                                          BuyForMeCompleteListListener listener,
                                          String flag) {
        super(parent, res);
        this.context = con;
        this.type = type;
        this.parcelBean = bean;
        this.listener = listener;
        this.flag = flag;

        selectCb = (CheckBox) $(R.id.item_parcel_order_top_cb);
        weightRl = (RelativeLayout) $(R.id.item_bfm_parcel_order_weight_rl);
        goodsIv = (ImageView) $(R.id.item_bfm_order_goods_iv);
        remarkIv = (ImageView) $(R.id.item_parcel_order_top_remark_iv);
        orderIdTv = (TextView) $(R.id.item_parcel_order_top_id_tv);
        statusNameTv = (TextView) $(R.id.item_parcel_order_top_status_tv);
        titleTv = (TextView) $(R.id.item_bfm_parcel_order_title_tv);
        typeTv = (TextView) $(R.id.item_bfm_parcel_order_type_tv);
        priceTv = (TextView) $(R.id.item_bfm_parcel_order_price_tv);
        amountTv = (TextView) $(R.id.item_bfm_parcel_order_amounte_tv);
        expressPriceTv = (TextView) $(R.id.item_bfm_parcel_order_express_tv);
        sgcarePriceTv = (TextView) $(R.id.item_bfm_parcel_order_sgcare_tv);
        weightTv = (TextView) $(R.id.item_bfm_parcel_order_weight_tv);
        weightIv = (ImageView) $(R.id.item_bfm_parcel_order_weight_iv);
        moreTv = (TextView) $(R.id.item_parcel_bottom_more_tv);
        msgBtn = (RelativeLayout) $(R.id.item_bfm_parcel_bottom_message_btn);
        msgTv = (TextView) $(R.id.item_bfm_parcel_bottom_message_tv);
        refundBtn = (TextView) $(R.id.item_bfm_parcel_bottom_refund_btn);
        redTipIv = (ImageView) $(R.id.msg_red_iv);
        mTagImage = (ImageView) $(R.id.id_bfm_yugou_goods_iv_tag);
        mallTagIv = (ImageView) $(R.id.id_bfm_mall_tag_iv);
        mRemarkLayout = (RelativeLayout) $(R.id.id_order_remark);
        rlSgCare = (RelativeLayout) $(R.id.rl_sg_care);
        tvSgCare = (TextView) $(R.id.tv_sg_care);
        rlExpress = (RelativeLayout) $(R.id.rl_express);
        tvExpress = (TextView) $(R.id.tv_express);
        itemBfmParcelOrderLl = (LinearLayout) $(R.id.item_bfm_parcel_order_ll);
    }

    @Override
    public void setData(final BFMOrderOrderBean data) {
        // Lets the base holder record the bound item before this class fills the views.
        super.setData(data);

        isShowMoreDialog = false;

        orderIdTv.setText("ID: " + data.getOrderid());

        // The checkbox stays hidden, yet its click listener is still attached. The `setChecked`
        // call that follows does not fire an OnClickListener, so restoring the saved state does
        // not notify the listener.
        selectCb.setVisibility(View.GONE);
        selectCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox checkBox = (CheckBox) v;
                data.setSelected(checkBox.isChecked());
                listener.completesetSelectCheckBox(checkBox.isChecked());
            }
        });
        selectCb.setChecked(data.isSelected());
        statusNameTv.setText(data.getStatusname());

        remarkIv.setVisibility(View.GONE);
        String goodsPictureUrl = data.getGoodsPicture();
        // A non-empty URL loads through Picasso with a loading placeholder, and an empty one shows
        // a fixed default picture. When `activeType` is 1, the tag icon differs between the two
        // branches; any other value hides the tag.
        if(!goodsPictureUrl.isEmpty()){
            Picasso.with(context).load(goodsPictureUrl).placeholder(R.mipmap.default_loading_pic).into(goodsIv);
            if (data.getActiveType() == 1) {
                mTagImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(mTagImage);
            }else {
                mTagImage.setVisibility(View.GONE);
            }
        }else {
            Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(goodsIv);
            if (data.getActiveType() == 1) {
                mTagImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.mipmap.yugou_order_no_pic).into(mTagImage);
            }else {
                mTagImage.setVisibility(View.GONE);
            }
        }

        // Order type "1" shows the mall tag; every other value hides it, which clears the tag left
        // over from a previously bound order.
        if (data.getOrderType().equals("1")) {
            mallTagIv.setVisibility(View.VISIBLE);
        }else {
            mallTagIv.setVisibility(View.GONE);
        }


        Log.d("data.getWeight() ", data.getWeight());
        titleTv.setText(data.getGoodsName_cn());
        // An empty weight hides the whole weight row and blanks its text; a weight of "350" shows
        // the localized weight label followed by ": 350 g".
        weightRl.setVisibility(data.getWeight().isEmpty() ? View.GONE : View.VISIBLE);
        weightTv.setText(data.getWeight().isEmpty() ? "" : (
                context.getResources().getString(R.string.weight) + ": " + data.getWeight() + " g"));
        // The icon appears only when volumetric info is present; a tap passes the whole order to
        // `showWeightDialog`.
        weightIv.setVisibility(data.getVolumatricInfo() == null ? View.GONE : View.VISIBLE);
        weightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showWeightDialog(data);
            }
        });
        typeTv.setText(data.getColor().isEmpty() ? "" : data.getColor());
        // All money amounts are shown as the exchange value prefixed with "Ks ", for example price
        // "1500" becomes "Ks 1500".
        priceTv.setText("Ks " + data.getExchangePrice());
        amountTv.setText("x " + data.getQuantity());
        tvSgCare.setText("Ks "+data.getExchangeSgcarefee());
        tvExpress.setText("Ks "+data.getExchangeFreight());
        // For tab "4" the SG care price's parent is hidden instead of filled; that parent must be
        // a LinearLayout or the cast throws.
        if (type.equals("4")) {
            ((LinearLayout)sgcarePriceTv.getParent()).setVisibility(View.GONE);
        } else {
            sgcarePriceTv.setText("Ks " + data.getExchangeSgcarefee());
        }
        expressPriceTv.setText("Ks " + data.getExchangeFreight());

        // Refund and message buttons start hidden; `setMessageBtn` then decides whether the
        // message button reappears.
        refundBtn.setVisibility(View.GONE);
        msgBtn.setVisibility(View.GONE);

        setMessageBtn(data);
        moreTv.setVisibility(View.GONE);

        mRemarkLayout.setVisibility(View.GONE);

        // Tapping the order body opens the goods detail screen with the order's original URL under
        // "extra_url".
        itemBfmParcelOrderLl.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, GoodsDetailActivity.class);
                intent.putExtra("extra_url",data.getOriginalURL());
                context.startActivity(intent);
            }
        });
    }

    /**
     * Suppresses the tag-length lint because the log tags below are longer than Android's tag
     * limit.
     */
    @SuppressLint("LongLogTag")
    private void setMessageBtn(final BFMOrderOrderBean data) {
        Log.d("data.getFrontOrderMessage() ", data.getFrontOrderMessage());
        Log.d("data.getFrontNewOrderMessage()", data.getFrontNewOrderMessage());
        // A message count of "" or "0" hides the button. Any other value shows it, and the red dot
        // then depends only on the new-message count.
        if (data.getFrontOrderMessage().isEmpty() || data.getFrontOrderMessage().equals("0")) {
            msgBtn.setVisibility(View.GONE);
        } else {
            msgBtn.setVisibility(View.VISIBLE);
            msgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, ShipForMeMessageActivity.class);
                    intent.putExtra("bfm_bean", data);
                    intent.putExtra("is_bfm", true);
                    intent.putExtra("bfmType", type);
                    // Replying is allowed only for statuses "3", "5", "18" and "22"; for any other
                    // status the "can_reply" extra is simply absent.
                    if(data.getStatus().equals("3")||data.getStatus().equals("5")||data.getStatus().equals("18")||data.getStatus().equals("22")){
                        intent.putExtra("can_reply", true);
                    }
                    context.startActivity(intent);
                }
            });
            if(data.getFrontNewOrderMessage().isEmpty()||data.getFrontNewOrderMessage().equals("0")){
                redTipIv.setVisibility(View.GONE);
            }else {
                redTipIv.setVisibility(View.VISIBLE);
            }
        }
        // Runs after the message logic and overrides it. For tab "5" with flag "2", the same
        // button becomes a delete button with its own background, text and color. Its click
        // handler is replaced and the red dot is hidden.
        if(type.equals("5") && flag.equals("2")){
            msgBtn.setVisibility(View.VISIBLE);
            msgBtn.setBackgroundResource(R.drawable.shape_bfm_bottom_btm_back);
            msgTv.setText(context.getResources().getString(R.string.ship_for_me_orfer_list_delete_text));
            msgTv.setTextColor(context.getResources().getColor(R.color.color_member_grid_text));
            redTipIv.setVisibility(View.GONE);
            msgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.deleteCompleteOrder(data);
                }
            });
        }
    }

    /**
     * Shows refund when status is "3" and either an unconfirmed problem exists or brand agreement
     * is "1", or when status is "22" with brand agreement "1". For example, status "22" with
     * agreement "0" hides it. Any tab other than "2" then forces it hidden.
     */
    private void setRefundBtn(final BFMOrderOrderBean data) {
        if ((data.getStatus().equals("3") && ((data.getProbleminfo() != null &&
                data.getProbleminfo().getConfirmed().equals("0"))
                || data.getBrand_agreement().equals("1")))
                ||
                (data.getStatus().equals("22") && data.getBrand_agreement().equals("1"))) {
            refundBtn.setVisibility(View.VISIBLE);
            refundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.refundOrder(data);
                }
            });
        } else {
            refundBtn.setVisibility(View.GONE);
        }

        if (!type.equals("2")) {
            refundBtn.setVisibility(View.GONE);
        }
    }

    /**
     * An agreement value that is empty or "0" adds nothing. Otherwise a row is appended that
     * dismisses the sheet and opens the brand page, passing the agreement value itself as
     * "brand_id".
     */
    private void setBramdAgreementTv(final BFMOrderOrderBean data, LinearLayout ll) {
        if (data.getBrand_agreement().isEmpty() || data.getBrand_agreement().equals("0")) {
            //nothing
        } else {
            // Inflated with a null root, so the row's XML layout params are dropped and `addView`
            // applies the container's defaults.
            RelativeLayout parcelOrderTv = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_parcel_order_tv_layout, null);
            TextView parcelOrderMoreTv = (TextView) parcelOrderTv.findViewById(R.id.item_parcel_order_tv_tv);
            parcelOrderMoreTv.setText(context.getResources().getString(R.string.brand_agreement));
            ll.addView(parcelOrderTv);

            isShowMoreDialog = true;
            parcelOrderTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mBottomSheetDialog.dismiss();
                    Intent intent = new Intent();
                    intent.setClass(context, BuyForMeBrandWebActivity.class);
                    intent.putExtra("order_id", data.getOrderid());
                    intent.putExtra("brand_id", data.getBrand_agreement());
                    context.startActivity(intent);
                }
            });
        }
    }

    /**
     * Expects a non-null problem info, which `initBottomDialog` checks. An empty id adds nothing.
     * An empty offset adds a confirm row that has no click handler and leaves `isShowMoreDialog`
     * unchanged.
     */
    private void setProblemTv(final BFMOrderOrderBean data, LinearLayout ll) {
        BuyForMeParcelOrderProblemInfoBean problemInfoBean = data.getProbleminfo();

        if (problemInfoBean.getId().isEmpty()) {
            //nothing
        } else {
            RelativeLayout parcelOrderTv = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_parcel_order_tv_layout, null);
            TextView parcelOrderMoreTv = (TextView) parcelOrderTv.findViewById(R.id.item_parcel_order_tv_tv);
            if (problemInfoBean.getExchangeTotalOffset().equals("")) {
                parcelOrderMoreTv.setText(context.getResources().getString(R.string.confirm_text));
                ll.addView(parcelOrderTv);
            } else {
                // The offset is parsed and rounded to two places; "12.5" gives a pay label, "0" or
                // "-3" a confirm label. A non-numeric offset makes `Double.parseDouble` throw.
                if (StringUtils.parseDouble(Double.parseDouble(problemInfoBean.getExchangeTotalOffset()), 2) > 0) {
                    parcelOrderMoreTv.setText(context.getResources().getString(R.string.pay_text));
                } else {
                    parcelOrderMoreTv.setText(context.getResources().getString(R.string.confirm_text));
                }
                ll.addView(parcelOrderTv);

                isShowMoreDialog = true;
                parcelOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        Intent intent = new Intent(context, BuyForMeProblemOrderDetailActivity.class);
                        intent.putExtra("order_bean", data);
                        context.startActivity(intent);
                    }
                });
            }
        }
    }

    /**
     * Expects a non-null VAS, which `initBottomDialog` checks. Confirmed "0" gives a confirm row
     * that asks the listener to confirm; any other value gives a row that opens the VAS detail
     * screen with the order.
     */
    private void setVasTv(final BFMOrderOrderBean data, LinearLayout ll) {
        BuyForMeParcelOrderVasBean vas = data.getVas();

        if (vas.getId().isEmpty()) {
            //nothing
        } else {
            RelativeLayout parcelOrderTv = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_parcel_order_tv_layout, null);
            TextView parcelOrderMoreTv = (TextView) parcelOrderTv.findViewById(R.id.item_parcel_order_tv_tv);
            if (vas.getConfirmed().equals("0")) {
                parcelOrderMoreTv.setText(context.getResources().getString(R.string.confirm_vas));
                parcelOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        listener.confirmVas(data);
                    }
                });
            } else {
                parcelOrderMoreTv.setText(context.getResources().getString(R.string.show_vas));
                parcelOrderTv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        Intent intent = new Intent(context, BuyForMeShowVasActivity.class);
                        intent.putExtra("order_bean", data);
                        context.startActivity(intent);
                    }
                });
            }
            isShowMoreDialog = true;
            ll.addView(parcelOrderTv);
        }
    }

    /**
     * Builds a new dialog on every call. Its rows appear in the order problem, value-added
     * service, brand agreement, each only if its helper's condition holds.
     */
    private void initBottomDialog(final BFMOrderOrderBean data) {
        mBottomSheetDialog = new BottomSheetDialog(context, R.style.Material_App_BottomSheetDialog);

        View view = LayoutInflater.from(context).inflate(R.layout.view_bottomsheet, null);

        LinearLayout parcelOrdermoreLl = (LinearLayout) view.findViewById(R.id.item_parcel_order_more_bottom_ll);

        if (data.getProbleminfo() != null) {
            setProblemTv(data, parcelOrdermoreLl);
        }
        if (data.getVas() != null) {
            setVasTv(data, parcelOrdermoreLl);
        }

        setBramdAgreementTv(data, parcelOrdermoreLl);

        mBottomSheetDialog.contentView(view);
    }

    /**
     * Uses the same three conditions as the bottom-sheet helpers, so the more link shows exactly
     * when at least one sheet row would be added. Any tab other than "2" hides it anyway.
     */
    private void setMoreTv(final BFMOrderOrderBean data) {
        if ((data.getProbleminfo() != null && (!data.getProbleminfo().getId().isEmpty()))
                || (data.getVas() != null && (!data.getVas().getId().isEmpty()))
                || (!data.getBrand_agreement().isEmpty() && !data.getBrand_agreement().equals("0"))) {
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
        }

        if (!type.equals("2")) {
            moreTv.setVisibility(View.GONE);
        }
    }

    /**
     * Passes the order straight to the listener, which performs the buy-again action.
     */
    private void setBuyAgain(final BFMOrderOrderBean data) {
        listener.buyAgain(data);
    }

    /**
     * Same delete call that the tab "5" / flag "2" message button makes.
     */
    private void setDelete(final BFMOrderOrderBean data) {
        listener.deleteCompleteOrder(data);
    }
}
