/*
 * Lists the user's refunded buy-for-me orders with paging, pull-to-refresh, multi-select delete,
 * single delete after a confirm dialog, re-purchase and a remark popup. Each request carries a
 * reqType code, and onRequestConnSuccess dispatches its result by that code. Page 1 is reloaded on
 * every onResume and after a batch delete. Paging state (currentPage, hasMore) is reset by each
 * page-1 result and advanced by onLoadMore. deletelist and deletepos hold which rows a pending
 * delete request should remove once it succeeds.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeRefundedListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeRefundedAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMOrderRefundedOrderBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeRefundedActivity extends BaseActivity implements BuyForMeRefundedListListener , RecyclerArrayAdapter.OnLoadMoreListener {
    private static final int IDEN_REFUNDED_LIST = 122;
    /**
     * Dialog type for the single-delete confirm; both dialog click callbacks check for it.
     */
    public static final int DIALOG_DELETE_SINGLE = 0;
    /**
     * Used as the reqType of the single-delete request, not as a dialog type.
     */
    public static final int DIALOG_DELETE_REFUNDED = 123;
    private static final int DELETE_REFUNDED_LIST = 124;
    private static final int IDEN_AGAIN_PURCHASE = 125;
    public static final int IDEN_LOAD_MORE = 103;
    private static final int IDEN_NEXT_PAGE = 126;
    private EasyRecyclerView bfm_refound_list_rv;
    private BFMOrderRefundedOrderBean refundedOrderBean;
    private BuyForMeRefundedAdapter refundedAdapter;
    private List<BFMOrderRefundedOrderBean> refundedOrderBeans;
    /**
     * Holds the beans chosen by the delete button. Entries stay until a DELETE_REFUNDED_LIST
     * success clears them, and they are matched against adapter rows by reference.
     */
    private List<BFMOrderRefundedOrderBean> deletelist = new ArrayList<>();
    private int deletepos = 0;//删除订单的postion
    //分页机制使用
    private int page = 1;
    private boolean hasMore=true;
    /**
     * Last page requested; page-1 results set it back to 1, and onLoadMore advances it before each
     * request.
     */
    private int currentPage = 1;
    private CheckBox selectAllCb;
    private RelativeLayout bfm_no_orders_rlayout;
    private TextView showCount;
    private Button deletebtn;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_refuned);
        initView();
        bindListener();

    }

    @Override
    public void initView() {
        bfm_refound_list_rv = (EasyRecyclerView) findViewById(R.id.bfm_refound_list_rv);

        setTitle(true, false, R.string.Refund_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        bfm_refound_list_rv.setRefreshingColorResources(R.color.color_login_btn);
        bfm_refound_list_rv.setLayoutManager(new LinearLayoutManager(this));
        bfm_refound_list_rv.setItemAnimator(new DefaultItemAnimator());
        bfm_refound_list_rv.setRefreshing(true);
        // The list field is still unset here, so rows reach the adapter only through addAll in the
        // response handlers.
        refundedAdapter = new BuyForMeRefundedAdapter(mContext, this, refundedOrderBeans);

        //底部按钮
        selectAllCb = (CheckBox) findViewById(R.id.buy_for_me_refunded_list_select_all_cb);
        showCount = (TextView) findViewById(R.id.buy_for_me_refunded_list_number_tv);
        deletebtn = (Button) findViewById(R.id.buy_for_me_refunded_list_delete_btn);

        bfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.bfm_no_orders_rlayout);
    }

    @Override
    public void bindListener() {
        bfm_refound_list_rv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging is reset before asking for page 1, so the next load-more requests page 2.
                currentPage = 1;
                hasMore = true;
                ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeRefundedActivity.this, "99", "1", IDEN_REFUNDED_LIST);
                if (refundedOrderBeans != null) {
                    refundedOrderBeans.clear();
                }
            }
        });

        // Reaching the bottom of the list makes the adapter call onLoadMore, and the view_error
        // layout is shown once stopMore is called.
        refundedAdapter.setMore(R.layout.view_more, this);
        refundedAdapter.setNoMore(R.layout.view_error);
        refundedAdapter.setOnItemClickListener(new RecyclerArrayAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(int position) {
                // Reads the row from the adapter's data rather than refundedOrderBeans, which
                // load-more appends do not update.
                String url = refundedAdapter.getAllData().get(position).getOriginalURL();
                Intent intent = new Intent(BuyForMeRefundedActivity.this, GoodsDetailActivity.class);
                intent.putExtra("extra_url", url);
                startActivity(intent);
            }
        });

        selectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Copies the checkbox state onto every row, then shows either the full row count
                // or 0; for example, checking it with 5 rows shows "5".
                List<BFMOrderRefundedOrderBean> itemData = refundedAdapter.getAllData();
                if (itemData != null && itemData.size() > 0) {
                    for (BFMOrderRefundedOrderBean itemBean : itemData) {
                        itemBean.setSelected(selectAllCb.isChecked());
                    }
                }
                refundedAdapter.notifyDataSetChanged();
                showCount.setText(selectAllCb.isChecked() ? (refundedAdapter.getAllData().size() + "") : (0 + ""));
            }
        });
        //底部删除按钮监听
        deletebtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Collects the selected rows' order ids for the request and the beans themselves
                // for removal once the server confirms. With nothing selected, no request is sent.
                List<BFMOrderRefundedOrderBean> itemData = refundedAdapter.getAllData();
                List<String> selectChenkboxOrderid = new ArrayList<>();//找到所有选中的订单产生数组
                for (int i = 0; i < itemData.size(); i++) {
                    BFMOrderRefundedOrderBean beanOrder = itemData.get(i);
                    if (beanOrder.isSelected()) {
                        selectChenkboxOrderid.add(beanOrder.getOrderid());
                        deletelist.add(beanOrder);
                    }
                }
                if (selectChenkboxOrderid != null && selectChenkboxOrderid.size() > 0) {
                    bfm_refound_list_rv.setRefreshing(true);
                    ShoppingRequest.deleteBuyForMeRefunedList(mContext, BuyForMeRefundedActivity.this, selectChenkboxOrderid, DELETE_REFUNDED_LIST);
                }
            }
        });
    }

    /**
     * 请求成功回调
     */
    @Override
    public void onRequestConnSuccess(JSONObject response, int reqType) {
        super.onRequestConnSuccess(response, reqType);
        switch (reqType) {
            case IDEN_REFUNDED_LIST:
                // A page-1 result replaces the whole list, so the adapter is cleared and paging
                // starts over. The adapter is attached to the view only when the result has rows.
                refundedAdapter.clear();
                currentPage = 1;
                hasMore = true;
                bfm_refound_list_rv.setRefreshing(false);
                refundedOrderBeans = BuyForMeParser.parseRefundedBean(mContext, response);
                if (refundedOrderBeans != null && refundedOrderBeans.size() > 0) {
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    bfm_refound_list_rv.setVisibility(View.VISIBLE);
                    refundedAdapter.addAll(refundedOrderBeans);
                    refundedAdapter.notifyDataSetChanged();
                    bfm_refound_list_rv.setAdapter(refundedAdapter);
                } else {
                    bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                    bfm_refound_list_rv.setVisibility(View.GONE);
                }
                // Selections are reset so the counter and the select-all box match the reloaded
                // rows.
                showCount.setText("0");
                selectAllCb.setChecked(false);
                break;
            case DELETE_REFUNDED_LIST:
                // Removes each confirmed bean by identity, then reloads page 1 so the view
                // reflects the server's list.
                for (BFMOrderRefundedOrderBean beanCheck : deletelist) {
                    for (int i = 0; i < refundedAdapter.getAllData().size(); i++) {
                        if (beanCheck == refundedAdapter.getAllData().get(i)) {//找到每一个的订单ID，后边进行整体处理的时候，执行删除操作
                            refundedAdapter.remove(i);
                        }
                    }
                }
                bfm_refound_list_rv.setRefreshing(false);
                deletelist.clear();
                ShoppingRequest.requestBuyForMeOrderList(mContext, this, "99", "1", IDEN_REFUNDED_LIST);
                break;
            // Single delete succeeded: removes the row stored in deletepos, which must still point
            // at the same row when the response arrives.
            case DIALOG_DELETE_REFUNDED:
                bfm_refound_list_rv.setRefreshing(false);
                refundedAdapter.remove(deletepos);
                break;
            case IDEN_AGAIN_PURCHASE:
                T.show(this, R.string.add_successful, 0);
                bfm_refound_list_rv.setRefreshing(false);
                break;
            // Appends the next page. A null or empty page stops the load-more footer and blocks
            // later onLoadMore calls until a page-1 result sets hasMore again.
            case IDEN_LOAD_MORE:
                List<BFMOrderRefundedOrderBean> lists = BuyForMeParser.parseRefundedBean(mContext, response);
                if (lists != null && lists.size() > 0) {
                    refundedAdapter.addAll(lists);
                } else {
                    refundedAdapter.stopMore();
                    hasMore = false;
                }
                break;
        }
    }

    @Override
    public void onDiaLogNegativeClick(int type, AlertDialog dialog) {
        super.onDiaLogNegativeClick(type, dialog);
        if (type == DIALOG_DELETE_SINGLE) {
            dialog.dismiss();
        }
    }

    @Override
    public void onDialogPositiveClick(int type, AlertDialog dialog) {
        super.onDialogPositiveClick(type, dialog);
        if (type == DIALOG_DELETE_SINGLE) {
            dialog.dismiss();
            bfm_refound_list_rv.setRefreshing(true);
            ShoppingRequest.deleteBuyForMeRefuned(mContext, this, refundedAdapter.getAllData().get(deletepos).getOrderid(), DIALOG_DELETE_REFUNDED);
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        ShoppingRequest.requestBuyForMeOrderList(mContext, this, "99", "1", IDEN_REFUNDED_LIST);
    }

    @Override
    public void onRequestDataError(JSONObject response, int reqType, Object errorCode) {
        super.onRequestDataError(response, reqType, errorCode);
    }

    @Override
    public void beanRefunded(BFMOrderRefundedOrderBean bean) {
        refundedOrderBean = bean;
    }

    @Override
    public void deleteRefunded(int position) {
        deletepos = position;
        showSGDialog(R.string.ship_for_me_order_list_delete_tip, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_DELETE_SINGLE);

    }

    @Override
    public void editRefunded(String url) {
        ShoppingRequest.requestAgainPurchase(mContext, this, url, IDEN_AGAIN_PURCHASE);
        bfm_refound_list_rv.setRefreshing(true);
    }

    @Override
    public void setSelectCheckBox(boolean isChecked) {
        boolean checkTemp = true;
        int allCheckedCount = 0;
        for (BFMOrderRefundedOrderBean itemBean : refundedAdapter.getAllData()) {
            if (itemBean.isSelected() == false) {
                checkTemp = false;
            } else {
                allCheckedCount += 1;
            }
        }
        selectAllCb.setChecked(checkTemp);
        showCount.setText(allCheckedCount + "");
    }

    @Override
    public void showRemarkDialog(String message) {

        AlertDialog dialog = new AlertDialog.Builder(BuyForMeRefundedActivity.this).setTitle(getStringRes(R.string.Remark))
                .setMessage(message)
                .setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                    }
                }).create();
        // getButton is called after show() because the dialog's buttons are created when it is
        // shown.
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void onRequestConnFail(int reqType) {
        super.onRequestConnFail(reqType);
        // Stops the spinner whatever the request type.
        bfm_refound_list_rv.setRefreshing(false);
        // A connection failure on the list request hides the list and shows the empty layout.
        if (reqType == IDEN_REFUNDED_LIST) {
            bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
            bfm_refound_list_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int reqType) {
        super.onRequestDataError(response, reqType);
        if (reqType == IDEN_REFUNDED_LIST) {
            bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
            bfm_refound_list_rv.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLoadMore() {
        if (!hasMore)
            return;

        currentPage++;
        ShoppingRequest.requestBuyForMeOrderList(mContext, this, "99", "" + currentPage, IDEN_LOAD_MORE);
    }
}
