/*
 * Shows the user's pending-payment orders in two tabs, loads them a page at a time, lets the user
 * select orders to pay and delete one. onResume, a tab switch and swipe refresh each reset that
 * tab's page counter and call BuyForMeRequest for page 1 with a request code. The base-class
 * callbacks then route the JSON by that code to fill the adapter or show the empty view. The
 * fields nowTab, mIsMall, page, mallPage and moreTab carry state between these paths, and a
 * next-page reply is dropped if the selected tab changed after onLoadMore. Selection changes
 * recompute the shown total, and the pay button passes the selected order ids to PaymentActivity.
 */
package mm.com.sgshop.app.android.buyforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMePendingPaymentAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.BuyForMeRequest;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentBean;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMePendingPaymentActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, BuyForMeParcelListListener {

    /**
     * Intent extra key; its string value is passed as type to every order-list request and to the
     * adapter.
     */
    public final static String EXTRA_TYPE = "extra_type";
    private static final int DIALOG_DELETE_PAYMENT = 104;
    /**
     * Both tabs use this one code for next-page requests, so the handlers tell them apart through
     * moreTab and the selected tab.
     */
    private static final int IDEN_NEXT_PAGE = 102;
    public static final int DIALOG_DELETE = 103;

    private static final int ORDER_LIST = 101;

    private static final int IDEN_MALL_ORDER = 103;

    private EasyRecyclerView mErv_pending_payment;

    private BuyForMePendingPaymentAdapter adapter;

    /**
     * Holds the last first-page result; later pages are appended to it as well as to the adapter.
     */
    private List<BuyForMePendingPaymentBean> pendingPaymentList;

    private String type = "";
    /**
     * Last page requested for the first tab; mallPage does the same for the second. onLoadMore
     * increments before requesting and the failure handlers undo it.
     */
    private int page = 1;
    private int mallPage = 1;
    /**
     * Sent with each order-list request: "0" for the first tab, "1" for the second.
     */
    private String mIsMall = "0";
    /**
     * Tab position recorded when the last next page was requested; replies for any other tab are
     * ignored.
     */
    private int moreTab = 0;
    private TextView mTvMoney;

    private CheckBox selectAllCb; // select all checkbox
    private TextView selectCountTv; // total select count tv
    private TabLayout tl;
    private RelativeLayout bfm_no_orders_rlayout;
    private LinearLayout bfm_all_llayout;
    private RelativeLayout selecAllRl;

    /**
     * Static, so it is shared by every instance of this activity; onResume reads it to pick which
     * tab to reload.
     */
    public static int nowTab = 0;
    private Button sumbitDeliveryBtn; // submit delivery button

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Resets the shared tab so a new screen starts on the first tab even if an earlier
        // instance left it at 1.
        nowTab = 0;

        setContentView(R.layout.activity_buy_for_me_pending_payment);

        type = getIntent().getStringExtra(EXTRA_TYPE);

        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page 1 of the current tab each time the screen returns to the foreground,
        // including after coming back from PaymentActivity.
        mErv_pending_payment.setRefreshing(true);
        if (nowTab == 0) {
            mIsMall = "0";
            page = 1;
            BuyForMeRequest.requestOrderList(mContext, this, type, mIsMall, "1", ORDER_LIST);
        } else if (nowTab == 1) {
            mIsMall = "1";
            mallPage = 1;
            BuyForMeRequest.requestOrderList(mContext, this, type, mIsMall, "1", IDEN_MALL_ORDER);
        }
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        // The title is entry 0 of the order-status string array.
        setTitle(true, false, getResources().getStringArray(R.array.bfm_order_status_array)[0]);

        tl = (TabLayout) findViewById(R.id.pending_tl);
        tl.setTabMode(TabLayout.MODE_FIXED);
        // Tab order matters: position 0 must be the first tab (mIsMall "0") and position 1 the
        // second, since the switch and the position checks below rely on it.
        tl.addTab(tl.newTab().setText(getStringRes(R.string.china_text)));
        tl.addTab(tl.newTab().setText(getStringRes(R.string.smart_shop_text)));

        mErv_pending_payment = (EasyRecyclerView) findViewById(R.id.erv_pending_payment);
        mErv_pending_payment.setRefreshingColorResources(R.color.color_login_btn);
        mErv_pending_payment.setLayoutManager(new LinearLayoutManager(this));
        mErv_pending_payment.setItemAnimator(new DefaultItemAnimator());

        selectAllCb = (CheckBox) findViewById(R.id.bfm_parcel_list_select_all_cb);
        selectCountTv = (TextView) findViewById(R.id.bfm_parcel_list_select_count_tv);
        sumbitDeliveryBtn = (Button) findViewById(R.id.bfm_parcel_list_sub_btn);
        sumbitDeliveryBtn.setText(getStringRes(R.string.Pay_text));
        mTvMoney = (TextView) findViewById(R.id.tv_money);

        // The adapter receives this activity as its BuyForMeParcelListListener, whose callbacks
        // below handle selection and delete.
        adapter = new BuyForMePendingPaymentAdapter(mContext, type, this);
        mErv_pending_payment.setAdapter(adapter);

        bfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.bfm_no_orders_rlayout);
        bfm_all_llayout = (LinearLayout) findViewById(R.id.bfm_all_llayout);
        selecAllRl = (RelativeLayout) findViewById(R.id.bfm_parcel_select_all_rl);
    }

    @Override
    public void bindListener() {

        tl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Each selection hides the empty view, shows the list and requests page 1 with the
                // tab's own code; the select-all row is shown only on the first tab.
                switch (tab.getPosition()) {
                    case 0:
                        page = 1;
                        mIsMall = "0";
                        nowTab = 0;
                        mErv_pending_payment.setRefreshing(true);
                        bfm_no_orders_rlayout.setVisibility(View.GONE);
                        mErv_pending_payment.setVisibility(View.VISIBLE);
                        mErv_pending_payment.setRefreshing(true);
                        selecAllRl.setVisibility(View.VISIBLE);
                        BuyForMeRequest.requestOrderList(mContext, BuyForMePendingPaymentActivity.this, type, mIsMall, "1", ORDER_LIST);
                        break;
                    case 1:
                        mallPage = 1;
                        mIsMall = "1";
                        nowTab = 1;
                        mErv_pending_payment.setRefreshing(true);
                        bfm_no_orders_rlayout.setVisibility(View.GONE);
                        mErv_pending_payment.setVisibility(View.VISIBLE);
                        mErv_pending_payment.setRefreshing(true);
                        selecAllRl.setVisibility(View.GONE);
                        BuyForMeRequest.requestOrderList(mContext, BuyForMePendingPaymentActivity.this, type, mIsMall, "1", IDEN_MALL_ORDER);
                        break;
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });

        mErv_pending_payment.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                // Picks the tab from the TabLayout rather than from nowTab, and writes nowTab back
                // so onResume agrees.
                if (tl.getSelectedTabPosition() == 0) {
                    page = 1;
                    mIsMall = "0";
                    nowTab = 0;
                    mErv_pending_payment.setRefreshing(true);
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    mErv_pending_payment.setVisibility(View.VISIBLE);
                    mErv_pending_payment.setRefreshing(true);
                    selecAllRl.setVisibility(View.VISIBLE);
                    BuyForMeRequest.requestOrderList(mContext, BuyForMePendingPaymentActivity.this, type, mIsMall, "1", ORDER_LIST);
                } else {
                    mallPage = 1;
                    mIsMall = "1";
                    nowTab = 1;
                    mErv_pending_payment.setRefreshing(true);
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    mErv_pending_payment.setVisibility(View.VISIBLE);
                    mErv_pending_payment.setRefreshing(true);
                    selecAllRl.setVisibility(View.GONE);
                    BuyForMeRequest.requestOrderList(mContext, BuyForMePendingPaymentActivity.this, type, mIsMall, "1", IDEN_MALL_ORDER);
                }
            }
        });

        /**
         * Select all checkbox
         */
        selectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sets every bean's selected flag to the checkbox state and sums all beans' three
                // prices. Example: beans priced 10+2+3 and 5+0+1 give 21, rounded to 2 decimals
                // before display. Double.parseDouble throws on a null or non-numeric price.
                List<BuyForMePendingPaymentBean> data = adapter.getAllData();
                if (data != null && data.size() > 0) {
                    double allAmount = 0f;
                    for (BuyForMePendingPaymentBean bean : data) {
                        bean.setSelected(selectAllCb.isChecked());
                        allAmount += Double.parseDouble(bean.getGoodsPrice()) + Double.parseDouble(bean.getTotalsgcarefee()) + Double.parseDouble(bean.getLogisticsPrice());

                    }

                    // Redraws the rows so their own checkboxes match the new flags.
                    adapter.notifyDataSetChanged();
                    if (selectAllCb.isChecked()) {
                        String money = StringUtils.parseMMString(StringUtils.parseDouble(allAmount, 2));
                        mTvMoney.setText(getStringRes(R.string.money_sign) + " " +money);
                    } else {
                        // Unchecking shows a string resource instead of a zero amount.
                        mTvMoney.setText(getStringRes(R.string.overlength_charges));
                    }
                }

            }
        });


        sumbitDeliveryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Collects orders_id of each selected bean in adapter order and joins them with
                // commas and no trailing comma, so ids "7" and "9" give "7,9". With nothing
                // selected the string is empty and PaymentActivity still starts.
                List<BuyForMePendingPaymentBean> data = adapter.getAllData();
                if (data != null & data.size() > 0) {
                    List<String> selectList = new ArrayList<>();
                    String parcelIds = "";
                    for (BuyForMePendingPaymentBean bean : data) {
                        if (bean.isSelected()) {
                            selectList.add(bean.getOrders_id());
                        }
                    }
                    for (int i = 0; i < selectList.size(); i++) {
                        if (i == selectList.size() - 1) {
                            parcelIds += selectList.get(i);
                        } else {
                            parcelIds += selectList.get(i) + ",";
                        }
                    }
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("pay_ids", parcelIds);
                    intent.putExtra("pay_type", 2);
                    startActivity(intent);

                }


            }
        });
    }

    /**
     * A failed first-page load on either tab shows the empty view. A failed next page for the tab
     * still shown stops load-more and undoes the increment from onLoadMore, so the same page is
     * asked for again.
     */
    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        switch (requestCode) {
            // A failed delete only stops the spinner; the list is left as it was.
            case DIALOG_DELETE_PAYMENT:
                mErv_pending_payment.setRefreshing(false);
                break;
            case ORDER_LIST:
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                mErv_pending_payment.setVisibility(View.GONE);
                break;
            case IDEN_NEXT_PAGE:
                if (moreTab != tl.getSelectedTabPosition()) {
                    break;
                }
                adapter.stopMore();
                if (tl.getSelectedTabPosition() == 0) {
                    page--;
                } else {
                    mallPage--;
                }
                break;
            case IDEN_MALL_ORDER:
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                mErv_pending_payment.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Handles each request code the same way as a connection failure.
     */
    @Override
    public void onRequestDataError(JSONObject json, int requestCode) {
        super.onRequestDataError(json, requestCode);
        switch (requestCode) {
            case DIALOG_DELETE_PAYMENT:
                mErv_pending_payment.setRefreshing(false);
                break;
            case ORDER_LIST:
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                mErv_pending_payment.setVisibility(View.GONE);
                break;
            case IDEN_NEXT_PAGE:
                if (moreTab != tl.getSelectedTabPosition()) {
                    break;
                }
                adapter.stopMore();
                if (tl.getSelectedTabPosition() == 0) {
                    page--;
                } else {
                    mallPage--;
                }
                break;
            case IDEN_MALL_ORDER:
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                mErv_pending_payment.setVisibility(View.GONE);
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        System.out.println("json数据：" + json);
        switch (requestCode) {
            // First page of the first tab: clears the select-all box and total, then replaces the
            // adapter contents, or clears it and shows the empty view when the list is null or
            // empty.
            case ORDER_LIST:
                selectAllCb.setChecked(false);
                mTvMoney.setText(getStringRes(R.string.overlength_charges));
                mErv_pending_payment.setRefreshing(false);
                pendingPaymentList = BuyForMeParser.parsePendingPayment(mContext, json);
                if (pendingPaymentList != null && pendingPaymentList.size() > 0) {
                    adapter.clear();
                    adapter.addAll(pendingPaymentList);
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    mErv_pending_payment.setVisibility(View.VISIBLE);
                } else {
                    adapter.clear();
                    bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                    mErv_pending_payment.setVisibility(View.GONE);
                }
                break;
            // A reply for a tab no longer shown is dropped, leaving the other tab's list and
            // counter untouched.
            case IDEN_NEXT_PAGE:
                if (moreTab != tl.getSelectedTabPosition()) {
                    break;
                }
                mErv_pending_payment.setRefreshing(false);
                // The parser is chosen by the selected tab: parsePendingPayment for the first,
                // parseMallPendingList for the second, matching the first-page branches.
                if (tl.getSelectedTabPosition() == 0) {
                    List<BuyForMePendingPaymentBean> moreList = BuyForMeParser.parsePendingPayment(mContext, json);
                    if (moreList != null && moreList.size() > 0) {
                        pendingPaymentList.addAll(moreList);
                        adapter.addAll(moreList);
                    } else {
                        // A null or empty page calls stopMore so the adapter stops asking for
                        // more.
                        adapter.stopMore();
                    }
                } else {
                    List<BuyForMePendingPaymentBean> mallmoreList = BuyForMeParser.parseMallPendingList(json);
                    if (mallmoreList != null && mallmoreList.size() > 0) {
                        pendingPaymentList.addAll(mallmoreList);
                        adapter.addAll(mallmoreList);
                    } else {
                        adapter.stopMore();
                    }
                }
                break;

            // First page of the second tab, handled like the first tab but with the mall parser.
            case IDEN_MALL_ORDER:
                selectAllCb.setChecked(false);
                mTvMoney.setText(getStringRes(R.string.overlength_charges));
                mErv_pending_payment.setRefreshing(false);
                pendingPaymentList = BuyForMeParser.parseMallPendingList(json);
                if (pendingPaymentList != null && pendingPaymentList.size() > 0) {
                    adapter.clear();
                    adapter.addAll(pendingPaymentList);
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    mErv_pending_payment.setVisibility(View.VISIBLE);
                } else {
                    adapter.clear();
                    bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                    mErv_pending_payment.setVisibility(View.GONE);
                }
                break;

            // After a delete succeeds both counters reset and page 1 of the current tab, chosen by
            // mIsMall, is reloaded with its matching code. The first-page branch then clears the
            // selection and total.
            case DIALOG_DELETE_PAYMENT:
                T.show(mContext, getStringRes(R.string.bfm_payment_delete_success), Toast.LENGTH_SHORT);
                page = 1;
                mallPage = 1;
                BuyForMeRequest.requestOrderList(mContext, this, type, mIsMall, "1",
                        mIsMall.equals("0") ? ORDER_LIST : IDEN_MALL_ORDER);
                break;

        }
    }

    @Override
    public void onLoadMore() {
        // Records the tab and increments its counter before the request: page 1 becomes a request
        // for "2", and a failure on the same tab brings it back to 1.
        moreTab = tl.getSelectedTabPosition();
        if (tl.getSelectedTabPosition() == 0) {
            page++;
            Log.d("page  ", page + "");
            BuyForMeRequest.requestOrderList(mContext, this, type, mIsMall, page + "", IDEN_NEXT_PAGE);
        } else {
            mallPage++;
            Log.d("mallPage  ", mallPage + "");
            BuyForMeRequest.requestOrderList(mContext, this, type, mIsMall, mallPage + "", IDEN_NEXT_PAGE);
        }
    }

    /**
     * Ignores its parameters and recomputes everything from the adapter data.
     */
    @Override
    public void checkIsAllSelect(boolean isAllSelect, String selectCount, String selectListId) {

        double allAmount = 0f;

        // Stays true when every bean is selected, including when the list is empty, so the
        // select-all box becomes checked for an empty list.
        boolean isAll = true;
        for (BuyForMePendingPaymentBean bean : adapter.getAllData()) {
            if (!bean.isSelected()) {
                isAll = false;
                continue;
            }
            // Sums only selected beans. Example: three beans, two selected with totals 15 and 6,
            // leave the box unchecked and show the money sign with 21. Unlike unchecking
            // select-all, this shows an amount even when it is 0.
            allAmount += Double.parseDouble(bean.getGoodsPrice()) + Double.parseDouble(bean.getTotalsgcarefee()) + Double.parseDouble(bean.getLogisticsPrice());
        }

        selectAllCb.setChecked(isAll);
        String money = StringUtils.parseMMString(StringUtils.parseDouble(allAmount,2));
        mTvMoney.setText(getStringRes(R.string.money_sign) + " " + money);
    }

    @Override
    public void onDiaLogNegativeClick(int requestCode, AlertDialog dialog) {
        super.onDiaLogNegativeClick(requestCode, dialog);
        if (requestCode == DIALOG_DELETE) {
            dialog.dismiss();

        }
    }

    @Override
    public void onDialogPositiveClick(int requestCode, AlertDialog dialog) {
        super.onDialogPositiveClick(requestCode, dialog);

        // Deletes the order id stored by sendOutBtn; the result comes back under
        // DIALOG_DELETE_PAYMENT.
        if (requestCode == DIALOG_DELETE) {
            dialog.dismiss();
            mErv_pending_payment.setRefreshing(true);
            ShoppingRequest.deleteBuyForMePayment(mContext, this, orderid, DIALOG_DELETE_PAYMENT);
        }
    }

    /**
     * Set by sendOutBtn before the confirm dialog opens and read when it is confirmed.
     */
    private String orderid;
    @Override
    public void sendOutBtn(String orderid) {
        this.orderid = orderid;
        showSGDialog(R.string.bfm_payment_delete, R.string.dialog_title,
                R.string.confirm, R.string.cancle,
                true, BuyForMePendingPaymentActivity.DIALOG_DELETE);

    }

    /**
     * Listener callbacks that take no action on this screen.
     */
    @Override
    public void holdbtn(String id) {

    }

    @Override
    public void releasebtn(String id) {

    }
}
