/*
 * Shows the signed-in user's local market orders as a paged list and handles the actions on each
 * order row. A single page counter, mPage, drives every list request: pull-to-refresh resets it to
 * 1, scrolling to the very end raises it by one, and an empty or failed reply steps it back down.
 * Each request carries a request id, and onRequestConnSuccess uses that id to decide what to do
 * with the reply. The adapter calls back into this fragment for row actions. Cancel and confirm
 * send requests and finish their work in the success callback, while pay, invoice, detail and
 * review only open other screens.
 */
package mm.com.sgshop.app.android.shopping.fragment;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseFragment;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.activity.LocalMarketInvoiceActivity;
import mm.com.sgshop.app.localmarket.activity.LocalMarketOrderListDetailActivity;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketOrderListAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;
import mm.com.sgshop.app.localmarket.interfaces.OnLocalMarketOrderListener;
import mm.com.sgshop.app.utils.JSONTools;

public class OrderProcessingLocalMarketFragment extends BaseFragment implements OnLocalMarketOrderListener {


    private RecyclerView rvOrder;
    private LocalMarketOrderListAdapter adapter;
    /**
     * Passed unchanged as the type argument of every list request, and nothing in this class
     * changes it.
     */
    private String mType = "3";
    /**
     * One-based page number for the next list request. Page 1 replaces the list and any later page
     * is appended to it.
     */
    private int mPage = 1;
    private List<LocalMarketOrderListBean.ListBean> dataList = new ArrayList<>();
    /**
     * The three request ids must be different, because onRequestConnSuccess and onRequestDataError
     * pick their branch by matching the id.
     */
    public static final int REQUEST_ORDER_LIST = 113;
    public static final int REQUEST_ORDER_CANCEL = 117;
    /**
     * Set when the user confirms a cancel and read when that cancel succeeds, so it names the row
     * to remove from the list.
     */
    private int orderCancelPosition;
    private SwipeRefreshLayout srlLocalMarketOrder;

