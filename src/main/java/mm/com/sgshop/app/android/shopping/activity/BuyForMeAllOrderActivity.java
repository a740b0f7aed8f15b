/*
 * Lists a user's buy-for-me orders under a "pending payment" tab and a "processing" tab. A header
 * switch filters them by source: the China view sets mIsMall to "0" and the smart view sets it to
 * "1". Every server call goes through ShoppingRequest with an integer request code. Results come
 * back to onRequestConnSuccess, onRequestDataError or onRequestConnFail, which branch on that code
 * and on the selected tab. Confirmations open through showSGDialog with a dialog code, and the
 * click handlers act on values that the adapter callbacks stored in fields just before. Each
 * successful hold, release, delete, refund or VAS confirmation, and a combine on the processing
 * tab, ends by requesting page 1 again.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.Interface.BuyForMeProblemListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeChinaOrderAdapter;
import mm.com.sgshop.app.adapter.BuyForMePendingPaymentAdapter;
import mm.com.sgshop.app.adapter.BuyForMeProblemOrderListAdapter;
import mm.com.sgshop.app.adapter.BuyForMeSmartOrderAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeChinaOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeSmartBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Implements the parcel and problem list listener interfaces, whose callbacks (checkIsAllSelect,
 * holdbtn, sendOutBtn, refundOrder, showVas and the rest) serve the adapters built in initView
 * with this activity as listener; it is also a RecyclerArrayAdapter load-more listener.
 */
