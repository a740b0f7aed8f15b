/*
 * Shows one buy-for-me parcel as a list of its orders under a header of parcel facts, and answers
 * the per-order actions that the list adapter hands back through the listener interface. The
 * parcel, its type codes and the display strings come from the launching intent and are read once
 * in onCreate. onResume then rebuilds the title, header and order list from that parcel each time
 * the screen comes to the front. Confirm, refund and buy-again send requests tagged with an
 * identifier constant, and onRequestConnSuccess dispatches each reply by that identifier. A
 * confirmed add-on service reloads the parcel's orders, a refund closes the screen, and buy-again
 * shows the server's message.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeParcelDetailAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BFMVolumInfoBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelDetailBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Implements the adapter's callback interface so list rows can pass order actions back to this
 * screen; the selection, delivery and deletion callbacks are left empty here.
 */
public class BuyForMeParcelDetailActivity extends BaseActivity implements BuyForMeCompleteListListener {

    /**
     * Request identifiers are sent with each request and handed back to onRequestConnSuccess to
     * tell replies apart, so their values must stay distinct.
     */
    private static final int IDEN_PARCEL_DETAIL = 100;
    private static final int IDEN_PARCEL_ORDERS = 101;
    private static final int IDEN_BRAND_URL = 102;
    private static final int IDEN_CONFIRM_VAS = 103;
    private static final int IDEN_REFUND_ORDER = 104;
    private static final int IDEN_BUY_AGAIN = 105;

    private EasyRecyclerView parcelDetailRv;
    private LinearLayout headerDetailLl;
    private RelativeLayout showDetailRl;

    /**
     * Intent key for the serialized parcel; when it is absent, onResume skips the title, header
     * and list loading.
     */
    public static final String EXTRA_PARCEL = "parcel";

    private BuyForMeParcelBean parcelBean;
    /**
     * Parcel type code from the intent; it is passed to the adapter, and only "4" or "5" get the
     * delivery header in initParcelDetail.
     */
    String type = "";
    /**
     * Kept as "" rather than null so the header code can compare it with "" directly.
     */
    private String eta = "";

    private BuyForMeParcelDetailAdapter adapter;
    private BuyForMeParcelDetailBean parcelDetailBean;
    private List<BFMOrderOrderBean> orderList;