    /**
     * Saved by confirmOrder because the success callback receives only the request id, not the
     * delivery.
     */
    private String mReceivedOrderDeliveryId;
    public static final int REQUEST_ORDER_CONFIRM = 118;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_local_market_order_processing, container, false);
        initView(view);
        bindListener();
        return view;
    }

    @Override
    public void initView(View view) {
        rvOrder = (RecyclerView) view.findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(getActivity()));
        // Passing this as the listener routes every row button to the OnLocalMarketOrderListener
        // methods below.
        adapter = new LocalMarketOrderListAdapter(getActivity(), dataList, this);
        rvOrder.setAdapter(adapter);
        srlLocalMarketOrder = ((SwipeRefreshLayout) view.findViewById(R.id.srl_local_market_order));

        // Loads page 1 as soon as the views exist. That is before bindListener runs, so the
        // refresh listener is not yet attached for this first request.
        requestOrderList();

    }

    @Override
    public void bindListener() {
        srlLocalMarketOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh items
                mPage = 1;
                requestOrderList();
            }
        });

        // Loads the next page once the last row is fully on screen.
        rvOrder.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View lastChild = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                if (lastChild == null) {
                    return;
                }
                int lastChildBottom = lastChild.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int lastVisiblePosition = recyclerView.getLayoutManager().getPosition(lastChild);

                // Both tests must hold. For example, with 10 items loaded, the last child must
                // have position 9 and its bottom must sit exactly on the bottom edge inside the
                // padding, and only then does page 2 become page 3.
                if (lastChildBottom == recyclerBottom && lastVisiblePosition == recyclerView.getLayoutManager().getItemCount() - 1) {
                    mPage++;
                    requestOrderList();
                }
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }
        });


    }

    private void requestOrderList() {
        showProgressDialog();
        // The page number goes as a string, and REQUEST_ORDER_LIST tags the reply so it reaches
        // the list branch of the callbacks.
        LocalMarketRequest.orderList(getActivity(), mType, String.valueOf(mPage), this, REQUEST_ORDER_LIST);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestId) {
        super.onRequestConnSuccess(jsonObject, requestId);

        switch (requestId) {
            case REQUEST_ORDER_LIST:
                LocalMarketOrderListBean localMarketOrderListBean;
                // Stops the refresh spinner for every list reply, whether it has data or not.
                endRefreshingAndMore();
                String data = jsonObject.getString("data");

                if (TextUtils.isEmpty(data)) {
                    // An empty page steps the counter back, so the next scroll asks for the same
                    // page again. For example, page 3 comes back empty, mPage becomes 2, and the
                    // next scroll requests page 3 again. An empty page 1 clears the list instead.
                    if (mPage > 1) {
                        mPage--;
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                localMarketOrderListBean = JSONTools.getPerson(data, LocalMarketOrderListBean.class);
                // Because page 1 replaces the data, a pull-to-refresh drops all pages that were
                // appended before it.
                if (mPage == 1) {
                    adapter.setData(localMarketOrderListBean.getList());

                } else {

                    adapter.addData(localMarketOrderListBean.getList());
                }
                break;
            case REQUEST_ORDER_CANCEL:
                // Removes the row at the position saved when the cancel dialog was confirmed.
                adapter.getData().remove(orderCancelPosition);
                adapter.notifyDataSetChanged();
                break;
            case REQUEST_ORDER_CONFIRM:
                // Opens the same review screen as review(), using the delivery id that
                // confirmOrder saved.
                Intent intent = new Intent(getActivity(), ShipForMeReviewActivity.class);
                intent.putExtra("delivery_id", mReceivedOrderDeliveryId);
                intent.putExtra("extra_is_local_market_review", true);
                intent.putExtra("is_bfm",true);
                startActivity(intent);
                break;
            default:
                break;

        }

    }

    @Override
    public void onRequestDataError(JSONObject jsonObject, int requestId) {
        super.onRequestDataError(jsonObject, requestId);
        // Stops the refresh spinner for a failure on any request, not only on the list request.
        endRefreshingAndMore();
        switch (requestId) {
            case REQUEST_ORDER_LIST:
                Log.e("", "");
                // Undoes the increment made before the request, so the next scroll asks for the
                // same page again. A failure on page 1 leaves mPage at 1.
                if (mPage > 1) {
                    mPage--;
                }
                break;
            case REQUEST_ORDER_CONFIRM:
                Log.e("", "");
                break;
        }
    }

    private void endRefreshingAndMore() {
        if (srlLocalMarketOrder.isRefreshing()) {
            srlLocalMarketOrder.setRefreshing(false);
        }

    }

    @Override
    public void localMarketOrderCancel(final String deliveryId, final int position) {

        // Nothing is sent until the user presses OK. Only the positive button saves the position
        // and calls orderCancel.
        AlertDialog alert = new AlertDialog.Builder(getActivity()).
                setTitle(R.string.dialog_title).
                setMessage(R.string.text_cancel_tip).
                setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        dialogInterface.dismiss();
                        orderCancelPosition = position;
                        orderCancel(deliveryId);

                    }
                }).setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        alert.show();

        // The buttons are coloured after show() because AlertDialog.getButton returns null until
        // the dialog has been shown.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alert.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

    }

    @Override
    public void localMarketOrderPay(String deliveryId) {
        Intent i = new Intent(getActivity(), PaymentActivity.class);
        // Hands the delivery id to the payment screen together with a fixed pay_type value.
        i.putExtra("pay_type", 9);
        i.putExtra("extra_local_market_delivery_id", deliveryId);
        startActivity(i);
    }

    @Override
    public void localMarketOrderInvoince(String deliveryId) {
        Intent intent = new Intent(getActivity(), LocalMarketInvoiceActivity.class);
        intent.putExtra("extra_delivery_id", deliveryId);
        startActivity(intent);
    }

    @Override
    public void showOrderDetailList(List<LocalMarketOrderListBean.ListBean.OrderBean> orderList, LocalMarketOrderListBean.ListBean.AddressInfoBean addressInfo, String typeName) {
        Intent intent = new Intent(getActivity(), LocalMarketOrderListDetailActivity.class);
        // The cast only satisfies the putExtra overload. If the list passed in is not really
        // Serializable at runtime, the cast throws.
        intent.putExtra("extra_order_list", (Serializable) orderList);
        // The address extra is added only when it is not null, so the detail screen can receive an
        // intent without it.
        if (null != addressInfo)
            intent.putExtra("extra_address_info", addressInfo);
        intent.putExtra("extra_type_name", typeName);
        startActivity(intent);
    }

    private void orderCancel(String deliveryId) {
        showProgressDialog();
        LocalMarketRequest.orderCancel(getActivity(), deliveryId, this, REQUEST_ORDER_CANCEL);
    }


    @Override
    public void review(String deliveryId) {
        Intent intent = new Intent(getActivity(), ShipForMeReviewActivity.class);
        intent.putExtra("delivery_id", deliveryId);
        intent.putExtra("extra_is_local_market_review", true);
        intent.putExtra("is_bfm",true);
        startActivity(intent);
    }

    @Override
    public void confirmOrder(String deliveryId) {
        // Saved before the request is sent so that the success branch can open the review screen
        // for this delivery.
        mReceivedOrderDeliveryId = deliveryId;
        showProgressDialog();
        LocalMarketRequest.orderConfirm(getActivity(), deliveryId, this, REQUEST_ORDER_CONFIRM);
    }


}
