/*
 * Shows the "buy for me" orders of one status, chosen by the intent's type string, in two tabs:
 * China orders at position 0 and smart-shop orders at position 1. Each has pull-to-refresh and
 * loads more pages when scrolled to the bottom. Every request carries an IDEN_* tag, and the
 * success, data-error and connection-failure callbacks branch on that tag and on the selected tab
 * to refill or extend problemList or mBuyForMeSmartBeanList. Row actions from the adapters stash
 * an order id or bean in a field and open a dialog with a DIALOG_* id. The positive click sends
 * the matching request, and its reply triggers a reload. For type "3" the China tab has
 * multi-select, a select-all bar and submission of the chosen orders.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeParcelListListener;
import mm.com.sgshop.app.Interface.BuyForMeProblemListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeChinaOrderAdapter;
import mm.com.sgshop.app.adapter.BuyForMeSmartOrderAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeChinaOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeSmartBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Row callbacks from the adapters arrive through the two listener interfaces. The adapter-level
 * onLoadMore() is left empty, and paging is driven by the scroll listener in bindListener instead.
 */
public class BuyForMeProblemOrderActivity extends BaseActivity implements RecyclerArrayAdapter.OnLoadMoreListener, BuyForMeParcelListListener, BuyForMeProblemListListener {

    /**
     * The intent value must parse as an integer of 1 or more, because initView indexes the status
     * title array with type minus 1.
     */
    public static final String EXTRA_TYPE = "extra_type";

    /**
     * Request tags are passed with each ShoppingRequest call and handed back to the callbacks,
     * which route the reply by them. Each tag must stay distinct from the others and from the
     * dialog ids.
     */
    public static final int IDEN_PROM_ORDER = 100;
    public static final int IDEN_NEXT_PAGE = 101;
    public static final int IDEN_CONFIRM_SINGLE = 103;
    public static final int IDEN_CONFIRM_VAS = 106;
    public static final int IDEN_REFUND_ORDER = 107;

    /**
     * Dialog ids are passed to showSGDialog and returned to onDialogPositiveClick and
     * onDiaLogNegativeClick to tell the dialogs apart.
     */
    public static final int DIALOG_CONFIRM_HOLD = 102;
    public static final int DIALOG_CONFIRM_RELEASE = 104;
    public static final int DIALOG_CONFIRM_SENDOUT = 105;
    public static final int DIALOG_CONFIRM_REFUND = 108;
    public static final int DIALOG_CONFIRM_VAS = 109;

    private RecyclerView orderRv;
    private SwipeRefreshLayout mSwipeRefreshLayout;