    /**
     * Intent keys read in onCreate; the EXTRA_STR value is stored as source, where "1" selects one
     * adapter mode and any other value selects mode "2".
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DELIVERY_TYPE = "extra_delivery_type";
    public static final String EXTRA_ETA = "eta";
    public static final String EXTRA_STR = "str";

    private String source;
    private String typeName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_parcel_detail);
        // The extras must be read before initView, which uses type and source to build the
        // adapter.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        source = getIntent().getStringExtra(EXTRA_STR);
        eta = getIntent().getStringExtra(EXTRA_ETA);
        typeName = getIntent().getStringExtra(EXTRA_DELIVERY_TYPE);
        parcelBean = (BuyForMeParcelBean) getIntent().getSerializableExtra(EXTRA_PARCEL);
        // A missing ETA becomes "", so the ETA check in the delivery header never meets a null.
        if (TextUtils.isEmpty(eta))
            eta = "";
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loading runs in onResume rather than onCreate, so the header and rows are redrawn from
        // the intent's parcel each time the screen returns from another one.
        if (parcelBean != null) {
            setTitle(true, false, parcelBean.getPackNo());
            initParcelDetail();
            // initParcelOrderList calls initParcelDetail again, so the delivery header is built
            // twice per resume; removeAllHeader at its start keeps that from stacking headers.
            initParcelOrderList();
        }
    }

    @Override
    public void initView() {

        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        parcelDetailRv = (EasyRecyclerView) findViewById(R.id.parcel_detail_rv);

        parcelDetailRv.setRefreshingColorResources(R.color.color_login_btn);
        parcelDetailRv.setLayoutManager(new LinearLayoutManager(this));
        parcelDetailRv.setItemAnimator(new DefaultItemAnimator());
        // A source of "1" builds the adapter in mode "1" and any other value in mode "2"; both
        // adapters get the type code and this screen as the action listener.
        if (!source.isEmpty() && source.equals("1")) {
            adapter = new BuyForMeParcelDetailAdapter(mContext, type, null, this, "1");
        } else {
            adapter = new BuyForMeParcelDetailAdapter(mContext, type, null, this, "2");
        }

        parcelDetailRv.setAdapter(adapter);
    }

    /**
     * Replaces the list header with the delivery header only for type "4" or "5" with parcel
     * detail present; for other types the current header stays. The rows are built lazily in
     * onCreateView, when the adapter first needs the header view.
     */
    public void initParcelDetail() {
        if (type.equals("4") || type.equals("5")) {
            if (parcelBean.getParcelDetail() != null) {
                // Clearing first keeps repeated calls, on every resume and again from
                // initParcelOrderList, from adding duplicate headers.
                adapter.removeAllHeader();
                adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                    @Override
                    public View onCreateView(ViewGroup parent) {
                        LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.header_parcel_detail_rv_layout, null);
                        LinearLayout headerDetailLl = (LinearLayout) layout.findViewById(R.id.parcel_detail_header_ll);
                        RelativeLayout headerRl = (RelativeLayout) layout.findViewById(R.id.parcel_detail_header_rl);
                        // This header starts expanded, unlike the cost summary header, which
                        // starts collapsed.
                        headerDetailLl.setVisibility(View.VISIBLE);
                        // Each call appends a label-value row and a divider, so rows appear in
                        // call order: delivery type, delivery id, package number and payment time,
                        // then the optional ones.
                        initDetailHeaderView(headerDetailLl, getResources().getString(R.string.local_delivery_type), typeName);
                        initDetailHeaderView(headerDetailLl, getResources().getString(R.string.delivery_id), parcelBean.getParcelDetail().getDeliveryid());
                        initDetailHeaderView(headerDetailLl, getResources().getString(R.string.package_id), parcelBean.getPackNo());
                        initDetailHeaderView(headerDetailLl, getResources().getString(R.string.payment_time), parcelBean.getAddTime());
                        // The ETA row appears only for status "11" or "12" with a non-empty ETA;
                        // for example status "11" with eta "" shows no ETA row.
                        if ((parcelBean.getStatus().equals("11") || parcelBean.getStatus().equals("12")) && !eta.equals(""))
                            initDetailHeaderView(headerDetailLl, getResources().getString(R.string.eta_time), eta);
                        if (parcelBean.getAddress() != null) {
                            // The recipient rows need the parcel's address; the name row joins
                            // first and last name with one space, and these labels get ": "
                            // appended.
                            initDetailHeaderView(headerDetailLl, getResources().getString(R.string.receive_name) + ": ", parcelBean.getAddress().getFirstname() + " " + parcelBean.getAddress().getLastname());
                            initDetailHeaderView(headerDetailLl, getResources().getString(R.string.phone_text) + ": ", parcelBean.getAddress().getPhone());
                            initDetailHeaderView(headerDetailLl, getResources().getString(R.string.address_text) + ": ", parcelBean.getAddress().getAddress1());
                        }
                        return layout;
                    }

                    // Left empty because the header content is fixed when the view is created.
                    @Override
                    public void onBindView(View headerView) {

                    }
                });
            }
        }
    }

    /**
     * Replaces the rows with the parcel's orders only when that list is non-empty; a null or empty
     * list leaves the current rows. It then refreshes the adapter and rebuilds the header.
     */
    public void initParcelOrderList() {
        if (parcelBean != null && parcelBean.getOrderList() != null && !parcelBean.getOrderList().isEmpty()) {
            adapter.clear();
            adapter.addAll(parcelBean.getOrderList());
        }
        // The refresh runs in both cases, so the header rebuilt next is shown even when the rows
        // were left as they were.
        adapter.notifyDataSetChanged();
        initParcelDetail();
    }

    /**
     * Dispatches each reply by the identifier it was sent with, after the base class has handled
     * the reply; identifiers with no case are ignored here.
     */
    @Override
    public void onRequestConnSuccess(JSONObject response, int iden) {
        super.onRequestConnSuccess(response, iden);

        switch (iden) {
            case IDEN_PARCEL_DETAIL:
                // The reply's rate is written to the shared static ParserParams.RATE before
                // parsing, so any later reader of that field sees this reply's value.
                ParserParams.RATE = response.getString("rate");
                parcelDetailBean = BuyForMeParser.parseBuyForMeParcelDetailBean(mContext, response);
                // The cost summary replaces the header only when parsing succeeded and the
                // parcel's first order type is not "1"; reading element 0 needs a non-empty order
                // list.
                if (parcelDetailBean != null && !parcelBean.getOrderList().get(0).getOrderType().equals("1")) {
                    adapter.removeAllHeader();
                    adapter.addHeader(new RecyclerArrayAdapter.ItemView() {
                        @Override
                        public View onCreateView(ViewGroup parent) {
                            LinearLayout layout = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.header_parcel_detail_rv_layout, null);
                            final LinearLayout headerDetailLl = (LinearLayout) layout.findViewById(R.id.parcel_detail_header_ll);
                            RelativeLayout layout2 = (RelativeLayout) layout.findViewById(R.id.parcel_detail_header_rl);
                            // The summary starts collapsed, so only the clickable title row shows
                            // until it is tapped.
                            headerDetailLl.setVisibility(View.GONE);
                            // Rows are fixed in this order: counts, weights, shipping method,
                            // status, times, then fees, discounts and charges.
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.total_orders), parcelDetailBean.getTotalCount());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.arrive_china_warehouse_orders), parcelDetailBean.getArrivedCount());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.weight_g), parcelDetailBean.getTotalWeight());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.chargeable_weight_g), parcelDetailBean.getChargeableWeight());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.shipping_method), parcelDetailBean.getShiptypename());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.parcle_status), parcelDetailBean.getStatusname());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.shipped_time), parcelDetailBean.getShippingTime());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.eta_time), parcelDetailBean.getETA());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.payment_on_behalf_ss), parcelDetailBean.getPaymentOnBehalfTotal());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.clearance_fee_ss), parcelDetailBean.getCustomsFee());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.delayed_discount), parcelDetailBean.getDelayeddiscount());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.international_shipping), parcelDetailBean.getShippingFee());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.shipping_discount), parcelDetailBean.getDiscount());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.overlength_charge), parcelDetailBean.getOversizecost());
                            initDetailHeaderView(headerDetailLl, getStringRes(R.string.service_fee_ss), parcelDetailBean.getServiceFee());

                            // Tapping the header row expands or collapses the detail list
                            layout2.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    // Each tap flips between VISIBLE and GONE, so a second tap
                                    // undoes the first.
                                    headerDetailLl.setVisibility(headerDetailLl.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
                                }
                            });
                            return layout;
                        }

                        @Override
                        public void onBindView(View headerView) {

                        }
                    });
                }
                // Runs whether or not the header was replaced.
                adapter.notifyDataSetChanged();
                break;
            case IDEN_PARCEL_ORDERS:
                // The parsed orders replace the rows only when the list is non-empty; an empty or
                // null result leaves the current rows.
                orderList = BuyForMeParser.praseBuyForMeOrderList(mContext, response);
                if (orderList != null && orderList.size() > 0) {
                    adapter.clear();
                    adapter.addAll(orderList);
                }
                break;
            case IDEN_CONFIRM_VAS:
                // After an add-on service is confirmed, the spinner starts and this parcel's
                // orders are requested again; that reply is handled by the IDEN_PARCEL_ORDERS
                // case.
                parcelDetailRv.setRefreshing(true);
                ShoppingRequest.requestBuyForMeParcelOrderList(mContext, this, parcelBean.getParcelid(), "", IDEN_PARCEL_ORDERS);
                break;
            case IDEN_REFUND_ORDER:
                // A successful refund leaves the screen and returns to the previous one.
                onBackPressed();
                break;
            case IDEN_BUY_AGAIN:
                // Shows the server's "message" text and stops the spinner that buyAgain started.
                T.showShort(mContext, response.getString("message"));
                parcelDetailRv.setRefreshing(false);
                break;
        }
    }

    /**
     * Inflates one label-value row, fills both text views, then appends the row and a divider, so
     * each call adds two children to the given layout.
     */
    private void initDetailHeaderView(LinearLayout headerDetailLl, String s1, String s2) {
        RelativeLayout layout = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_parcel_detail_header_layout, null);
        TextView tv1 = (TextView) layout.findViewById(R.id.item_parcel_detail_header_tv1);
        TextView tv2 = (TextView) layout.findViewById(R.id.item_parcel_detail_header_tv2);
        tv1.setText(s1);
        tv2.setText(s2);
        headerDetailLl.addView(layout);
        LinearLayout divLl = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_divider, null);
        headerDetailLl.addView(divLl);
    }

    @Override
    public void bindListener() {

    }

    /**
     * Row selection callbacks need no handling on this screen.
     */
    @Override
    public void setSelectCheckBox(boolean isChecked) {

    }

    @Override
    public void completesetSelectCheckBox(boolean isChecked) {

    }

    /**
     * Delivery confirmation needs no handling on this screen.
     */
    @Override
    public void confirmDelivery(String orderid) {

    }

    @Override
    public void confirmVas(final BFMOrderOrderBean bean) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.sure_to_confirm_text).setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                parcelDetailRv.setRefreshing(false);
                ShoppingRequest.confirmVas(mContext, BuyForMeParcelDetailActivity.this, bean.getOrderid(), IDEN_CONFIRM_VAS);
            }
        }).setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        // Button colours are set after show(), because AlertDialog creates its buttons only when
        // the dialog is shown.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void refundOrder(final BFMOrderOrderBean bean) {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(R.string.sure_to_confirm_text).setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                parcelDetailRv.setRefreshing(true);
                ShoppingRequest.refundOrder(mContext, BuyForMeParcelDetailActivity.this, bean.getOrderid(), IDEN_REFUND_ORDER);
            }
        }).setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    /**
     * Deletion callbacks need no handling on this screen.
     */
    @Override
    public void deleteCompleteOrder(BFMOrderOrderBean bean) {

    }

    @Override
    public void deleteCompletelist(int index) {

    }

    @Override
    public void showWeightDialog(BFMOrderOrderBean bean) {
        // The order's volumetric info must be present; its sizes are joined as
        // length*width*height, for example 30, 20 and 10 give the label, a colon and "30*20*10".
        BFMVolumInfoBean volumInfoBean = bean.getVolumatricInfo();
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(getStringRes(R.string.volumatric_text) + ":" + volumInfoBean.getLength() + "*" + volumInfoBean.getWidth() + "*" + volumInfoBean.getHeight()).setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void showRemarkDialog(BFMOrderOrderBean bean) {
        // Shows the order's remark as the message, with a single OK button that only closes the
        // dialog.
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle(R.string.dialog_title).setMessage(bean.getRemark()).setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void buyAgain(final BFMOrderOrderBean bean) {
        // Buy-again sends the request with no confirmation; the spinner stays on until the
        // IDEN_BUY_AGAIN reply turns it off.
        parcelDetailRv.setRefreshing(true);
        ShoppingRequest.requestAgainPurchase(mContext, this, bean.getOrderid(), IDEN_BUY_AGAIN);

    }
}
