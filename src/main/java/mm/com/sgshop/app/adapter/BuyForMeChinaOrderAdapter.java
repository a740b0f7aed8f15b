/*
 * Binds a list of buy-for-me order beans into RecyclerView rows built from the item_base_order
 * layout, showing order number, status, payment time, goods name and picture, the fee lines,
 * weight, a computed total, and optional remark, refund-reason and stop-air rows. The adapter type
 * string, set through setAdapterType before binding, decides whether a row shows the selection
 * checkbox and the bottom button bar. The setMessageBtn, setRefundBtn, setBramdAgreementTv,
 * setVasBtn and setPayBtn helpers each set visibility and a click action on one control from the
 * bean's status fields. Clicks either start an activity with extras taken from the bean or call
 * one of the two listeners set by the host. Because holders are recycled, each branch sets every
 * control it governs to VISIBLE or GONE so a reused row does not keep the state of another order.
 */
package mm.com.sgshop.app.adapter;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.Interface.BuyForMeProblemListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeMessageActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeBrandWebActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeMYRemarkActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeProblemOrderDetailActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.model.buyforme.BuyForMeChinaOrderBean;
import mm.com.sgshop.app.utils.StringUtils;

public class BuyForMeChinaOrderAdapter extends RecyclerView.Adapter<BuyForMeChinaOrderAdapter.BuyForMeChinaOrderViewHolder> {

    /**
     * Context used for inflating rows, reading string resources, building Picasso requests and
     * dialogs, and starting activities from click handlers.
     */
    private Context mContext;
    /**
     * Starts as an empty string so the equals checks in onBindViewHolder match no branch, and the
     * bottom bar stays hidden, until setAdapterType is called.
     */
    private String mType = "";
    /**
     * Scratch value written by setPayBtn on each binding; each click handler reads a local copy
     * rather than this field.
     */
    private String button_text = "";
    /**
     * Same list object the caller passed in, so appends made by addBuyForMeChinaOrderBeanList and
     * selection flags set by checkbox clicks also change the caller's list.
     */
    private List<BuyForMeChinaOrderBean> mBuyForMeChinaOrderBeanList;
    private BuyForMeProblemListListener mBuyForMeProblemListListener;
    private BuyForMeParcelListListener mBuyForMeParcelListListener;


    /**
     * Stores the given list by reference; rows are read from it by position during every bind.
     */
    public BuyForMeChinaOrderAdapter(Context context, List<BuyForMeChinaOrderBean> mBuyForMeChinaOrderBeanList) {
        this.mContext = context;
        this.mBuyForMeChinaOrderBeanList = mBuyForMeChinaOrderBeanList;
    }

    /**
     * Appends to the shared list and redraws every row with notifyDataSetChanged, so it suits
     * paging where new beans arrive after the existing ones.
     */
    public void addBuyForMeChinaOrderBeanList(List<BuyForMeChinaOrderBean> beanList) {
        mBuyForMeChinaOrderBeanList.addAll(beanList);
        notifyDataSetChanged();
    }

    /**
     * Host callback for refund, VAS confirm/show and goods-weight actions; refund and VAS clicks
     * call it with no null check, so it must be set before those buttons are tapped.
     */
    public void setOnBuyForMeProblemListListener(BuyForMeProblemListListener listener) {
        this.mBuyForMeProblemListListener = listener;
    }

    /**
     * Host callback told about each checkbox change in type "3" rows, so the host can update its
     * select-all state.
     */
    public void setOnBuyForMeParcelListListener(BuyForMeParcelListListener listener) {
        this.mBuyForMeParcelListListener = listener;
    }