public class BuyForMeAllOrderActivity extends BaseActivity implements BuyForMeParcelListListener,
        BuyForMeProblemListListener, RecyclerArrayAdapter.OnLoadMoreListener {

    /**
     * Codes named DIALOG_ identify confirmation dialogs passed to showSGDialog, and the positive
     * and negative click handlers switch on them. DIALOG_DELETE_PAYMENT is the exception: it is
     * sent as a request code. The refund and VAS dialogs use the literals 108 and 109.
     */
    private final static int DIALOG_ALLORDER_HOLD = 102;
    private final static int DIALOG_ALLORDER_RELEASE = 104;
    private final static int DIALOG_CONFIRM_SENDOUT = 105;
    public final static int DIALOG_DELETE = 106;
    private final static int DIALOG_DELETE_PAYMENT = 107;
    /**
     * Codes named IDEN_ are handed to ShoppingRequest and come back to the onRequest callbacks,
     * where each selects its branch. They share values with dialog codes (105 appears in both
     * sets) because the two sets are switched on in different callbacks.
     */
    private final static int IDEN_ALLORDER_SINGLE = 103;
    private final static int IDEN_ALL_LIST = 100;
    private final static int IDEN_COMBINE_LIST = 105;
    private final static int IDEN_CONFIRM_VAS = 111;
    private final static int IDEN_NEXT_PAGE = 101;
    private final static int IDEN_REFUND_ORDER = 110;

    /**
     * Number of parcels selected for combining. Select-all and checkIsAllSelect set it, and it
     * resets to "0" when a processing first page loads.
     */
    private TextView allOrdershowCount;

    private RecyclerView allRv;

    private TabLayout allTl;

    /**
     * Container that a failed or errored first-page request hides, showing the RecyclerView in its
     * place.
     */
    private LinearLayout bfm_all_llayout;

    /**
     * Empty-state view, shown instead of the RecyclerView when a first page parses to an empty or
     * null list.
     */
    private RelativeLayout bfm_no_orders_rlayout;

    /**
     * Select-all and combine bar; selecting the pending tab hides it.
     */
    private RelativeLayout combineRl;

    private Button combine_btn;

    /**
     * Shared with the scroll listener, which reads child count, item count and first visible
     * position from it to detect the bottom.
     */
    private LinearLayoutManager linearLayoutManager;

    private ImageButton mBackImageButton;

    /**
     * Adapter for the processing tab on the China source. It gets the same list object that the
     * response handlers later clear and refill.
     */
    private BuyForMeChinaOrderAdapter mBuyForMeChinaOrderAdapter;

    /**
     * Adapter for the processing tab on the smart source, built over mBuyForMeSmartBeanList.
     */
    private BuyForMeSmartOrderAdapter mBuyForMeSmartOrderAdapter;

    private TextView mChinaTextView, mShopTextView;

    private SwipeRefreshLayout mSwipeRefreshLayout;

    //refund order
    private BFMOrderOrderBean mTempBfmOrderOrderBean;

    /**
     * Parcel adapter whose data drives select-all, combine and checkIsAllSelect while the
     * processing tab is selected.
     */
    private BuyForMeProblemOrderListAdapter parcelAdapter;

    /**
     * Adapter for the pending-payment tab under both sources. Its contents are replaced on every
     * first-page response.
     */
    private BuyForMePendingPaymentAdapter pendingAdapter;

    /**
     * On the processing tab it sets the selection of all eligible parcels. It is unchecked
     * whenever a next page is requested or a processing first page loads.
     */
    private CheckBox selectAllCb;

    /**
     * Header view last chosen (China or smart). onResume passes it to switchCartTab so the screen
     * reloads the same source; initView starts it as the China view.
     */
    private View tagView;

    /**
     * Scroll metrics recomputed on each onScrolled call and compared there to detect the list
     * bottom.
     */
    private int visibleItemCount, totalItemCount, pastVisiblesItems;

    /**
     * Parcels picked for combining. It is rebuilt on each combine click and cleared when
     * validation fails or a combine succeeds.
     */
    private List<BuyForMeParcelBean> combinelist = new ArrayList<>();

    /**
     * Page counter that onLoadMore advances; refresh, tab selection and switchCartTab reset it to
     * 1.
     */
    private int page = 1;

    /**
     * Text handed over by holdbtn or releasebtn. It is sent with the problem-order request once
     * the dialog is confirmed.
     */
    private String markedwords = "";

    /**
     * Value handed over by sendOutBtn. The delete confirmation sends it to deleteBuyForMePayment,
     * and the send-out confirmation puts it in an intent extra.
     */
    private String sentoutinfo = "";

    /**
     * Every list request sends this, and every response branch reads it to pick the parser,
     * adapter and page counter.
     */
    private String mIsMall = "0";

    /**
     * Order type that switchCartTab sends; both tab cases set it to "0".
     */
    private String mOrderType = "0";

    /**
     * Rows of the processing tab for the China source. A first page replaces them and a next page
     * appends to them.
     */
    private List<BuyForMeChinaOrderBean> mBuyForMeChinaOrderBeanList = new ArrayList<>();

    private List<BuyForMeSmartBean> mBuyForMeSmartBeanList = new ArrayList<>();

    /**
     * Per-source page numbers used by scroll paging. Each is raised before a next-page request and
     * lowered again if that request errors or fails to connect. Example: chinaCurrentPage goes
     * from 2 to 3, the request fails, the counter drops back to 2, and the next bottom scroll asks
     * for page 3 again.
     */
    private int mallCurrentPage = 1;
    private int chinaCurrentPage = 1;

    /**
     * Set true on each drag and false once a bottom load fires. One drag therefore triggers at
     * most one next-page request, even though onScrolled keeps firing while at the bottom.
     */
    private boolean userScrolled = true;

    /**
     * Set false when a next page comes back empty, which stops scroll loads for that source.
     * switchCartTab and a processing first-page success set them true again.
     */
    private boolean mallHasMore = true;
    private boolean chinaHasMore = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_all_order);
        // initView must run before bindListener, because the listeners attach to views and
        // adapters that initView looks up and builds.
        initView();
        bindListener();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the first one right after onCreate, so the initial load
        // and the reload after the send-out or VAS screens both come from here.
        switchCartTab(tagView);
    }

    @Override
    public void initView() {

        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        mBackImageButton = (ImageButton) findViewById(R.id.header_left_ib);
        mChinaTextView = (TextView) findViewById(R.id.id_china_tv);
        tagView = mChinaTextView;
        mShopTextView = (TextView) findViewById(R.id.id_smart_tv);
        allRv = (RecyclerView) findViewById(R.id.all_order_rv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.all_order_srl);

        linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);

        allRv.setLayoutManager(linearLayoutManager);

        // Both adapters get this activity as listener, so their row actions arrive at the
        // callbacks further down.
        pendingAdapter = new BuyForMePendingPaymentAdapter(mContext, "0", this);
        parcelAdapter = new BuyForMeProblemOrderListAdapter(mContext, "0", this);

        allTl = (TabLayout) findViewById(R.id.bfm_all_tl);
        allTl.setTabMode(TabLayout.MODE_FIXED);
        // Position 0 is pending payment and position 1 is processing, and every switch on
        // getSelectedTabPosition depends on that order.
        allTl.addTab(allTl.newTab().setText(getStringRes(R.string.pending_payment)));
        allTl.addTab(allTl.newTab().setText(getStringRes(R.string.processing_text)));

        combineRl = (RelativeLayout) findViewById(R.id.bfm_all_select_all_rl);
        selectAllCb = (CheckBox) findViewById(R.id.bfm_all_list_select_all_cb);
        allOrdershowCount = (TextView) findViewById(R.id.bfm_all_list_select_count_tv);
        combine_btn = (Button) findViewById(R.id.bfm_all_list_sub_btn);
        bfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.bfm_no_orders_rlayout);
        bfm_all_llayout = (LinearLayout) findViewById(R.id.bfm_all_llayout);

        mBuyForMeChinaOrderAdapter = new BuyForMeChinaOrderAdapter(this, mBuyForMeChinaOrderBeanList);
        mBuyForMeChinaOrderAdapter.setAdapterType("0");
        mBuyForMeChinaOrderAdapter.setOnBuyForMeProblemListListener(this);
        mBuyForMeSmartOrderAdapter = new BuyForMeSmartOrderAdapter(this, mBuyForMeSmartBeanList, "");
    }

    @Override
    public void bindListener() {

        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                page = 1;
                // Only the active source's page counter returns to 1; the other source keeps its
                // position.
                if (mIsMall.equals("1")) {
                    mallCurrentPage = 1;
                } else {
                    chinaCurrentPage = 1;
                }
                // Both tabs send the same first-page request; the tab selected when the response
                // arrives decides how it is parsed.
                switch (allTl.getSelectedTabPosition()) {
                    case 0:
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeAllOrderActivity.this, "0", "1", mIsMall, IDEN_ALL_LIST);
                        break;
                    case 1:
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeAllOrderActivity.this, "0", "1", mIsMall, IDEN_ALL_LIST);
                        break;
                    default:
                        break;
                }
            }
        });

        allRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    userScrolled = true;
                }
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Scroll paging applies only to the processing tab.
                if (allTl.getSelectedTabPosition() == 0) {
                    return;
                }
                // Example: with 20 rows, 5 attached children and the first visible at position 15,
                // 5 + 15 equals 20, so the bottom is reached.
                visibleItemCount = linearLayoutManager.getChildCount();
                totalItemCount = linearLayoutManager.getItemCount();
                pastVisiblesItems = linearLayoutManager.findFirstVisibleItemPosition();
                // reached the bottom of the list after a user scroll
                if (userScrolled && visibleItemCount + pastVisiblesItems == totalItemCount) {
                    // Cleared before the has-more check, so hitting the bottom with no more pages
                    // also waits for a new drag before checking again.
                    userScrolled = false;
                    if (mIsMall.equals("1")) {
                        if (!mallHasMore) {
                            return;
                        }
                        showProgressDialog();
                        // The counter moves before the request; the error and connection-failure
                        // callbacks undo it for IDEN_NEXT_PAGE.
                        mallCurrentPage++;
                        loadMoreGoods(mallCurrentPage);
                    } else {
                        if (!chinaHasMore) {
                            return;
                        }
                        showProgressDialog();
                        chinaCurrentPage++;
                        loadMoreGoods(chinaCurrentPage);
                    }
                }
            }
        });

        mBackImageButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mChinaTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The source is recorded before switching so that onResume reloads the same one.
                tagView = mChinaTextView;
                switchCartTab(mChinaTextView);
            }
        });

        mShopTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tagView = mShopTextView;
                switchCartTab(mShopTextView);
            }
        });

        allTl.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // Any tab change restarts paging at page 1 for both sources.
                page = 1;
                mallCurrentPage = 1;
                chinaCurrentPage = 1;
                switch (tab.getPosition()) {
                    case 0:
                        // Only the pending case hides the combine bar; the processing case leaves
                        // its visibility as it is.
                        combineRl.setVisibility(View.GONE);
                        bfm_no_orders_rlayout.setVisibility(View.GONE);
                        allRv.setAdapter(pendingAdapter);
                        // The spinner stays until the IDEN_ALL_LIST response or failure stops it.
                        mSwipeRefreshLayout.setRefreshing(true);
                        mOrderType = "0";
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeAllOrderActivity.this, "0", "1", mIsMall, IDEN_ALL_LIST);
                        break;
                    case 1:
                        bfm_no_orders_rlayout.setVisibility(View.GONE);
                        allRv.setAdapter(mBuyForMeChinaOrderAdapter);
                        mSwipeRefreshLayout.setRefreshing(true);
                        mOrderType = "0";
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeAllOrderActivity.this, "0", "1", mIsMall, IDEN_ALL_LIST);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }
        });

        selectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Select-all acts only on the processing tab.
                switch (allTl.getSelectedTabPosition()) {
                    case 1:
                        List<BuyForMeParcelBean> data = parcelAdapter.getAllData();
                        List<BuyForMeParcelBean> temp = new ArrayList<>();
                        if (data != null && data.size() > 0) {
                            for (BuyForMeParcelBean bean : data) {
                                // Eligible parcels have status "1" and a first order whose type is
                                // not "1". Each parcel needs a non-empty order list, because
                                // get(0) is read.
                                if (bean.getStatus().equals("1")
                                        && !((BFMOrderOrderBean) bean.getOrderList().get(0)).getOrderType().equals("1")) {
                                    bean.setSelect(selectAllCb.isChecked());
                                    temp.add(bean);
                                }
                            }
                            parcelAdapter.notifyDataSetChanged();
                            // Shows the eligible count when checked and "0" when unchecked. With a
                            // null or empty list, neither the selection nor the count changes.
                            allOrdershowCount.setText(selectAllCb.isChecked() ? "" + temp.size() : "0");
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        combine_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (allTl.getSelectedTabPosition()) {
                    case 1:
                        List<BuyForMeParcelBean> data = parcelAdapter.getAllData();
                        ArrayList<String> select = new ArrayList<>();
                        combinelist.clear();
                        // Gathers every parcel whose row is currently selected.
                        for (int i = 0; i < data.size(); i++) {
                            BuyForMeParcelBean bean = data.get(i);
                            if (bean.isSelect()) {
                                combinelist.add(bean);
                            }
                        }

                        // Combining needs at least two selected parcels, all with the first one's
                        // ship name. Example: ship names A, A, B. The B mismatch clears both lists
                        // and shows the failure message, and since combinelist is now empty the
                        // loop stops.
                        if (combinelist.size() > 1) {
                            for (int i = 0; i < combinelist.size(); i++) {
                                if (combinelist.get(0).getShipname().equals(combinelist.get(i).getShipname())) {
                                    select.add(combinelist.get(i).getParcelid());
                                } else {
                                    select.clear();
                                    combinelist.clear();
                                    T.show(mContext, getStringRes(R.string.combine_defeated), Toast.LENGTH_SHORT);
                                }
                            }
                        } else {
                            // A single selected parcel, or none, also fails.
                            combinelist.clear();
                            T.show(mContext, getStringRes(R.string.combine_defeated), Toast.LENGTH_SHORT);
                        }

                        // The request goes out only with two or more parcel ids, which happens
                        // only when every selected parcel shares a ship name.
                        if (select != null && select.size() > 1) {
                            //请求组合列表
                            mSwipeRefreshLayout.setRefreshing(true);
                            ShoppingRequest.combineAllOrderList(mContext, BuyForMeAllOrderActivity.this, select, IDEN_COMBINE_LIST);
                        }
                        break;
                    default:
                        break;
                }
            }
        });

        // Registering a click listener makes the empty-state view clickable, so taps on it do
        // nothing and stay on it.
        bfm_no_orders_rlayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Requests the given page for the processing tab only. It is tagged IDEN_NEXT_PAGE so the
     * response is appended rather than replacing rows, and select-all is cleared as the list
     * grows.
     */
    private void loadMoreGoods(int pageNumber) {
        switch (allTl.getSelectedTabPosition()) {
            case 1:
                ShoppingRequest.requestBuyForMeOrderList(BuyForMeAllOrderActivity.this, this, "0", "" + pageNumber, mIsMall, IDEN_NEXT_PAGE);
                selectAllCb.setChecked(false);
                break;
            default:
                break;
        }
    }

    private void switchCartTab(View v) {
        // A source switch re-enables scroll paging for both sources.
        chinaHasMore = true;
        mallHasMore = true;
        showProgressDialog();
        int id = v.getId();
        // A view that is neither header leaves mIsMall and the header styling unchanged but still
        // reloads.
        if (id == R.id.id_china_tv) {
            mShopTextView.setTextColor(getResources().getColor(R.color.color_login_btn));
            mShopTextView.setBackgroundResource(R.drawable.shape_cart_header_right_unselector);
            mChinaTextView.setTextColor(getResources().getColor(android.R.color.white));
            mChinaTextView.setBackgroundResource(R.drawable.shape_cart_header_left_select);
            mIsMall = "0";
        } else if (id == R.id.id_smart_tv) {
            mChinaTextView.setTextColor(getResources().getColor(R.color.color_login_btn));
            mChinaTextView.setBackgroundResource(R.drawable.shape_cart_header_left_unselector);
            mShopTextView.setTextColor(getResources().getColor(android.R.color.white));
            mShopTextView.setBackgroundResource(R.drawable.shape_cart_header_right_select);
            mIsMall = "1";
        }

        page = 1;
        mallCurrentPage = 1;
        chinaCurrentPage = 1;
        // Sends mOrderType where the other reloads pass the literal "0"; both tab cases keep it at
        // "0".
        ShoppingRequest.requestBuyForMeOrderList(mContext, this, mOrderType, "1", mIsMall, IDEN_ALL_LIST);
    }


    @Override
    public void onRequestDataError(JSONObject jsonObject, int requestCode) {
        super.onRequestDataError(jsonObject, requestCode);
        // The branches here undo whatever each request started: a spinner, a page increment, or
        // nothing visible.
        switch (requestCode) {

            // A failed first page stops the spinner and makes the list area visible instead of
            // bfm_all_llayout.
            case IDEN_ALL_LIST:
                switch (allTl.getSelectedTabPosition()) {
                    case 0:
                        mSwipeRefreshLayout.setRefreshing(false);
                        bfm_all_llayout.setVisibility(View.GONE);
                        allRv.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mSwipeRefreshLayout.setRefreshing(false);
                        bfm_all_llayout.setVisibility(View.GONE);
                        allRv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;

            case IDEN_NEXT_PAGE:
                // Rolls back the increment made before the next-page request, so the same page is
                // asked for again later.
                if (mIsMall.equals("1")) {
                    mallCurrentPage = (mallCurrentPage - 1);
                } else {
                    chinaCurrentPage = (chinaCurrentPage - 1);
                }
                break;

            case IDEN_ALLORDER_SINGLE:
            // Combine, hold or release, and delete requests started the swipe spinner, so stopping
            // it is all they need.
            case IDEN_COMBINE_LIST:
            case DIALOG_DELETE_PAYMENT:
                mSwipeRefreshLayout.setRefreshing(false);
                break;

            case IDEN_REFUND_ORDER:
                // Refund and VAS requests report the unknown-error string; they started the
                // progress dialog, not the swipe spinner.
                T.showShort(this, getString(R.string.unknown_error));
                break;

            case IDEN_CONFIRM_VAS:
                T.showShort(this, getString(R.string.unknown_error));
                break;

            default:
                break;

        }

    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        // Handles connection failures branch for branch the same as onRequestDataError.
        switch (requestCode) {

            case IDEN_ALL_LIST:
                switch (allTl.getSelectedTabPosition()) {
                    case 0:
                        mSwipeRefreshLayout.setRefreshing(false);
                        bfm_all_llayout.setVisibility(View.GONE);
                        allRv.setVisibility(View.VISIBLE);
                        break;
                    case 1:
                        mSwipeRefreshLayout.setRefreshing(false);
                        bfm_all_llayout.setVisibility(View.GONE);
                        allRv.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
                break;

            case IDEN_NEXT_PAGE:
                // Same page rollback as in onRequestDataError.
                if (mIsMall.equals("1")) {
                    mallCurrentPage = (mallCurrentPage - 1);
                } else {
                    chinaCurrentPage = (chinaCurrentPage - 1);
                }
                break;

            case IDEN_ALLORDER_SINGLE:
            case IDEN_COMBINE_LIST:
            case DIALOG_DELETE_PAYMENT:
                mSwipeRefreshLayout.setRefreshing(false);
                break;

            case IDEN_REFUND_ORDER:
                T.showShort(this, getString(R.string.unknown_error));
                break;

            case IDEN_CONFIRM_VAS:
                T.showShort(this, getString(R.string.unknown_error));
                break;

            default:
                break;

        }

    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int requestCode) {
        super.onRequestConnSuccess(result, requestCode);

        Log.d("TAG", result.toString());

        // Read once for every response but used only by the refund and VAS branches.
        String message = result.getString("message");

        switch (requestCode) {
            case IDEN_ALL_LIST:

                // For a first page, the selected tab and mIsMall pick the parser. A non-empty
                // result replaces the rows and hides the empty state; an empty or null one clears
                // the rows and shows it.
                switch (allTl.getSelectedTabPosition()) {
                    case 0:
                        mSwipeRefreshLayout.setRefreshing(false);
                        Log.d("TAG", mIsMall);
                        // The two sources use different parsers on the pending tab but share
                        // pendingAdapter.
                        if (mIsMall.equals("0")) {
                            List<BuyForMePendingPaymentBean> dataList = BuyForMeParser.parsePendingPayment(mContext, result);
                            if (dataList != null && dataList.size() > 0) {
                                pendingAdapter.clear();
                                pendingAdapter.addAll(dataList);
                                allRv.setVisibility(View.VISIBLE);
                                allRv.setAdapter(pendingAdapter);
                                bfm_no_orders_rlayout.setVisibility(View.GONE);
                            } else {
                                pendingAdapter.clear();
                                allRv.setVisibility(View.GONE);
                                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            List<BuyForMePendingPaymentBean> dataList = BuyForMeParser.parseMallPendingList(result);
                            if (dataList != null && dataList.size() > 0) {
                                pendingAdapter.clear();
                                pendingAdapter.addAll(dataList);
                                bfm_no_orders_rlayout.setVisibility(View.GONE);
                                allRv.setVisibility(View.VISIBLE);
                                allRv.setAdapter(pendingAdapter);
                            } else {
                                pendingAdapter.clear();
                                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                                allRv.setVisibility(View.GONE);
                            }
                        }
                        break;
                    case 1:
                        if (mIsMall.equals("0")) {
                            // A fresh first page re-enables scroll paging for this source.
                            chinaHasMore = true;
                            mSwipeRefreshLayout.setRefreshing(false);
                            List<BuyForMeChinaOrderBean> dataList = BuyForMeParser.parcelChinaProcessingParcelList(result);
                            if (dataList != null && !dataList.isEmpty()) {
                                allRv.setVisibility(View.VISIBLE);
                                if (!mBuyForMeChinaOrderBeanList.isEmpty()) {
                                    mBuyForMeChinaOrderBeanList.clear();
                                }
                                mBuyForMeChinaOrderBeanList.addAll(dataList);
                                // Re-setting the adapter makes the RecyclerView rebind all rows,
                                // which is what displays the refilled list here;
                                // notifyDataSetChanged is called only in the empty branch.
                                allRv.setAdapter(mBuyForMeChinaOrderAdapter);
                                // New rows start a new selection, so select-all and the count are
                                // reset.
                                selectAllCb.setChecked(false);
                                allOrdershowCount.setText("0");
                                bfm_no_orders_rlayout.setVisibility(View.GONE);
                            } else {
                                mBuyForMeChinaOrderBeanList.clear();
                                mBuyForMeChinaOrderAdapter.notifyDataSetChanged();
                                allRv.setVisibility(View.GONE);
                                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                            }
                        } else {
                            mallHasMore = true;
                            mSwipeRefreshLayout.setRefreshing(false);
                            Log.d("TAG", mIsMall);
                            List<BuyForMeSmartBean> dataList = BuyForMeParser.parcelSmartProcessingParcelList(result);
                            if (dataList != null && !dataList.isEmpty()) {
                                allRv.setVisibility(View.VISIBLE);
                                if (!mBuyForMeSmartBeanList.isEmpty()) {
                                    mBuyForMeSmartBeanList.clear();
                                }
                                mBuyForMeSmartBeanList.addAll(dataList);
                                allRv.setAdapter(mBuyForMeSmartOrderAdapter);
                                selectAllCb.setChecked(false);
                                allOrdershowCount.setText("0");
                                bfm_no_orders_rlayout.setVisibility(View.GONE);
                            } else {
                                mBuyForMeSmartBeanList.clear();
                                mBuyForMeSmartOrderAdapter.notifyDataSetChanged();
                                allRv.setVisibility(View.GONE);
                                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                            }
                        }
                        break;
                    default:
                        break;
                }

                break;

            case IDEN_NEXT_PAGE:
                // Next pages are handled only on the processing tab. An empty page sets the
                // source's has-more flag to false, which stops the scroll listener from requesting
                // more.
                switch (allTl.getSelectedTabPosition()) {
                    case 1:
                        if (mIsMall.equals("0")) {
                            List<BuyForMeChinaOrderBean> dataList = BuyForMeParser.parcelChinaProcessingParcelList(result);
                            if (dataList != null && !dataList.isEmpty()) {
                                mBuyForMeChinaOrderBeanList.addAll(dataList);
                                mBuyForMeChinaOrderAdapter.notifyDataSetChanged();
                            } else {
                                chinaHasMore = false;
                            }
                        } else {
                            List<BuyForMeSmartBean> dataList = BuyForMeParser.parcelSmartProcessingParcelList(result);
                            if (dataList != null && !dataList.isEmpty()) {
                                mBuyForMeSmartBeanList.addAll(dataList);
                                mBuyForMeSmartOrderAdapter.notifyDataSetChanged();
                            } else {
                                mallHasMore = false;
                            }
                        }
                        break;
                    default:
                        break;
                }
                break;

            case IDEN_ALLORDER_SINGLE:
                // Hold or release succeeded; page 1 is reloaded with order type "0".
                T.show(mContext, getStringRes(R.string.bfm_hold_success), Toast.LENGTH_SHORT);

                ShoppingRequest.requestBuyForMeOrderList(mContext, this, "0", "1", mIsMall, IDEN_ALL_LIST);

                break;
            case IDEN_COMBINE_LIST:
                // A combine succeeds only from the processing tab. The picked parcels are dropped
                // before the reload replaces the rows.
                switch (allTl.getSelectedTabPosition()) {
                    case 1:
                        combinelist.clear();
                        T.show(mContext, getStringRes(R.string.combine_succeed), Toast.LENGTH_SHORT);

                        ShoppingRequest.requestBuyForMeOrderList(mContext, this, "0", "1", mIsMall, IDEN_ALL_LIST);
                        break;
                    default:
                        break;
                }
                break;

            case DIALOG_DELETE_PAYMENT:
                T.show(mContext, getStringRes(R.string.bfm_payment_delete_success), Toast.LENGTH_SHORT);

                ShoppingRequest.requestBuyForMeOrderList(mContext, this, "0", "1", mIsMall, IDEN_ALL_LIST);

                break;

            case IDEN_REFUND_ORDER:
                // Refund succeeded: the spinner is shown, the list reloads, and the server's
                // message is displayed.
                mSwipeRefreshLayout.setRefreshing(true);
                ShoppingRequest.requestBuyForMeOrderList(mContext, this, "0", "1", mIsMall, IDEN_ALL_LIST);
                T.showShort(this, message);
                break;
            case IDEN_CONFIRM_VAS:
                // VAS confirmation succeeded and is handled the same way as a refund.
                mSwipeRefreshLayout.setRefreshing(true);
                ShoppingRequest.requestBuyForMeOrderList(mContext, this, "0", "1", mIsMall, IDEN_ALL_LIST);
                T.showShort(this, message);
                break;
            default:
                break;
        }

    }

    @Override
    public void checkIsAllSelect(boolean isSelect, String ImageLimitFlag, String parcelid) {
        // Recomputes select-all and the count from parcelAdapter after a row toggles, ignoring
        // parcels whose first order has type "1". Example: a selected type-"0" parcel, an
        // unselected type-"0" parcel and an unselected type-"1" parcel give isAll false and a
        // count of 1.
        switch (allTl.getSelectedTabPosition()) {
            case 1:
                boolean isAll = true;
                int select = 0;
                List<BuyForMeParcelBean> data = parcelAdapter.getAllData();
                for (BuyForMeParcelBean bean : data) {
                    if (!bean.isSelect() && !((BFMOrderOrderBean) bean.getOrderList().get(0)).getOrderType().equals("1")) {
                        isAll = false;
                        continue;
                    }
                    if (!((BFMOrderOrderBean) bean.getOrderList().get(0)).getOrderType().equals("1")) {
                        select++;
                    }
                }

                selectAllCb.setChecked(isAll);
                allOrdershowCount.setText("" + select);
                break;
            default:
                break;
        }
    }

    @Override
    public void holdbtn(String markedwords) {
        // Nothing is sent here; the problem-order request goes out only from
        // onDialogPositiveClick.
        this.markedwords = markedwords;
        showSGDialog(R.string.markedwords, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_ALLORDER_HOLD);
    }

    @Override
    public void releasebtn(String markedwords) {
        // Hold and release send the same problem-order request with markedwords; only the dialog
        // text differs.
        this.markedwords = markedwords;
        showSGDialog(R.string.release, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_ALLORDER_RELEASE);
    }

    @Override
    public void sendOutBtn(String sentoutinfo) {
        // Opens the delete confirmation (DIALOG_DELETE) and keeps sentoutinfo for it.
        this.sentoutinfo = sentoutinfo;
        showSGDialog(R.string.bfm_payment_delete, R.string.dialog_title, R.string.confirm, R.string.cancle, true, DIALOG_DELETE);
    }

    @Override
    public void onDiaLogNegativeClick(int requestCode, AlertDialog alertDialog) {
        super.onDiaLogNegativeClick(requestCode, alertDialog);
        switch (requestCode) {

            case DIALOG_ALLORDER_HOLD:
                alertDialog.dismiss();
                break;
            case DIALOG_ALLORDER_RELEASE:
                alertDialog.dismiss();
                break;
            case DIALOG_DELETE:
                alertDialog.dismiss();
                break;
            // refund order dialog
            case 108:
                alertDialog.dismiss();
                break;
            // confirm VAS dialog
            case 109:
                alertDialog.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDialogPositiveClick(int requestCode, AlertDialog alertDialog) {
        super.onDialogPositiveClick(requestCode, alertDialog);
        switch (requestCode) {
            case DIALOG_ALLORDER_HOLD:
                alertDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(true);
                ShoppingRequest.requestBuyForMeProblemOrder(mContext, this, markedwords, IDEN_ALLORDER_SINGLE);
                break;
            case DIALOG_ALLORDER_RELEASE:
                alertDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(true);
                ShoppingRequest.requestBuyForMeProblemOrder(mContext, this, markedwords, IDEN_ALLORDER_SINGLE);
                break;
            case DIALOG_CONFIRM_SENDOUT:
                alertDialog.dismiss();
                // Opens the send-out screen with sentoutinfo as the "sentoutinfo" extra.
                Intent intent = new Intent(this, BuyForMeProblemOrderSendoutActivity.class);
                intent.putExtra("sentoutinfo", sentoutinfo);
                startActivity(intent);
                break;
            case DIALOG_DELETE:
                alertDialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(true);
                ShoppingRequest.deleteBuyForMePayment(mContext, this, sentoutinfo, DIALOG_DELETE_PAYMENT);
                break;
            case 108:
                alertDialog.dismiss();
                showProgressDialog();
                // Dialog 108 is opened only by refundOrder, which sets mTempBfmOrderOrderBean
                // first, so its order id is available here.
                ShoppingRequest.refundOrder(this, this, mTempBfmOrderOrderBean.getOrderid(), IDEN_REFUND_ORDER);
                break;
            case 109:
                alertDialog.dismiss();
                showProgressDialog();
                // Dialog 109 is opened only by confirmVas, which likewise sets
                // mTempBfmOrderOrderBean first.
                ShoppingRequest.confirmVas(this, this, mTempBfmOrderOrderBean.getOrderid(), IDEN_CONFIRM_VAS);
                break;
            default:
                break;
        }
    }

    @Override
    public void onLoadMore() {
        switch (allTl.getSelectedTabPosition()) {
            case 1:
                page++;
                ShoppingRequest.requestBuyForMeOrderList(BuyForMeAllOrderActivity.this, this, "0", "" + page, mIsMall, IDEN_NEXT_PAGE);
                selectAllCb.setChecked(false);
                break;
            default:
                break;
        }
    }

    @Override
    public void confirmVas(BFMOrderOrderBean bfmFreightBean) {
        this.mTempBfmOrderOrderBean = bfmFreightBean;
        showSGDialog(R.string.sure_to_confirm_text, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, 109);
    }

    @Override
    public void refundOrder(BFMOrderOrderBean bfmFreightBean) {
        this.mTempBfmOrderOrderBean = bfmFreightBean;
        showSGDialog(R.string.are_you_sure_to_refund_text, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, 108);
    }

    @Override
    public void showVas(BFMOrderOrderBean beanList) {
        Intent intent = new Intent(this, BuyForMeShowVasActivity.class);
        intent.putExtra("order_bean", beanList);
        startActivity(intent);
    }

    @Override
    public void showGoodsWeightInfo(BFMOrderOrderBean beanList) {
        String showInfo = "", goodsWeightTitle = "";

        goodsWeightTitle = getStringRes(R.string.volumatric_text);

        showInfo = goodsWeightTitle + ":" + beanList.getVolumatricInfo().getLength() + "*" + beanList.getVolumatricInfo().getWidth() + "*" + beanList.getVolumatricInfo().getHeight();

        AlertDialog show = new AlertDialog.Builder(BuyForMeAllOrderActivity.this).setTitle(R.string.dialog_title)
                .setMessage(showInfo)
                .setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        show.show();
        // AlertDialog buttons can be fetched only after show(), so the colour is applied
        // afterwards.
        show.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);

    }

}
