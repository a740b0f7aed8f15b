/*
 * Binds one completed buy-for-me order (BFMOrderOrderBean) into a reusable list row. The
 * constructor stores the list-level type and subType strings and looks up every child view once.
 * setData then fills text and images, decides visibility from the order fields and from
 * type/subType, and wires click handlers that either start an activity or call back into
 * BuyForMeCompleteListListener. The "more" link builds a new bottom sheet on every tap through
 * initBottomDialog, whose helpers add entries that close that sheet before acting. Because the row
 * is reused for other orders, setData resets isShowMoreDialog and sets most visibilities in both
 * branches.
 */
package mm.com.sgshop.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.LayoutRes;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public class BuyForMeCompleteViewHolder extends BaseViewHolder<BFMOrderOrderBean> {
    private Context context;
    BuyForMeParcelBean parcelBean;
    private CheckBox selectCb;
    private RelativeLayout mRelativeLayout;
    private RelativeLayout mBootmBtnLayout, mCompleteXuniButtonLayout;
    private Button mBuyAgainButton;      // 再次购买按钮
    private Button mDeleteButton;
    private BuyForMeCompleteListListener listener;
    /**
     * Because type and subType come from the constructor and never change, each holder always
     * applies the same type-based overrides to whatever order it shows.
     */
    private ImageView mTagImage, redTipIv, remarkIv, mallTagIv; //预购标签图 mTagImage，红点标签 redTipIv，重量备注标 remarkIv 代购 mallTagIv
    private ImageView goodsIv, weightIv;
    private TextView orderIdTv, titleTv, typeTv, priceTv, amountTv, statusNameTv, weightTv;
    private TextView expressPriceTv, sgcarePriceTv, msgTv, completeTimeTv;
    private TextView moreTv, refundBtn;
    private RelativeLayout msgBtn, weightRl;
    private String type, subType;
    /**
     * Cleared at the start of every bind; the bottom-sheet helpers set it to true when they add an
     * entry with a click action.
     */
    private boolean isShowMoreDialog = false;
    /**
     * Replaced each time the more link is tapped; the entry click handlers dismiss whichever
     * instance is current when they run.
     */
    BottomSheetDialog mBottomSheetDialog;
    /**
     * Child views are resolved here once, so the frequent setData calls for recycled rows only
     * update them.
     */
    public BuyForMeCompleteViewHolder(ViewGroup parent, @LayoutRes int res, Context context,
                                      String type, BuyForMeParcelBean parcelBean, BuyForMeCompleteListListener listener,
                                      String subType) {
        super(parent, res);
        this.context = context;
        this.type = type;
        this.parcelBean = parcelBean;
        this.listener = listener;
        this.subType = subType;
        selectCb = $(R.id.id_order_cb);
        weightRl = $(R.id.item_bfm_parcel_order_weight_rl);
        goodsIv = $(R.id.item_bfm_order_goods_iv);
        orderIdTv = $(R.id.id_order_number);
        completeTimeTv = $(R.id.id_payment_time);
        statusNameTv = $(R.id.id_order_status);
        titleTv = $(R.id.item_bfm_parcel_order_title_tv);
        typeTv = $(R.id.item_bfm_parcel_order_type_tv);
        priceTv = $(R.id.item_bfm_parcel_order_price_tv);
        amountTv = $(R.id.item_bfm_parcel_order_amounte_tv);
        expressPriceTv = $(R.id.item_bfm_parcel_order_express_tv);
        sgcarePriceTv = $(R.id.item_bfm_parcel_order_sgcare_tv);
        weightTv = $(R.id.item_bfm_parcel_order_weight_tv);
        weightIv = $(R.id.item_bfm_parcel_order_weight_iv);
        moreTv = $(R.id.item_parcel_bottom_more_tv);
        msgBtn = $(R.id.item_bfm_parcel_bottom_message_btn);
        msgTv = $(R.id.item_bfm_parcel_bottom_message_tv);
        refundBtn = $(R.id.item_bfm_parcel_bottom_refund_btn);
        redTipIv = $(R.id.msg_red_iv);
        mTagImage = $(R.id.id_bfm_yugou_goods_iv_tag);
        mallTagIv = $(R.id.id_bfm_mall_tag_iv);
        mBootmBtnLayout = $(R.id.id_item_bfm_parcel_bottom_layout);
        mCompleteXuniButtonLayout = $(R.id.id_complete_xuni_bt_layout);
        mBuyAgainButton = $(R.id.btn_buy_again);
        mDeleteButton = $(R.id.btn_delete);
        mRelativeLayout = $(R.id.item_bfm_parcel_order_rl);
    }
    @Override
    public void setData(final BFMOrderOrderBean data) {
        super.setData(data);
        completeTimeTv.setText(context.getString(R.string.complete_time) + data.getPaymentTime());
        // Reset here because this holder may previously have shown an order whose bottom sheet had
        // entries.
        isShowMoreDialog = false;
        orderIdTv.setText(context.getResources().getString(R.string.order_id) + data.getOrderid());
        // The checkbox appears only for type "4" or "5"; for any other type it is hidden even when
        // the bean is marked selected.
        selectCb.setVisibility(type.equals("4") || type.equals("5") ? View.VISIBLE : View.GONE);
        // For type "5" the usual bottom button bar is swapped for the layout holding the buy-again
        // and delete buttons; other types only hide that layout.
        if (type.equals("5")) {
            mBootmBtnLayout.setVisibility(View.GONE);
            mCompleteXuniButtonLayout.setVisibility(View.VISIBLE);
        } else {
            mCompleteXuniButtonLayout.setVisibility(View.GONE);
        }

        // A click listener is used instead of a check-change listener, so the programmatic
        // setChecked below restores a recycled row's state without notifying the listener again.
        selectCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CheckBox cb = (CheckBox) v;
                // Writing the choice into the bean lets the next bind of this order restore the
                // tick.
                data.setSelected(cb.isChecked());
                listener.completesetSelectCheckBox(cb.isChecked());
            }
        });
        selectCb.setChecked(data.isSelected());
        statusNameTv.setText(data.getStatusname());
        String picUrl = data.getGoodsPicture();
        // An empty URL loads a bundled default picture instead; the pre-order tag also uses a
        // different image in the two cases, the action-type icon with a picture and the no-picture
        // marker without one.
        if (!picUrl.isEmpty()) {
            Picasso.with(context).load(picUrl).into(goodsIv);
            // 预购
            if (data.getActiveType() == 1) {
                mTagImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.mipmap.bfm_icon_action_type).into(mTagImage);
            } else {
                mTagImage.setVisibility(View.GONE);
            }
        } else {
            Picasso.with(context).load(R.mipmap.info_from_taobao_default_pic).into(goodsIv);
            // 预购订单无图片 地址
            if(data.getActiveType() == 1){
                mTagImage.setVisibility(View.VISIBLE);
                Picasso.with(context).load(R.mipmap.yugou_order_no_pic).into(mTagImage);
            }else{
                mTagImage.setVisibility(View.GONE);
            }
        }

        //代购商品标签
        if(data.getOrderType().equals("1")) {
            // 代购
            mallTagIv.setVisibility(View.VISIBLE);
        }else {
            mallTagIv.setVisibility(View.GONE);
        }

        //商品名称
        if(data.getGoodsName_trans()!=null &&
                !"".equals(data.getGoodsName_trans())){
            titleTv.setText(data.getGoodsName_trans());
        }else{
            titleTv.setText(data.getGoodsName_cn());
        }

        // Row visibility and text both follow weight. For example, weight "350"
        // shows the weight label followed by ": 350 g".
        weightRl.setVisibility(data.getWeight().isEmpty() ? View.GONE : View.VISIBLE);
        weightTv.setText(data.getWeight().isEmpty() ? "" : context.getResources().getString(R.string.weight) + ": " + data.getWeight() + " g");
        // The info icon appears only when volumetric data exists, and its tap passes the whole
        // order to listener.showWeightDialog.
        weightIv.setVisibility(data.getVolumatricInfo() == null ? View.GONE : View.VISIBLE);
        weightIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.showWeightDialog(data);
            }
        });
        typeTv.setText(data.getColor().isEmpty() ? "" : data.getColor());
        // Prices are shown with a "Ks " prefix, for example an exchange price of "1500" displays
        // as "Ks 1500".
        priceTv.setText("Ks " + data.getExchangePrice());
        amountTv.setText("x " + data.getQuantity());
        if (type.equals("4")) {
            ((LinearLayout) sgcarePriceTv.getParent()).setVisibility(View.GONE);
        } else {
            ((LinearLayout) sgcarePriceTv.getParent()).setVisibility(View.GONE);
        }
        ((LinearLayout) expressPriceTv.getParent()).setVisibility(View.VISIBLE);
        expressPriceTv.setText("Ks " + data.getExchangeFreight());
        // Each of these three helpers first decides visibility from the order data and then lets
        // type and subType override it, so the overrides must run last within each helper.
        setRefundBtn(data);
        setMessageBtn(data);
        setMoreTv(data);
        moreTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The sheet must be built before show(), since show() uses the field that
                // initBottomDialog assigns.
                initBottomDialog(data);
                mBottomSheetDialog.show();
            }
        });
        mBuyAgainButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setBuyAgain(data);
            }
        });
        mDeleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setDelete(data);
            }
        });
        // 跳转到商品详情页面
        mRelativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(context, GoodsDetailActivity.class);
                // The goods detail page receives only the order's original URL, under the key
                // "extra_url".
                intent.putExtra("extra_url", data.getOriginalURL());
                context.startActivity(intent);

            }
        });

    }
    private void setMessageBtn(final BFMOrderOrderBean data) {
//        聊天按钮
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
                    context.startActivity(intent);
                }
            });
            if (data.getFrontNewOrderMessage().isEmpty() || data.getFrontNewOrderMessage().equals("0")) {
                redTipIv.setVisibility(View.GONE);
            } else {
                redTipIv.setVisibility(View.VISIBLE);
            }
        }

        // Type "9" repurposes the chat button as a white-text buy-again button that calls
        // listener.buyAgain, whatever the message fields said.
        if (type.equals("9")) {  //bfm_refunded_again_buy
            msgBtn.setVisibility(View.VISIBLE);
            msgBtn.setBackgroundResource(R.drawable.btnt_bg_bfm_refunded2);
            msgTv.setText(context.getResources().getString(R.string.bfm_refunded_again_buy));
            msgTv.setTextColor(context.getResources().getColor(android.R.color.white));
            redTipIv.setVisibility(View.GONE);
            msgBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.buyAgain(data);
                }
            });
        }
        // Runs after the type "9" block, so with type "9" and subType "2" the button ends up as a
        // grey delete button calling listener.deleteCompleteOrder.
        if (type.equals("9") && subType.equals("2")) {  //删除按钮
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
    private void setRefundBtn(final BFMOrderOrderBean data) {
        // With Java precedence this reads as (status "3" and (unconfirmed problem or brand "1"))
        // or (status "22" and brand "1"); for example status "3", no problem info and brand "1"
        // shows the button.
        if (data.getStatus().equals("3") && (data.getProbleminfo() != null &&
                data.getProbleminfo().getConfirmed().equals("0") || data.getBrand_agreement().equals("1")) ||
                data.getStatus().equals("22") && data.getBrand_agreement().equals("1")) {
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

        // Any type other than "2" hides the refund button, whatever the order state.
        if (!type.equals("2")) {
            refundBtn.setVisibility(View.GONE);
        }
        // Type "5" with subType "2" reshows the button, after the line above hid it, restyled as
        // buy-again and calling listener.buyAgain instead of refundOrder.
        if(type.equals("5") && subType.equals("2")){   //bfm_refunded_again_buy
            refundBtn.setVisibility(View.VISIBLE);
            refundBtn.setBackgroundResource(R.drawable.btnt_bg_bfm_refunded2);
            refundBtn.setTextColor(context.getResources().getColor(android.R.color.white));
            refundBtn.setText(context.getResources().getString(R.string.bfm_refunded_again_buy));
            refundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.buyAgain(data);
                }
            });
        }
    }

    /**
     * Adds a brand-agreement entry when the field is neither empty nor "0"; the tap closes the
     * sheet and opens the brand web page with the order id and that field value as "brand_id".
     */
    private void setBramdAgreementTv(final BFMOrderOrderBean data, LinearLayout ll) {
        if (!data.getBrand_agreement().isEmpty() && !data.getBrand_agreement().equals("0")) {
            // Inflating with a null parent returns the row's own root, which is then added to the
            // sheet's list.
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_parcel_order_tv_layout, null);
            TextView tv = rl.findViewById(R.id.item_parcel_order_tv_tv);
            tv.setText(context.getResources().getString(R.string.brand_agreement));
            ll.addView(rl);
            isShowMoreDialog = true;
            rl.setOnClickListener(new View.OnClickListener() {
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
     * The caller has already checked that problem info is non-null; an empty problem id adds
     * nothing.
     */
    private void setProblemTv(final BFMOrderOrderBean data, LinearLayout ll) {
        BuyForMeParcelOrderProblemInfoBean problem = data.getProbleminfo();
        if (!problem.getId().isEmpty()) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_parcel_order_tv_layout, null);
            TextView tv = rl.findViewById(R.id.item_parcel_order_tv_tv);
            // An empty offset yields a confirm entry with no click action and leaves
            // isShowMoreDialog unchanged.
            if (problem.getExchangeTotalOffset().equals("")) {
                tv.setText(context.getResources().getString(R.string.confirm_text));
                ll.addView(rl);
            } else {
                // A non-empty offset that is not numeric makes Double.parseDouble throw
                // NumberFormatException; a result above zero labels the entry as pay, otherwise as
                // confirm, and both open the problem detail screen.
                if (StringUtils.parseDouble(Double.parseDouble(problem.getExchangeTotalOffset()), 2) > 0) {
                    tv.setText(context.getResources().getString(R.string.pay_text));
                } else {
                    tv.setText(context.getResources().getString(R.string.confirm_text));
                }
                ll.addView(rl);
                isShowMoreDialog = true;
                rl.setOnClickListener(new View.OnClickListener() {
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
     * The caller has already checked that VAS is non-null; with a non-empty id, confirmed "0"
     * gives an entry calling listener.confirmVas, and any other value gives one that opens the VAS
     * display screen.
     */
    private void setVasTv(final BFMOrderOrderBean data, LinearLayout ll) {
        BuyForMeParcelOrderVasBean vas = data.getVas();
        if (!vas.getId().isEmpty()) {
            RelativeLayout rl = (RelativeLayout) LayoutInflater.from(context).inflate(R.layout.item_parcel_order_tv_layout, null);
            TextView tv = rl.findViewById(R.id.item_parcel_order_tv_tv);
            if (vas.getConfirmed().equals("0")) {
                tv.setText(context.getResources().getString(R.string.confirm_vas));
                rl.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mBottomSheetDialog.dismiss();
                        listener.confirmVas(data);
                    }
                });
            }
            else {
                tv.setText(context.getResources().getString(R.string.show_vas));
                rl.setOnClickListener(new View.OnClickListener() {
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
            ll.addView(rl);
        }
    }

    /**
     * Builds a new dialog on each call, so the entries always match the order captured by the
     * current bind.
     */
    private void initBottomDialog(BFMOrderOrderBean data) {
        mBottomSheetDialog  = new BottomSheetDialog(context, R.style.Material_App_BottomSheetDialog);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_bottomsheet, null);
        LinearLayout ll = dialogView.findViewById(R.id.item_parcel_order_more_bottom_ll);
        // The problem and VAS helpers read their objects without a null check, so these guards
        // must stay; the brand-agreement helper checks its own field.
        if (data.getProbleminfo() != null) {
            setProblemTv(data, ll);
        }
        if (data.getVas() != null) {
            setVasTv(data, ll);
        }
        setBramdAgreementTv(data, ll);
        // The content view is attached after all entries have been added to its list.
        mBottomSheetDialog.contentView(dialogView);
    }
    /**
     * Uses the same three conditions under which the helpers add an entry, so the link shows only
     * when the sheet would contain at least one row.
     */
    private void setMoreTv(BFMOrderOrderBean data) {
        if ((data.getProbleminfo() != null && !data.getProbleminfo().getId().isEmpty())
                || (data.getVas() != null && !data.getVas().getId().isEmpty())
                || (!data.getBrand_agreement().isEmpty() && !data.getBrand_agreement().equals("0"))) {
            moreTv.setVisibility(View.VISIBLE);
        } else {
            moreTv.setVisibility(View.GONE);
        }
        // As with the refund button, every type other than "2" hides the link.
        if (!type.equals("2")) {
            moreTv.setVisibility(View.GONE);
        }
    }

    /**
     * Called by the buy-again button that setData shows for type "5"; the listener performs the
     * actual re-order.
     */
    private void setBuyAgain(BFMOrderOrderBean data) {
        listener.buyAgain(data);
    }
    /**
     * Called by the delete button in the same layout; deletion itself is left to the listener.
     */
    private void setDelete(BFMOrderOrderBean data) {
        listener.deleteCompleteOrder(data);
    }

}