    @Override
    public BuyForMeChinaOrderAdapter.BuyForMeChinaOrderViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_base_order, parent, false);
        return new BuyForMeChinaOrderViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Gives the same count as size() in both cases; an empty list yields 0 rows.
        return mBuyForMeChinaOrderBeanList.isEmpty() ? 0 : mBuyForMeChinaOrderBeanList.size();
    }

    /**
     * 设置Adapter类型
     *
     * @param type Adapter类型
     */
    public void setAdapterType(String type) {
        // Call before the rows are bound; changing it later affects only rows bound afterwards
        // unless the adapter is notified.
        this.mType = type;
    }

    @Override
    public void onBindViewHolder(BuyForMeChinaOrderViewHolder holder, int position, List<Object> payloads) {
        // Any non-empty payload takes this partial path, which only refreshes the checkbox from
        // the bean's select flag and leaves every other view as it was; a null or empty payload
        // falls back to the full bind below.
        if (payloads != null && payloads.size() >= 1) {
            final BuyForMeChinaOrderBean bean = mBuyForMeChinaOrderBeanList.get(position);
            if (mType.equals("3")) { // 包裹查询模块
                holder.mChechBox.setChecked(bean.isSelect());
            }
        } else {
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(final BuyForMeChinaOrderViewHolder holder, int position) {

        // The final local is captured by every click listener set in this bind, so each listener
        // acts on the bean of the position bound here, not on whatever the holder shows later.
        final BuyForMeChinaOrderBean mBuyForMeChinaOrderBean = mBuyForMeChinaOrderBeanList.get(position);

        if (mType.equals("3")) { // 包裹查询模块
            holder.mChechBox.setVisibility(View.VISIBLE);
            // The bean's select flag is updated on click before the listener is told, so
            // getAllData already reflects the new state when checkIsAllSelect runs.
            holder.mChechBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CheckBox cb = (CheckBox) v;
                    mBuyForMeChinaOrderBean.setSelect(cb.isChecked());
                    if (mBuyForMeParcelListListener != null) {
                        mBuyForMeParcelListListener.checkIsAllSelect(cb.isChecked(), mBuyForMeChinaOrderBean.getVolumatricrTime(), mBuyForMeChinaOrderBean.getExpressNumber());
                    }
                }
            });

            // Sets the checked state on every bind because a recycled holder may still show the
            // previous order's tick.
            if (mBuyForMeChinaOrderBean.isSelect()) {
                holder.mChechBox.setChecked(true);
            } else {
                holder.mChechBox.setChecked(false);
            }
        }

        // The bottom bar and its five buttons are evaluated only for types "0", "2" and "3"; any
        // other type hides the whole bar, so the helper calls are skipped.
        if (mType.equals("2") || mType.equals("0") || mType.equals("3")) {
            holder.mBottomBtnLayout.setVisibility(View.VISIBLE);
            // message button
            setMessageBtn(holder, mBuyForMeChinaOrderBean);
            // refundable button
            setRefundBtn(holder, mBuyForMeChinaOrderBean);
            // brand agreement textview
            setBramdAgreementTv(holder, mBuyForMeChinaOrderBean);
            // vas button
            setVasBtn(holder, mBuyForMeChinaOrderBean);
            // pay button
            setPayBtn(holder, mBuyForMeChinaOrderBean);
        } else {
            holder.mBottomBtnLayout.setVisibility(View.GONE);
        }

        // Labels come from string resources and the bean's raw values are appended directly.
        holder.mOrderNumberTextView.setText(mContext.getResources().getString(R.string.order_id)
                + mBuyForMeChinaOrderBean.getOrderid());
        holder.mOrderStatusTextView.setText(mBuyForMeChinaOrderBean.getStatusname());
        holder.mPaymentTimeTextView.setText(mContext.getResources().getString(R.string.payment_time)
                + mBuyForMeChinaOrderBean.getPaymentTime());
        // Prefers the translated goods name and falls back to getGoodsName_cn when it is empty or
        // null.
        if (!TextUtils.isEmpty(mBuyForMeChinaOrderBean.getGoodsName_trans())) {
            holder.mGoodsNameTextView.setText(mBuyForMeChinaOrderBean.getGoodsName_trans());
        } else {
            holder.mGoodsNameTextView.setText(mBuyForMeChinaOrderBean.getGoodsName_cn());
        }
        // Price, care fee and freight strings are parsed as doubles, so a non-numeric or null
        // value throws while binding; StringUtils.parseMMString formats the number after the "Ks "
        // prefix.
        holder.mGoodsPriceTextView
                .setText("Ks " + StringUtils.parseMMString(Double.parseDouble(mBuyForMeChinaOrderBean.getExchangePrice())));
        holder.mGoodsCountTextView.setText("x" + mBuyForMeChinaOrderBean.getQuantity());
        holder.mGoodsSizeColorTextView.setText(mBuyForMeChinaOrderBean.getColor());
        holder.mGoodsSGCareTextView.setText("Ks "
                + StringUtils.parseMMString(Double.parseDouble(mBuyForMeChinaOrderBean.getExchangeSgcarefee())));
        holder.mGoodsShipFeeTextView.setText("Ks "
                + StringUtils.parseMMString(Double.parseDouble(mBuyForMeChinaOrderBean.getExchangeFreight())));


        // The weight row, the parent RelativeLayout of the weight text, is hidden when the weight
        // is empty or the literal text "null"; the info icon inside it shows only when volumetric
        // info exists.
        if (!TextUtils.isEmpty(mBuyForMeChinaOrderBean.getTotalWeight())
                && !mBuyForMeChinaOrderBean.getTotalWeight().equals("null")) {
            ((RelativeLayout) holder.mGoodsWeightTextView.getParent()).setVisibility(View.VISIBLE);
            holder.mGoodsWeightTextView.setText(mBuyForMeChinaOrderBean.getTotalWeight() + " g");
            holder.mGoodsWeightImageView.setVisibility(mBuyForMeChinaOrderBean.getVolumatricInfo() == null ? View.GONE
                    : View.VISIBLE);
            holder.mGoodsWeightImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mBuyForMeProblemListListener != null) {
                        mBuyForMeProblemListListener.showGoodsWeightInfo(mBuyForMeChinaOrderBean);
                    }
                }
            });
        } else {
            ((RelativeLayout) holder.mGoodsWeightTextView.getParent()).setVisibility(View.GONE);
            holder.mGoodsWeightImageView.setVisibility(View.GONE);
        }

        // Multiplication binds first, so the total is care fee + freight + price × quantity, e.g.
        // care "100", freight "200", price "1500", quantity "2" gives 100 + 200 + 3000 = 3300;
        // quantity must parse as an int.
        double price_total = Double.parseDouble(mBuyForMeChinaOrderBean.getExchangeSgcarefee())
                + Double.parseDouble(mBuyForMeChinaOrderBean.getExchangeFreight())
                + Double.parseDouble(mBuyForMeChinaOrderBean.getExchangePrice())
                * Integer.parseInt(mBuyForMeChinaOrderBean.getQuantity());

        // The total goes through StringUtils.parseDouble with 2, then parseMMString, before the
        // total_cost label and "Ks " are prepended.
        holder.mGoodsTotalPriceTextView.setText(mContext.getResources().getString(R.string.total_cost) + "Ks "
                + StringUtils.parseMMString(StringUtils.parseDouble(price_total, 2)));
        // The remark row shows only when the bean has a remark; a tap opens
        // BuyForMeMYRemarkActivity with the remark and order id.
        if (!TextUtils.isEmpty(mBuyForMeChinaOrderBean.getRemark())) {
            holder.mGoodsRemarkLayout.setVisibility(View.VISIBLE);
            holder.mGoodsRemarkLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, BuyForMeMYRemarkActivity.class);
                    mIntent.putExtra("remark", mBuyForMeChinaOrderBean.getRemark());
                    mIntent.putExtra("order_id", mBuyForMeChinaOrderBean.getOrderid());
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            holder.mGoodsRemarkLayout.setVisibility(View.GONE);
        }

        // Opens the same remark activity as above, but passes only the refund_reason extra and no
        // order id.
        if (!TextUtils.isEmpty(mBuyForMeChinaOrderBean.getReturnMsg())) {
            // 退款原因
            holder.mRefundMsgLayout.setVisibility(View.VISIBLE);
            holder.mRefundMsgLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, BuyForMeMYRemarkActivity.class);
                    mIntent.putExtra("refund_reason", mBuyForMeChinaOrderBean.getReturnMsg());
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            holder.mRefundMsgLayout.setVisibility(View.GONE);
        }

        // Stop-air values "1" and "2" both show the icon's parent layout; any other value hides
        // it, and getStopair must not return null here.
        if (mBuyForMeChinaOrderBean.getStopair().equals("1") || mBuyForMeChinaOrderBean.getStopair().equals("2")) {
            ((RelativeLayout) holder.mStopAirImageView.getParent()).setVisibility(View.VISIBLE);
            holder.mStopAirImageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // On tap, the stop-ship types are joined with commas and no spaces, e.g.
                    // ["A","B","C"] becomes "A,B,C"; an empty list shows nothing.
                    List<String> list = mBuyForMeChinaOrderBean.getStopshiptype();
                    if (list.isEmpty()) return;

                    StringBuffer group = new StringBuffer();
                    for (int i = 0; i < list.size(); i++) {
                        String str = list.get(i);
                        if (i == 0) {
                            group.append(str);
                        } else {
                            group.append("," + str);
                        }
                    }
                    // Can still be empty if the list holds only empty strings, in which case no
                    // dialog opens.
                    if (!group.toString().isEmpty()){
                        showDialog(group.toString());
                    }
                }
            });
        } else {
            ((RelativeLayout) holder.mStopAirImageView.getParent()).setVisibility(View.GONE);
        }

        // With no picture URL, the default loading image resource is loaded as the image itself,
        // so the view never keeps a recycled order's picture.
        if (TextUtils.isEmpty(mBuyForMeChinaOrderBean.getGoodsPicture())) {
            Picasso.with(mContext).load(R.mipmap.default_loading_pic).placeholder(R.mipmap.default_loading_pic).into(holder.mGoodsPicImageView);
        } else {
            Picasso.with(mContext).load(mBuyForMeChinaOrderBean.getGoodsPicture()).placeholder(R.mipmap.default_loading_pic).into(holder.mGoodsPicImageView);
        }

        ((LinearLayout) holder.mGoodsPicImageView.getParent()).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent mIntent = new Intent(mContext, GoodsDetailActivity.class);
                mIntent.putExtra("extra_url", mBuyForMeChinaOrderBean.getOriginalURL());
                mContext.startActivity(mIntent);
            }
        });

    }

    /**
     * Returns the live backing list, not a copy, so the host can read each bean's select flag
     * after checkbox changes.
     */
    public List<BuyForMeChinaOrderBean> getAllData() {
        return mBuyForMeChinaOrderBeanList;
    }


    /**
     * Looks up every child view once when the row is created, so binding only updates these
     * references; the casts must match the view types in item_base_order.
     */
    public class BuyForMeChinaOrderViewHolder extends RecyclerView.ViewHolder {

        private CheckBox mChechBox;
        private TextView mOrderNumberTextView;
        private TextView mOrderStatusTextView;
        private TextView mPaymentTimeTextView;
        private TextView mGoodsNameTextView;
        private TextView mGoodsPriceTextView;
        private TextView mGoodsCountTextView;
        private TextView mGoodsSizeColorTextView;
        private TextView mGoodsSGCareTextView;
        private TextView mGoodsShipFeeTextView;
        private TextView mGoodsWeightTextView;
        private TextView mGoodsTotalPriceTextView;
        private ImageView mGoodsPicImageView;
        private RelativeLayout mGoodsRemarkLayout;
        private RelativeLayout mBottomBtnLayout;

        private Button mBramdAgreementBtn;
        private Button mRefundBtn;
        private RelativeLayout mMessageBtn;
        private ImageView mRedTipImageView;
        private Button mVasButton;
        private Button mPayButton;
        private ImageView mGoodsWeightImageView;

        private RelativeLayout mRefundMsgLayout;
        private ImageView mStopAirImageView;

        /**
         * All IDs are resolved against this row's itemView, so each holder refers only to its own
         * row's views.
         */
        public BuyForMeChinaOrderViewHolder(View itemView) {
            super(itemView);
            mChechBox = (CheckBox) itemView.findViewById(R.id.id_order_cb);
            mOrderNumberTextView = (TextView) itemView.findViewById(R.id.id_order_number);
            mOrderStatusTextView = (TextView) itemView.findViewById(R.id.id_order_status);
            mPaymentTimeTextView = (TextView) itemView.findViewById(R.id.id_payment_time);
            mGoodsNameTextView = (TextView) itemView.findViewById(R.id.id_goods_name);
            mGoodsPriceTextView = (TextView) itemView.findViewById(R.id.id_goods_price);
            mGoodsCountTextView = (TextView) itemView.findViewById(R.id.id_goods_amount);
            mGoodsSizeColorTextView = (TextView) itemView.findViewById(R.id.id_goods_type);
            mGoodsSGCareTextView = (TextView) itemView.findViewById(R.id.id_sgcare);
            mGoodsShipFeeTextView = (TextView) itemView.findViewById(R.id.id_ship_fee);
            mGoodsWeightTextView = (TextView) itemView.findViewById(R.id.id_order_weight);
            mGoodsTotalPriceTextView = (TextView) itemView.findViewById(R.id.id_order_total_cost);
            mGoodsPicImageView = (ImageView) itemView.findViewById(R.id.id_goods_pic);
            mGoodsRemarkLayout = (RelativeLayout) itemView.findViewById(R.id.id_order_remark);
            mBottomBtnLayout = (RelativeLayout) itemView.findViewById(R.id.id_bottom_btn_layout);

            mBramdAgreementBtn = (Button) itemView.findViewById(R.id.item_bfm_delivery_bottom_review_btn);
            mRefundBtn = (Button) itemView.findViewById(R.id.item_bfm_delivery_invoice_btn);
            mMessageBtn = (RelativeLayout) itemView.findViewById(R.id.item_bfm_delivery_bottom_message_btn);
            mRedTipImageView = (ImageView) itemView.findViewById(R.id.msg_red_iv);
            mVasButton = (Button) itemView.findViewById(R.id.item_bfm_delivery_bottom_vas_btn);
            mPayButton = (Button) itemView.findViewById(R.id.item_bfm_delivery_bottom_pay_btn);
            mGoodsWeightImageView = (ImageView) itemView.findViewById(R.id.item_bfm_parcel_order_weight_iv);
            mRefundMsgLayout = (RelativeLayout) itemView.findViewById(R.id.id_order_refund_msg_layout);
            mStopAirImageView = (ImageView) itemView.findViewById(R.id.item_bfm_parcel_order_stop_air_iv);
        }
    }


    /**
     * The button shows when the message count string is neither empty nor "0";
     * getFrontOrderMessage must not be null because isEmpty is called on it directly.
     */
    private void setMessageBtn(final BuyForMeChinaOrderViewHolder holder, final BuyForMeChinaOrderBean data) {
        if (!data.getFrontOrderMessage().isEmpty() && !data.getFrontOrderMessage().equals("0")) {
            holder.mMessageBtn.setVisibility(View.VISIBLE);
            holder.mMessageBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, ShipForMeMessageActivity.class);
                    mIntent.putExtra("bfm_bean", data);
                    mIntent.putExtra("is_bfm", true);
                    mIntent.putExtra("bfmType", mType);
                    // Only statuses "3", "5", "18" and "22" add can_reply=true; for the others the
                    // extra is left out, not set to false.
                    if (data.getStatus().equals("3") || data.getStatus().equals("5") || data.getStatus().equals("18") || data.getStatus().equals("22")){
                        mIntent.putExtra("can_reply", true);
                    }
                    mContext.startActivity(mIntent);
                }
            });

            // The red dot uses the new-message count with the same rule: shown unless empty or
            // "0", e.g. "2" shows it and "0" hides it.
            if (!data.getFrontNewOrderMessage().isEmpty() && !data.getFrontNewOrderMessage().equals("0")) {
                holder.mRedTipImageView.setVisibility(View.VISIBLE);
            } else {
                holder.mRedTipImageView.setVisibility(View.GONE);
            }
        } else {
            holder.mMessageBtn.setVisibility(View.GONE);
        }
    }

    private void setRefundBtn(final BuyForMeChinaOrderViewHolder holder, final BuyForMeChinaOrderBean data) {
        // Because && binds tighter than ||, the button shows when status is "3" and either the
        // problem info exists with confirmed "0" or brand_agreement is "1", or when status is "22"
        // with brand_agreement "1"; e.g. status "3", no problem info, brand_agreement "1" shows
        // it.
        if ((data.getStatus().equals("3") &&
                (data.getProbleminfo() != null
                        && data.getProbleminfo().getConfirmed().equals("0") || data.getBrand_agreement().equals("1")))
                || (data.getStatus().equals("22")
                && data.getBrand_agreement().equals("1"))
                ) {
            holder.mRefundBtn.setVisibility(View.VISIBLE);
            holder.mRefundBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The bean is handed to the host's problem-list listener, which carries out
                    // the refund.
                    mBuyForMeProblemListListener.refundOrder(data);
                }
            });
        } else {
            holder.mRefundBtn.setVisibility(View.GONE);
        }
    }

    /**
     * Shown for any non-empty brand_agreement other than "0"; the same value is sent as brand_id
     * to BuyForMeBrandWebActivity along with the order id.
     */
    private void setBramdAgreementTv(BuyForMeChinaOrderViewHolder holder, final BuyForMeChinaOrderBean data) {
        if (!data.getBrand_agreement().isEmpty() && !data.getBrand_agreement().equals("0")) {
            holder.mBramdAgreementBtn.setVisibility(View.VISIBLE);
            holder.mBramdAgreementBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent();
                    mIntent.setClass(mContext, BuyForMeBrandWebActivity.class);
                    mIntent.putExtra("order_id", data.getOrderid());
                    mIntent.putExtra("brand_id", data.getBrand_agreement());
                    mContext.startActivity(mIntent);
                }
            });
        } else {
            holder.mBramdAgreementBtn.setVisibility(View.GONE);
        }
    }

    @SuppressLint("LongLogTag")
    private void setVasBtn(final BuyForMeChinaOrderViewHolder holder, final BuyForMeChinaOrderBean data) {
        // The VAS button can appear only for status "5" with a VAS record that has a non-empty id;
        // confirmed "0" and "1" pick the text and callback, and any other confirmed value hides
        // it.
        if (data.getStatus().equals("5")) {
            if (data.getVas() != null && !TextUtils.isEmpty(data.getVas().getId())) {
                holder.mVasButton.setVisibility(View.VISIBLE);
                if (data.getVas().getConfirmed().equals("0")){ // 客户待审批
                    holder.mVasButton.setText(mContext.getString(R.string.confirm_vas));
                    holder.mVasButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBuyForMeProblemListListener.confirmVas(data);
                        }
                    });
                } else if (data.getVas().getConfirmed().equals("1")) { // 客户已审批
                    holder.mVasButton.setText(mContext.getString(R.string.show_vas));
                    holder.mVasButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mBuyForMeProblemListListener.showVas(data);
                        }
                    });
                } else {
                    holder.mVasButton.setVisibility(View.GONE);
                }
            } else {
                holder.mVasButton.setVisibility(View.GONE);
            }
        } else {
            // recycled holders must not keep another order's VAS button
            holder.mVasButton.setVisibility(View.GONE);
        }
    }

    /**
     * The pay button exists only when problem info with a non-empty id is present; its text
     * depends on the offset amount.
     */
    private void setPayBtn(BuyForMeChinaOrderViewHolder holder, final BuyForMeChinaOrderBean data) {
        if (data.getProbleminfo() != null && !TextUtils.isEmpty(data.getProbleminfo().getId())) {
            // An empty offset, or one that parses to zero or less, gives the confirm text; a
            // positive one gives the pay text, e.g. "-500" or "0" means confirm and "1200" means
            // pay; a non-numeric offset throws NumberFormatException.
            if (TextUtils.isEmpty(data.getProbleminfo().getExchangeTotalOffset())) {
                holder.mPayButton.setVisibility(View.VISIBLE);
                holder.mPayButton.setText(mContext.getString(R.string.confirm_text));
                button_text = mContext.getString(R.string.confirm_text);
            } else {
                if (Float.valueOf(data.getProbleminfo().getExchangeTotalOffset()) <= 0) {
                    holder.mPayButton.setVisibility(View.VISIBLE);
                    holder.mPayButton.setText(mContext.getString(R.string.confirm_text));
                    button_text = mContext.getString(R.string.confirm_text);
                } else {
                    holder.mPayButton.setVisibility(View.VISIBLE);
                    holder.mPayButton.setText(mContext.getString(R.string.pay_text));
                    button_text = mContext.getString(R.string.pay_text);
                }
            }
            // keep this item's text; the field is overwritten by later bindings
            final String itemButtonText = button_text;
            // The detail activity receives the whole bean plus the button text chosen for this
            // row, so it shows the same confirm or pay wording.
            holder.mPayButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent mIntent = new Intent(mContext, BuyForMeProblemOrderDetailActivity.class);
                    mIntent.putExtra("order_bean", data);
                    mIntent.putExtra("button_text", itemButtonText);
                    mContext.startActivity(mIntent);
                }
            });

        } else {
            holder.mPayButton.setVisibility(View.GONE);
        }
    }

    /**
     * Builds a non-cancelable alert, so a back press or outside tap does not close it; only the
     * positive button, labelled with confirm_text, dismisses it.
     */
    private void showDialog(String content) {
        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setMessage(content);
        builder.setCancelable(false);
        builder.setPositiveButton(R.string.confirm_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Runs after show() because AlertDialog.getButton returns null until the dialog has been
        // created; the button is then recoloured with color_login_btn.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(mContext.getResources().getColor(R.color.color_login_btn));
    }
}