    private BuyForMeChinaOrderAdapter adapter;
    /**
     * This list is handed to the China adapter's constructor and then cleared, refilled or
     * appended in place, followed by notifyDataSetChanged.
     */
    private List<BuyForMeChinaOrderBean> problemList = new ArrayList<>();
    private List<BuyForMeSmartBean> mBuyForMeSmartBeanList = new ArrayList<>();
    private BuyForMeSmartOrderAdapter mBuyForMeSmartOrderAdapter;
    private LinearLayout llayoutRv;
    private RelativeLayout bfm_no_orders_rlayout;
    private RelativeLayout selectAllRl;
    private CheckBox selectAllCb;
    private TextView selectCountTv;
    private Button sumbitDeliveryBtn;
    private TabLayout completeTb;
    /**
     * These are 1-based page numbers, one per tab. They are incremented before a next-page request
     * and decremented when that request fails, so a failed page is asked for again on the next
     * scroll.
     */
    private int page = 1;
    private int smart_page =1;
    private String type = "";
    /**
     * The scroll listener requests another page only while the flag for the selected tab is true.
     * An empty next-page reply clears it, and a first-page reply resets it.
     */
    private boolean mallHasMore = true;
    private boolean chinaHasMore = true;
    /**
     * Holds the order id between a hold or release callback and the dialog's positive click.
     */
    private String markedwords;
    /**
     * Holds the order id for the send-out dialog, which passes it on to the send-out screen.
     */
    private String sentoutinfo;
    /**
     * Holds the bean between a confirmVas or refundOrder callback and the positive click. Both
     * actions share this field, so the latest callback wins.
     */
    private BFMOrderOrderBean mTempBfmOrderOrderBean;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_buy_for_me_problem_order);

        // Read before initView and bindListener, which both branch on this value.
        type = getIntent().getStringExtra(EXTRA_TYPE);

        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        // The title comes from the status array at index type minus 1. For example, type "2" picks
        // the second entry.
        setTitle(true, false, getResources().getStringArray(R.array.bfm_order_status_array)[Integer.parseInt(type) - 1]);

        orderRv = (RecyclerView) findViewById(R.id.prom_order_rv);
        mSwipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.prom_order_srl);
        mSwipeRefreshLayout.setColorSchemeResources(R.color.color_login_btn);
        orderRv.setLayoutManager(new LinearLayoutManager(this));
        orderRv.setItemAnimator(new DefaultItemAnimator());
        completeTb = (TabLayout) findViewById(R.id.bfm_complete_tl);
        selectAllRl = (RelativeLayout) findViewById(R.id.bfm_parcel_select_all_rl);
        selectAllCb = (CheckBox) findViewById(R.id.bfm_parcel_list_select_all_cb);
        selectCountTv = (TextView) findViewById(R.id.bfm_parcel_list_select_count_tv);
        sumbitDeliveryBtn = (Button) findViewById(R.id.bfm_parcel_list_sub_btn);

        adapter = new BuyForMeChinaOrderAdapter(this, problemList);
        // The smart adapter receives the type both through its constructor and through setType.
        mBuyForMeSmartOrderAdapter = new BuyForMeSmartOrderAdapter(this, mBuyForMeSmartBeanList, type);
        mBuyForMeSmartOrderAdapter.setType(type);

        // Only type "3" shows the select-all and submit bar on the initial China tab.
        if (type.equals("3")) {
            selectAllRl.setVisibility(View.VISIBLE);
        }


        // Tabs are added China first, then smart shop. Every switch on getSelectedTabPosition
        // relies on that order. The tab listener is attached later, in bindListener, so this
        // initial selection sends no request and the first load comes from onResume.
        completeTb.setTabMode(TabLayout.MODE_FIXED);

        completeTb.addTab(completeTb.newTab().setText(getResources().getString(R.string.china_text)));
        completeTb.addTab(completeTb.newTab().setText(getResources().getString(R.string.smart_shop_text)));

        adapter.setAdapterType(type);
        // Problem-list actions are wired only for types "2" and "3".
        if (type.equals("2") || type.equals("3")) {
            adapter.setOnBuyForMeProblemListListener(this);
        }

        orderRv.setAdapter(adapter);

        llayoutRv = (LinearLayout) findViewById(R.id.bfm_problem_order_llayout);
        bfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.bfm_no_orders_rlayout);

    }

    /**
     * Requests the given page of the selected tab with the next-page tag, using "0" for China and
     * "1" for smart shop. On the China tab, type "3" sends nothing; there chinaHasMore is set
     * false after each first-page load, so the scroll listener does not normally get here.
     */
    private void onLoadMore(int page) {
        switch (completeTb.getSelectedTabPosition()) {
            case 0:
                if(!type.equals("3")){
                    ShoppingRequest.requestBuyForMeOrderList(mContext,this,type,page+"","0",IDEN_NEXT_PAGE);
                }

                break;
            case 1:
                ShoppingRequest.requestBuyForMeOrderList(mContext,this,type,page+"","1",IDEN_NEXT_PAGE);

                break;
            default:
                break;
        }

    }

    @Override
    public void bindListener() {
        // Loads the next page once the last row's bottom edge sits exactly on the list's inner
        // bottom and that row is the adapter's final item. For example, with 20 items the last
        // visible row must have position 19. This check runs on every scroll event, so the hasMore
        // flags are what stop repeated requests once a tab is exhausted.
        orderRv.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // With no laid-out rows there is no last child to measure.
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastPosition = recyclerView.getLayoutManager().getPosition(lastChildView);

                if (lastChildBottom == recyclerBottom && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    switch (completeTb.getSelectedTabPosition()) {
                        case 0:
                            if (chinaHasMore) {
                                onShowProgressDialog();
                                // The counter is raised before the request, so the failure
                                // callbacks can step it back.
                                page++;
                                onLoadMore(page);
                            }else{
                                return;
                            }
                            break;
                        case 1:
                            if (mallHasMore) {
                                onShowProgressDialog();
                                smart_page++;
                                onLoadMore(smart_page);
                            }else{
                                return;
                            }
                            break;
                    }
                    return;
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });

        // The China adapter reports checkbox changes here through checkIsAllSelect.
        adapter.setOnBuyForMeParcelListListener(this);

        // Switching tabs resets the new tab's page to 1, swaps the list's adapter, shows the
        // spinner and requests page 1 with the first-page tag, so the reply replaces that tab's
        // rows. The smart tab hides the select-all bar, and the China tab shows it again only for
        // type "3".
        completeTb.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                switch (tab.getPosition()) {
                    case 0:
                        page = 1;
                        bfm_no_orders_rlayout.setVisibility(View.GONE);
                        if(type.equals("3")){
                            selectAllRl.setVisibility(View.VISIBLE);
                        }
                        orderRv.setAdapter(adapter);
                        mSwipeRefreshLayout.setRefreshing(true);
                        if(type.equals("3")){
                            // For type "3" the China tab uses the overload that takes an extra int
                            // argument.
                            ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1",1,"0",IDEN_PROM_ORDER);
                        }else{
                            ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1","0",IDEN_PROM_ORDER);
                        }
                        break;
                    case 1:
                        smart_page = 1;
                        selectAllRl.setVisibility(View.GONE);
                        bfm_no_orders_rlayout.setVisibility(View.GONE);
                        orderRv.setAdapter(mBuyForMeSmartOrderAdapter);
                        mSwipeRefreshLayout.setRefreshing(true);

                        ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1","1",IDEN_PROM_ORDER);

                        break;
                    default:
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

        // A pull reloads page 1 of the selected tab without swapping adapters. The first-page
        // reply clears the spinner.
        mSwipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        page = 1;
                        if(type.equals("3")){
                            ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1",1,"0",IDEN_PROM_ORDER);
                        }else{
                            ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1","0",IDEN_PROM_ORDER);
                        }
                        break;
                    case 1:
                        smart_page = 1;
                        ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this,type,"1","1",IDEN_PROM_ORDER);

                        break;

                    default:
                        break;
                }

            }
        });

        // Sets every row's select flag to match the checkbox and shows the count as either the
        // full row count or 0. With no rows nothing changes.
        selectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (adapter.getAllData() != null && adapter.getAllData().size() > 0) {
                    for (BuyForMeChinaOrderBean bfmcob : adapter.getAllData()) {
                        bfmcob.setSelect(selectAllCb.isChecked());
                    }
                    adapter.notifyDataSetChanged();
                    selectCountTv.setText(selectAllCb.isChecked() ? (adapter.getAllData().size()) + "" : "0");
                }
            }
        });

        // Gathers the ids of the selected rows and joins them with commas, so ids A and B become
        // "A,B". The result is passed as "parcelids" to the submit web screen. When no row is
        // selected, nothing happens.
        sumbitDeliveryBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<BuyForMeChinaOrderBean> allData = adapter.getAllData();
                List<String> sumit = new ArrayList<>();
                for (int index = 0; index < allData.size(); index++) {
                    BuyForMeChinaOrderBean original = allData.get(index);
                    if (original.isSelect()) {
                        sumit.add(original.getOrderid());
                    }
                }
                if (sumit != null && sumit.size() > 0) {
                    Intent intent = new Intent(BuyForMeProblemOrderActivity.this, BuyForMeSubmitOrderWebActivity.class);
                    StringBuffer stringBuffer = new StringBuffer();
                    for (int i = 0; i < sumit.size(); i++) {
                        if (i == 0) {
                            stringBuffer.append(sumit.get(i));
                        } else {
                            stringBuffer.append("," + sumit.get(i));
                        }
                    }

                    intent.putExtra("parcelids", stringBuffer.toString());
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * The library's load-more hook does nothing here, because paging comes from the scroll
     * listener.
     */
    @Override
    public void onLoadMore() {

    }

    /**
     * A failed first-page load hides the list and shows the empty view. A failed next page undoes
     * the scroll listener's increment, for example page 3 back to 2. VAS and refund failures show
     * a generic error toast.
     */
    @Override
    public void onRequestDataError(JSONObject jsonData, int iden) {
        super.onRequestDataError(jsonData, iden);
        switch (iden) {
            case IDEN_PROM_ORDER:
                llayoutRv.setVisibility(View.GONE);
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                break;
            case IDEN_NEXT_PAGE:
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        page--;
                        break;
                    case 1:
                        smart_page--;
                        break;
                    default:
                        break;
                }
                break;
            case IDEN_CONFIRM_VAS:
                T.showShort(this, getString(R.string.unknown_error));
                break;

            case IDEN_REFUND_ORDER:
                T.showShort(this, getString(R.string.unknown_error));
                break;
            default:
                break;
        }

    }

    /**
     * Connection failures are handled exactly like data errors, tag for tag.
     */
    @Override
    public void onRequestConnFail(int iden) {
        super.onRequestConnFail(iden);
        switch (iden) {
            case IDEN_PROM_ORDER:
                llayoutRv.setVisibility(View.GONE);
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                break;
            case IDEN_NEXT_PAGE:
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        page--;
                        break;
                    case 1:
                        smart_page--;
                        break;
                    default:
                        break;
                }
                break;
            case IDEN_CONFIRM_VAS:
                T.showShort(this, getString(R.string.unknown_error));
                break;

            case IDEN_REFUND_ORDER:
                T.showShort(this, getString(R.string.unknown_error));
                break;

            default:
                break;
        }

    }

    /**
     * Two switches run in turn. The first handles VAS and refund replies: it reloads the selected
     * tab at its current page number with the first-page tag, so that reply replaces the rows, and
     * it toasts the server's message. The second handles list and hold or release replies. The
     * "message" field is read for every tag.
     */
    @Override
    public void onRequestConnSuccess(JSONObject jsonData, int iden) {
        super.onRequestConnSuccess(jsonData, iden);

        String message = jsonData.getString("message");

        switch (iden) {

            case IDEN_CONFIRM_VAS:
                mSwipeRefreshLayout.setRefreshing(true);
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeProblemOrderActivity.this, type, page + "","0", IDEN_PROM_ORDER);
                        break;
                    case 1:
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeProblemOrderActivity.this, type, smart_page + "","1", IDEN_PROM_ORDER);
                        break;
                    default:
                        break;
                }
                T.showShort(BuyForMeProblemOrderActivity.this, message);
                break;

            case IDEN_REFUND_ORDER:
                mSwipeRefreshLayout.setRefreshing(true);
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeProblemOrderActivity.this, type, page + "","0", IDEN_PROM_ORDER);
                        break;
                    case 1:
                        ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeProblemOrderActivity.this, type, smart_page + "","1", IDEN_PROM_ORDER);
                        break;
                    default:
                        break;
                }
                T.showShort(BuyForMeProblemOrderActivity.this, message);
                break;

            default:
                break;
        }

        switch (iden) {
            case IDEN_PROM_ORDER:
                mSwipeRefreshLayout.setRefreshing(false);
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        // Type "3" disables China paging after each first-page load. Any other
                        // type re-enables it, so a fresh list can page again after an earlier
                        // empty page.
                        if (type.equals("3")){
                            chinaHasMore = false;
                        }else {
                            chinaHasMore = true;
                        }
                        List<BuyForMeChinaOrderBean> bcobs = BuyForMeParser.parseProblemOrderList(jsonData);
                        // The reply replaces the old rows. An empty reply clears them and shows
                        // the empty-orders view.
                        if (bcobs != null && bcobs.size() > 0) {
                            if (!problemList.isEmpty()) {
                                problemList.clear();
                            }
                            problemList.addAll(bcobs);
                            llayoutRv.setVisibility(View.VISIBLE);
                            bfm_no_orders_rlayout.setVisibility(View.GONE);
                        } else {
                            problemList.clear();
                            llayoutRv.setVisibility(View.GONE);
                            bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                        }
                        // The rows were replaced, so the selection count and select-all box start
                        // over.
                        selectCountTv.setText("0");
                        selectAllCb.setChecked(false);
                        adapter.notifyDataSetChanged();
                        break;

                    case 1:
                        String string = jsonData.toString();
                        // Re-enables smart-shop paging on every first-page reply.
                        mallHasMore = true;
                        List<BuyForMeSmartBean> bfmsbs = BuyForMeParser.parcelSmartProcessingParcelList(jsonData);
                        if (bfmsbs != null && bfmsbs.size() > 0) {
                            if (!mBuyForMeSmartBeanList.isEmpty()) {
                                mBuyForMeSmartBeanList.clear();
                            }
                            mBuyForMeSmartBeanList.addAll(bfmsbs);
                            llayoutRv.setVisibility(View.VISIBLE);
                            bfm_no_orders_rlayout.setVisibility(View.GONE);
                        } else {
                            mBuyForMeSmartBeanList.clear();
                            llayoutRv.setVisibility(View.GONE);
                            bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                        }
                        mBuyForMeSmartOrderAdapter.notifyDataSetChanged();
                        break;
                    default:
                        break;
                }
                break;

            // Next-page replies append to the current rows. An empty reply clears that tab's flag
            // but keeps the incremented page number until the next refresh resets it.
            case IDEN_NEXT_PAGE:
                mSwipeRefreshLayout.setRefreshing(false);
                switch (completeTb.getSelectedTabPosition()) {
                    case 0:
                        List<BuyForMeChinaOrderBean> bcobs = BuyForMeParser.parseProblemOrderList(jsonData);
                        if (bcobs != null && bcobs.size() > 0) {
                            problemList.addAll(bcobs);
                        } else {
                            chinaHasMore = false;
                        }
                        adapter.notifyDataSetChanged();
                        break;
                    case 1:
                        List<BuyForMeSmartBean> bfmsbs = BuyForMeParser.parcelSmartProcessingParcelList(jsonData);
                        if (bfmsbs != null && bfmsbs.size() > 0) {
                            mBuyForMeSmartBeanList.addAll(bfmsbs);
                        } else {
                            mallHasMore = false;
                        }
                        mBuyForMeSmartOrderAdapter.notifyDataSetChanged();
                        break;

                    default:
                        break;
                }
                break;

            // The reply to a hold or release request resets both counters and reloads page 1
            // through the overload without a section argument. Its first-page tag sends that reply
            // to the replacement branch above, for whichever tab is selected.
            case IDEN_CONFIRM_SINGLE:
                page = 1;
                smart_page = 1;
                ShoppingRequest.requestBuyForMeOrderList(mContext, this,type, "1", IDEN_PROM_ORDER);
                break;

            default:
                break;
        }
    }

    /**
     * For type "3", when both time and express number are non-empty, every row with the same
     * volumetric time and express number takes the new checked state, so rows in one group toggle
     * together, and each such row is refreshed with payload 1. The loop then counts selected rows.
     * For example, 3 rows with 2 selected leave select-all unchecked and show "2". With no rows,
     * isAllSelect stays true and the count shows "0".
     */
    @Override
    public void checkIsAllSelect(boolean isChecked, String time, String expressNumber) {
        List<BuyForMeChinaOrderBean> adapterData = adapter.getAllData();
        boolean isAllSelect = true;
        int selectCount = 0;
        for (int index = 0; index < adapterData.size(); index++) {
            BuyForMeChinaOrderBean original = adapterData.get(index);
            if (type.equals("3")) {
                if (!TextUtils.isEmpty(time) && !TextUtils.isEmpty(expressNumber)) {
                    if (original.getVolumatricrTime().equals(time) && original.getExpressNumber().equals(expressNumber)) {
                        original.setSelect(isChecked);
                        adapter.notifyItemChanged(index, 1);
                    }
                }
            }
            if (!original.isSelect()) {
                isAllSelect = false;

            } else {
                selectCount++;
            }
        }
        selectAllCb.setChecked(isAllSelect);
        selectCountTv.setText(selectCount + "");
    }

    @Override
    public void holdbtn(String orderid) {
        markedwords = orderid;
        // A positive click sends markedwords with tag IDEN_CONFIRM_SINGLE, so its reply triggers a
        // reload.
        showSGDialog(R.string.markedwords, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_CONFIRM_HOLD);
    }

    /**
     * Release reuses markedwords and, on confirmation, sends the same problem-order request as
     * hold.
     */
    @Override
    public void releasebtn(String orderid) {
        markedwords = orderid;
        showSGDialog(R.string.release, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_CONFIRM_RELEASE);
    }

    /**
     * The id is kept in sentoutinfo until the send-out dialog is confirmed.
     */
    @Override
    public void sendOutBtn(String orderid) {
        sentoutinfo = orderid;
        showSGDialog(R.string.sentoutinfo, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_CONFIRM_SENDOUT);
    }

    /**
     * A negative click only dismisses the dialog, whichever action it was for. No stashed id or
     * bean is cleared.
     */
    @Override
    public void onDiaLogNegativeClick(int iden, AlertDialog dialog) {
        super.onDiaLogNegativeClick(iden, dialog);
        switch (iden) {
            case DIALOG_CONFIRM_HOLD:
                dialog.dismiss();
                break;

            case DIALOG_CONFIRM_RELEASE:
                dialog.dismiss();
                break;

            case DIALOG_CONFIRM_SENDOUT:
                dialog.dismiss();
                break;
            case DIALOG_CONFIRM_REFUND:
                dialog.dismiss();
                break;

            case DIALOG_CONFIRM_VAS:
                dialog.dismiss();
                break;

            default:
                break;
        }

    }

    @Override
    public void onDialogPositiveClick(int iden, AlertDialog dialog) {
        super.onDialogPositiveClick(iden, dialog);
        switch (iden) {
            case DIALOG_CONFIRM_HOLD:
                dialog.dismiss();
                // The spinner stays on until the reload triggered by this request's reply arrives.
                mSwipeRefreshLayout.setRefreshing(true);
                ShoppingRequest.requestBuyForMeProblemOrder(mContext, this, markedwords, IDEN_CONFIRM_SINGLE);
                break;

            case DIALOG_CONFIRM_RELEASE:
                dialog.dismiss();
                mSwipeRefreshLayout.setRefreshing(true);
                // The reply is handled by the reload branch of onRequestConnSuccess.
                ShoppingRequest.requestBuyForMeProblemOrder(mContext, this, markedwords, IDEN_CONFIRM_SINGLE);

                break;

            case DIALOG_CONFIRM_SENDOUT:
                dialog.dismiss();
                // The spinner is left on. When the send-out screen returns, onResume reloads the
                // list, and that reply turns the spinner off.
                mSwipeRefreshLayout.setRefreshing(true);
                Intent intent = new Intent(this, BuyForMeProblemOrderSendoutActivity.class);
                intent.putExtra("sentoutinfo", sentoutinfo);
                startActivity(intent);
                break;
            case DIALOG_CONFIRM_REFUND:
                dialog.dismiss();
                // Refund and VAS use the progress dialog rather than the pull spinner. Both read
                // mTempBfmOrderOrderBean, which refundOrder or confirmVas must have set first.
                showProgressDialog();
                ShoppingRequest.refundOrder(this,this,mTempBfmOrderOrderBean.getOrderid(),IDEN_REFUND_ORDER);
                break;

            case DIALOG_CONFIRM_VAS:
                dialog.dismiss();
                showProgressDialog();
                ShoppingRequest.confirmVas(this, this, mTempBfmOrderOrderBean.getOrderid(), IDEN_CONFIRM_VAS);
                break;

            default:
                break;
        }
    }

    /**
     * Runs on first start and after each return from the submit, send-out and VAS screens,
     * reloading page 1 of the selected tab. The spinner is switched on through post so the call
     * runs after the view has been laid out.
     */
    @Override
    protected void onResume() {
        super.onResume();
        mSwipeRefreshLayout.post(new Runnable() {
            @Override
            public void run() {
                mSwipeRefreshLayout.setRefreshing(true);
            }
        });
        switch (completeTb.getSelectedTabPosition()){
            case 0:
                page = 1;
                if(type.equals("3")){
                    ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1",1,"0",IDEN_PROM_ORDER);
                }else{
                    ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this, type,"1","0",IDEN_PROM_ORDER);
                }
                break;

            case 1:
                smart_page = 1;
                ShoppingRequest.requestBuyForMeOrderList(mContext,BuyForMeProblemOrderActivity.this,type,"1","1",IDEN_PROM_ORDER);
                break;

            default:
                break;
        }

    }

    /**
     * The bean is kept until the dialog's positive click sends confirmVas. Its reply reloads the
     * list and toasts the server message.
     */
    @Override
    public void confirmVas(BFMOrderOrderBean bfm) {
        mTempBfmOrderOrderBean = bfm;
        showSGDialog(R.string.sure_to_confirm_text, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_CONFIRM_VAS);
    }

    /**
     * The bean is kept until the dialog's positive click sends the refund request. Its reply
     * reloads the list and toasts the server message.
     */
    @Override
    public void refundOrder(BFMOrderOrderBean bfm) {
        mTempBfmOrderOrderBean = bfm;
        showSGDialog(R.string.are_you_sure_to_refund_text, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_CONFIRM_REFUND);
    }

    /**
     * Passes the whole bean to the VAS screen under "order_bean".
     */
    @Override
    public void showVas(BFMOrderOrderBean bfm) {
        Intent intent = new Intent(BuyForMeProblemOrderActivity.this,BuyForMeShowVasActivity.class);
        intent.putExtra("order_bean",bfm);
        startActivity(intent);
    }

    /**
     * Shows the volumetric size as length*width*height, for example "10*20*30", in a one-button
     * dialog. The button color is set after show, when the button exists.
     */
    @Override
    public void showGoodsWeightInfo(BFMOrderOrderBean bfm) {
        AlertDialog dialog = new AlertDialog.Builder(BuyForMeProblemOrderActivity.this).setTitle(R.string.dialog_title).setMessage(getStringRes(R.string.volumatric_text) + ":" + bfm.getVolumatricInfo().getLength() + "*" + bfm.getVolumatricInfo().getWidth() + "*" + bfm.getVolumatricInfo().getHeight()).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        }).create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);

    }
}
