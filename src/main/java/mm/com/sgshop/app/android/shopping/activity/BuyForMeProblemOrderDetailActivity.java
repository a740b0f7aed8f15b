/*
 * Shows one buy-for-me order whose problem info proposes changed values, listing each change as a
 * row with the old value struck through beside the new one, and lets the user confirm the change
 * or go to payment. onCreate reads the serialized order and an optional button label from the
 * Intent, then builds views, binds the click and fills rows through setData. The last row step
 * sets the button label, and the click handler branches on that label: the confirm label sends a
 * confirmProblem request whose reply toasts and closes the screen, and any other label opens
 * PaymentActivity. Server replies arrive asynchronously in onRequestConnSuccess, matched by
 * request code.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.squareup.picasso.Picasso;

import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelOrderProblemInfoBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.FlowLayout;
import mm.com.sgshop.app.widget.StatusBarCompat2;
import mm.com.sgshop.app.widget.TagAdapter;
import mm.com.sgshop.app.widget.TagFlowLayout;

public class BuyForMeProblemOrderDetailActivity extends BaseActivity {

    /**
     * Request codes handed to ShoppingRequest and passed back to onRequestConnSuccess to tell
     * replies apart, so the two values must stay distinct.
     */
    private static final int IDEN_CHOOSE_SHIPTYPE = 100;
    private static final int IDEN_CONFIRM_SHIPTYPE = 101;

    /**
     * Intent extra keys that callers use to pass the serialized BFMOrderOrderBean and an optional
     * label for the pay/confirm button.
     */
    public static final String EXTRA_ORDER_BEAN = "order_bean";
    public static final String EXTRA_BUTTON_TEXT = "button_text";

    /**
     * Order being shown; the row builders and both click branches read it, so the order extra must
     * be present before the button is used.
     */
    private BFMOrderOrderBean orderBean;
    private ImageView goodsIv;
    private TextView titleTv;
    private Button payConfirmBtn;
    private LinearLayout detailLl;
    private List<String> shipNameList;
    private TagFlowLayout fl;
    private int shipSelect = 0;
    /**
     * Label taken from the Intent; it is null when the extra is absent, which TextUtils.isEmpty in
     * initView treats the same as empty.
     */
    private String mButtonText = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_problem_order_detail);
        // Both extras are read before initView, which needs mButtonText, and setData runs after
        // initView because it writes into the views found there.
        orderBean = (BFMOrderOrderBean) getIntent().getSerializableExtra(EXTRA_ORDER_BEAN);
        mButtonText = getIntent().getStringExtra(EXTRA_BUTTON_TEXT);
        initView();
        bindListener();
        setData();
    }

    @Override
    public void initView() {
        setTitle(true, false, getResources().getString(R.string.goods_detail_text));
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        // Container that every detail row and divider is appended to; setData and adddDivider
        // depend on it being found here.
        detailLl = (LinearLayout) findViewById(R.id.bfm_prom_order_detail_ll);
        goodsIv = (ImageView) findViewById(R.id.bfm_order_prom_detail_pic);
        titleTv = (TextView) findViewById(R.id.bfm_order_prom_detail_tv);
        payConfirmBtn = (Button) findViewById(R.id.bfm_prom_order_detail_pay_confirm_btn);
        // Without a label extra the button keeps its layout text; setTotalChange may still replace
        // either label afterwards.
        if (!TextUtils.isEmpty(mButtonText)) {
            payConfirmBtn.setText(mButtonText);
        }
    }

    @Override
    public void bindListener() {
        // Every click goes through onPayConfirmClickV2, so the button's text at click time decides
        // what happens.
        payConfirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onPayConfirmClickV2();
            }
        });
    }

    /**
     * Chooses the action by comparing the button's current text with the confirm string resource,
     * so whatever label the Intent or setTotalChange left routes the click. Example: a total
     * offset of 2500 sets the pay label, the text differs from the confirm string, and readyGoPay
     * runs.
     */
    private void onPayConfirmClickV2() {
        if (payConfirmBtn.getText().toString().equals(getStringRes(R.string.confirm_text))) {
            // The dialog is shown before the request goes out; the reply is handled under
            // IDEN_CONFIRM_SHIPTYPE.
            showProgressDialog();
            // Sends the user id stored under "uid" in preferences, or an empty string if none is
            // stored, together with the order id.
            ShoppingRequest.confirmProblem(this, this, PreferencesUtils.getString(this, "uid", ""),
                    orderBean.getOrderid(), IDEN_CONFIRM_SHIPTYPE);
        } else {
            readyGoPay();
        }
    }

    /**
     * Opens PaymentActivity for this order, with pay_ids carrying the order id and pay_type set to
     * 4, the same extras used on the choose-ship-type reply path.
     */
    private void readyGoPay() {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("pay_ids", orderBean.getOrderid());
        intent.putExtra("pay_type", 4);
        startActivity(intent);
    }

    private void onPayConfirmClick() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (infoBean.getExchangeTotalOffset().isEmpty() || !(Double.parseDouble(infoBean.getExchangeTotalOffset()) > 0)) {
                if (shipNameList != null && shipNameList.size() > 0) {
                    if (fl.getSelectedList().size() <= 0) {
                        T.showShort(mContext, getStringRes(R.string.please_select_shipmethod_text));
                    } else {
                        onShowProgressDialog();
                        ShoppingRequest.confirmShipType(mContext, this, orderBean.getOrderid(), shipSelect + "", IDEN_CONFIRM_SHIPTYPE);
                    }
                } else {
                    onShowProgressDialog();
                    ShoppingRequest.confirmShipType(mContext, this, orderBean.getOrderid(), "0", IDEN_CONFIRM_SHIPTYPE);
                }
            } else {
                if (shipNameList != null && shipNameList.size() > 0) {
                    if (fl.getSelectedList().size() <= 0) {
                        T.showShort(mContext, getStringRes(R.string.please_select_shipmethod_text));
                    } else {
                        onShowProgressDialog();
                        ShoppingRequest.chooseShipType(mContext, this, orderBean.getOrderid(), shipSelect + "", IDEN_CHOOSE_SHIPTYPE);
                    }
                } else {
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("pay_ids", orderBean.getOrderid());
                    intent.putExtra("pay_type", 4);
                    startActivity(intent);
                }
            }
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject object, int requestCode) {
        // Base handling runs first; the reply is then routed by the request code given when the
        // call was sent.
        super.onRequestConnSuccess(object, requestCode);
        switch (requestCode) {
            case IDEN_CONFIRM_SHIPTYPE:
                try {
                    // Shows the server's message field as a toast; if reading it throws
                    // JSONException the trace is printed and the screen still closes on the next
                    // step.
                    String msg = object.getString("message");
                    T.showShort(mContext, msg);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                finish();
                break;
            case IDEN_CHOOSE_SHIPTYPE:
                // A ship-type choice reply leads straight into payment with the same extras
                // readyGoPay uses.
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("pay_ids", orderBean.getOrderid());
                intent.putExtra("pay_type", 4);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing when no order was passed. Otherwise it sets the picture and title, then appends
     * rows to detailLl in this order: property, price, express fee, SG care fee, quantity, total.
     * Because addView appends, reordering these calls reorders the screen, and setTotalChange also
     * sets the button label that onPayConfirmClickV2 branches on.
     */
    private void setData() {
        if (orderBean != null) {
            // Picasso rejects an empty path, so an empty picture string leaves the image view as
            // inflated.
            if (!orderBean.getGoodsPicture().isEmpty()) {
                Picasso.with(mContext).load(orderBean.getGoodsPicture()).into(goodsIv);
            }
            // Prefers the translated name and falls back to getGoodsName_cn only when the
            // translated one is empty.
            if (orderBean.getGoodsName_trans().isEmpty()) {
                titleTv.setText(orderBean.getGoodsName_cn());
            } else {
                titleTv.setText(orderBean.getGoodsName_trans());
            }
            setPropertyChange();
            setPriceChange();
            setExpressFeeChange();
            setSGcareFeechange();
            setAmountChange();
            setTotalChange();
        }

    }

    /**
     * Tag adapter that inflates one goods_choose_tv TextView per ship name for a TagFlowLayout.
     */
    class changeShipTypeAdapter extends TagAdapter<String> {
        public changeShipTypeAdapter(List<String> datas) {
            super(datas);
        }

        @Override
        public View getView(FlowLayout parent, int position, String item) {
            TextView tv = (TextView) LayoutInflater.from(mContext).inflate(R.layout.goods_choose_tv, null);
            tv.setText(item);
            return tv;
        }
    }

    private void setShipTypeChange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            String shipType = infoBean.getShippingType();
            if (shipType.startsWith("[") && shipType.endsWith("]")) {
                shipNameList = JSONTools.getPersons(infoBean.getShipname(), String.class);
                if (shipNameList != null && shipNameList.size() > 0) {
                    LinearLayout linearLayout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.bfm_goods_choose_layout, null);
                    TextView typeTv = (TextView) linearLayout.findViewById(R.id.goods_choose_type_tv);
                    typeTv.setText(R.string.please_select_shipmethod_text);
                    fl = (TagFlowLayout) linearLayout.findViewById(R.id.goods_choose_fl);
                    changeShipTypeAdapter adapter = new changeShipTypeAdapter(shipNameList);
                    fl.setAdapter(adapter);
                    fl.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
                        @Override
                        public boolean onTagClick(View view, int position, FlowLayout parent) {
                            String shipname = shipNameList.get(position);
                            String[] shipMethodArray = getResources().getStringArray(R.array.sfm_ship_method_array);
                            for (int i = 0; i < shipMethodArray.length; i++) {
                                if (shipname.equals(shipMethodArray[i])) {
                                    shipSelect = i + 1;
                                    T.showShort(mContext, i + "");
                                    break;
                                }
                            }
                            return false;
                        }
                    });
                    detailLl.addView(linearLayout);
                }
            }
        }
    }

    /**
     * Adds a total-difference row only when the exchange total offset is non-empty and parses to
     * more than zero; the isEmpty test comes first, so parseDouble never sees an empty string.
     * Example: "2500" gives a row showing "Ks " plus parseMMString(2500.0) and the pay label,
     * while "0" or "" gives no row and the confirm label. With no problem info the label is left
     * as it was.
     */
    private void setTotalChange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (!infoBean.getExchangeTotalOffset().isEmpty() && Double.parseDouble(infoBean.getExchangeTotalOffset()) > 0) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_price_layout, null);
                TextView nameTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_name_tv);
                TextView originTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_tv);
                TextView newTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_new_tv);
                nameTv.setText(getStringRes(R.string.total_difference_text));
                newTv.setText("Ks " + StringUtils.parseMMString(Double.parseDouble(infoBean.getExchangeTotalOffset())));
                detailLl.addView(relativeLayout);
                payConfirmBtn.setText(getStringRes(R.string.pay_text));
            } else {
                payConfirmBtn.setText(getStringRes(R.string.confirm_text));
            }
        }
    }

    /**
     * Adds a quantity row whenever the new quantity is non-empty; unlike the fee rows the value is
     * not parsed, so any text, including "0", is shown as given beside the order's original
     * quantity struck through.
     */
    private void setAmountChange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (!infoBean.getQuantity().isEmpty()) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_price_layout, null);
                TextView nameTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_name_tv);
                TextView originTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_tv);
                TextView newTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_new_tv);
                nameTv.setText(getStringRes(R.string.quantity_text));
                SpannableString sp = new SpannableString("Ks " + orderBean.getQuantity());
                // The strikethrough covers the whole string, prefix included, marking the old
                // value as replaced.
                sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originTv.setText(sp);
                newTv.setText(infoBean.getQuantity());
                detailLl.addView(relativeLayout);
            }
        }
    }

    /**
     * Adds an SG care fee row only for a positive exchange fee; the struck-through old value is
     * the order's own fee string shown unformatted, while the new value is parsed and passed
     * through parseMMString.
     */
    private void setSGcareFeechange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (!infoBean.getExchangesgcarefee().isEmpty() && Double.parseDouble(infoBean.getExchangesgcarefee()) > 0) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_price_layout, null);
                TextView nameTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_name_tv);
                TextView originTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_tv);
                TextView newTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_new_tv);
                nameTv.setText(getStringRes(R.string.bfm_sg_care_text));
                SpannableString sp = new SpannableString("Ks " + orderBean.getExchangeSgcarefee());
                sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originTv.setText(sp);
                newTv.setText("Ks " + StringUtils.parseMMString(Double.parseDouble(infoBean.getExchangesgcarefee())));
                detailLl.addView(relativeLayout);
            }
        }
    }

    /**
     * Same rule as the SG care row, applied to the goods price: an empty or non-positive exchange
     * price adds nothing.
     */
    private void setPriceChange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (!infoBean.getExchangePrice().isEmpty() && Double.parseDouble(infoBean.getExchangePrice()) > 0) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_price_layout, null);
                TextView nameTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_name_tv);
                TextView originTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_tv);
                TextView newTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_new_tv);
                nameTv.setText(getStringRes(R.string.goods_price_text));
                SpannableString sp = new SpannableString("Ks " + orderBean.getExchangePrice());
                sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originTv.setText(sp);
                // The new price is parsed and formatted through parseMMString, whereas the old one
                // above is shown as the raw string.
                newTv.setText("Ks " + StringUtils.parseMMString(Double.parseDouble(infoBean.getExchangePrice())));
                detailLl.addView(relativeLayout);

            }
        }
    }

    /**
     * Adds the express-fee row whenever the new freight is non-empty, so a zero freight still
     * shows; the value must parse as a number because parseDouble runs on it.
     */
    private void setExpressFeeChange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (!infoBean.getExchangefreight().isEmpty()) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_price_layout, null);
                TextView nameTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_name_tv);
                TextView originTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_tv);
                TextView newTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_new_tv);
                nameTv.setText(getStringRes(R.string.china_express_text));
                SpannableString sp = new SpannableString("Ks " + orderBean.getExchangeFreight());
                sp.setSpan(new StrikethroughSpan(), 0, sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originTv.setText(sp);
                newTv.setText("Ks " + StringUtils.parseMMString(Double.parseDouble(infoBean.getExchangefreight())));
                detailLl.addView(relativeLayout);
            }
        }
    }


    /**
     * Appends a divider inflated from public_divider to detailLl; setPropertyChange calls it after
     * each property row.
     */
    private void adddDivider() {
        LinearLayout divider = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_divider, null);
        detailLl.addView(divider);
    }

    /**
     * Adds exactly one property row plus a divider, choosing among three cases. With no problem
     * info, or when both the new color and size are empty, it shows the original color;size and
     * hides the new-value view. Otherwise the original color is struck through and the new
     * color;size is shown beside it.
     */
    private void setPropertyChange() {
        if (orderBean.getProbleminfo() != null) {
            BuyForMeParcelOrderProblemInfoBean infoBean = orderBean.getProbleminfo();
            if (infoBean.getColor().isEmpty() && infoBean.getSize().isEmpty()) {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_property_layout, null);
                TextView originPropertyTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_property_tv);
                TextView originNewTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_new_tv);
                // Joining with ";" and collapsing ";;" keeps a single separator when a part
                // already ends in ";": color "Red;" and size "L" give "Red;;L", shown as "Red;L".
                originPropertyTv.setText((orderBean.getColor() + ";" + orderBean.getSize()).replace(";;", ";"));
                originNewTv.setVisibility(View.GONE);
                detailLl.addView(relativeLayout);
                adddDivider();
            } else {
                RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_property_layout, null);
                TextView originPropertyTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_property_tv);
                TextView originNewTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_new_tv);
                SpannableString sp = new SpannableString(orderBean.getColor());
                // Only the original color is struck through; the span length comes from getColor,
                // the same string the SpannableString wraps.
                sp.setSpan(new StrikethroughSpan(), 0, orderBean.getColor().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                originPropertyTv.setText(sp);
                originNewTv.setText((infoBean.getColor() + ";" + infoBean.getSize()).replace(";;", ";"));
                detailLl.addView(relativeLayout);
                adddDivider();
            }
        } else {
            RelativeLayout relativeLayout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_bfm_problem_order_property_layout, null);
            TextView originPropertyTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_property_tv);
            TextView originNewTv = (TextView) relativeLayout.findViewById(R.id.item_bfm_problem_order_origin_new_tv);
            originPropertyTv.setText((orderBean.getColor() + ";" + orderBean.getSize()).replace(";;", ";"));
            originNewTv.setVisibility(View.GONE);
            detailLl.addView(relativeLayout);
            adddDivider();
        }
    }
}
