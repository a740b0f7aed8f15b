/*
 * Lists local-market delivery orders of one type page by page and handles the per-order actions
 * the adapter reports through OnLocalMarketOrderListener. The type and header title come from the
 * launching intent. initView requests page 1, pull-to-refresh resets mPage to 1, and scrolling to
 * the last item raises mPage and requests the next page. Each network call passes this activity as
 * callback with one of three tags, and both response handlers switch on that tag, so the tag
 * constants must stay distinct within this class. Cancel and confirm keep the position or delivery
 * id they act on in fields until their reply arrives.
 */
package mm.com.sgshop.app.localmarket.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.data.request.LocalMarketRequest;
import mm.com.sgshop.app.localmarket.adapter.LocalMarketOrderListAdapter;
import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;
import mm.com.sgshop.app.localmarket.interfaces.OnLocalMarketOrderListener;
import mm.com.sgshop.app.utils.JSONTools;

public class LocalMarketOrderListActivity extends BaseActivity implements OnLocalMarketOrderListener {

    /**
     * Intent extra keys for the order type sent with every list request and for the text shown in
     * the header.
     */
    public static final String EXTRA_TYPE = "extra_type";
    public static final String EXTRA_TITLE = "extra_title";

    public static final int REQUEST_ORDER_LIST = 113;
    public static final int REQUEST_ORDER_CANCEL = 117;
    public static final int REQUEST_ORDER_CONFIRM = 118;

    private String mType;
    private String mTitle;
    private RecyclerView rvOrder;
    private SwipeRefreshLayout srlLocalMarketOrder;
    private ImageButton header_left_ib;
    private TextView headerTitleTv;
    /**
     * One-based number of the last requested page; it is moved back by one when a later page fails
     * or comes back empty, so the next scroll asks for that page again.
     */
    private int mPage = 1;
    private LocalMarketOrderListAdapter adapter;
    /**
     * Handed to the adapter at construction; later changes go through the adapter's setData,
     * addData and getData.
     */
    private List<LocalMarketOrderListBean.ListBean> dataList = new ArrayList<>();
    /**
     * Delivery id of the order being confirmed, kept so the confirm reply can open the review
     * screen for it.
     */
    private String mReceivedOrderDeliveryId;
    /**
     * Adapter position of the order being cancelled, set just before the cancel request and read
     * when its success reply arrives.
     */
    private int orderCancelPosition;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_local_market_order_list);
        Intent intent = getIntent();
        mType = intent.getStringExtra(EXTRA_TYPE);
        mTitle = intent.getStringExtra(EXTRA_TITLE);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        header_left_ib = (ImageButton) findViewById(R.id.header_left_ib);
        rvOrder = (RecyclerView) findViewById(R.id.rv_order);
        rvOrder.setLayoutManager(new LinearLayoutManager(this));
        adapter = new LocalMarketOrderListAdapter(this, dataList, this);
        rvOrder.setAdapter(adapter);
        srlLocalMarketOrder = (SwipeRefreshLayout) findViewById(R.id.srl_local_market_order);
        headerTitleTv = (TextView) findViewById(R.id.header_title_tv);
        headerTitleTv.setText(mTitle);
        requestOrderList();
    }

    @Override
    public void bindListener() {
        header_left_ib.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        srlLocalMarketOrder.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A refresh always restarts from page 1, whose result replaces the list rather
                // than being appended.
                mPage = 1;
                requestOrderList();
            }
        });

        rvOrder.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                View lastChildView = recyclerView.getLayoutManager().getChildAt(recyclerView.getLayoutManager().getChildCount() - 1);
                // no children when the list is empty
                if (lastChildView == null) {
                    return;
                }
                int lastChildBottom = lastChildView.getBottom();
                int recyclerBottom = recyclerView.getBottom() - recyclerView.getPaddingBottom();
                int position = recyclerView.getLayoutManager().getPosition(lastChildView);
                // load the next page once the last item is fully shown
                if (lastChildBottom == recyclerBottom && position == recyclerView.getLayoutManager().getItemCount() - 1) {
                    // Example: with pages 1 and 2 loaded, reaching the end sets mPage to 3 and
                    // requests page 3; if that page is empty or fails, mPage goes back to 2.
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
        LocalMarketRequest.orderList(this, mType, String.valueOf(mPage), this, REQUEST_ORDER_LIST);
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int tag) {
        super.onRequestConnSuccess(response, tag);
        switch (tag) {
            case REQUEST_ORDER_LIST:
                // Stops the pull-to-refresh spinner whether or not data came back.
                endRefreshingAndMore();
                String data = response.getString("data");
                if (TextUtils.isEmpty(data)) {
                    // Empty data on a later page means no further orders, so the page number is
                    // rolled back; empty data on page 1 means there are no orders, so the shown
                    // list is cleared.
                    if (mPage > 1) {
                        mPage--;
                    } else {
                        adapter.getData().clear();
                        adapter.notifyDataSetChanged();
                    }
                    return;
                }
                LocalMarketOrderListBean bean = JSONTools.getPerson(data, LocalMarketOrderListBean.class);
                // Page 1 replaces the list, so a refresh drops old rows; later pages are appended.
                if (mPage == 1) {
                    adapter.setData(bean.getList());
                } else {
                    adapter.addData(bean.getList());
                }
                break;
            case REQUEST_ORDER_CANCEL:
                // Removes the row at the position saved in localMarketOrderCancel, then redraws
                // the whole list.
                adapter.getData().remove(orderCancelPosition);
                adapter.notifyDataSetChanged();
                break;
            case REQUEST_ORDER_CONFIRM:
                // After a successful confirm, opens the same review screen with the same extras as
                // review(), for the delivery id saved in confirmOrder.
                Intent intent = new Intent(this, ShipForMeReviewActivity.class);
                intent.putExtra("delivery_id", mReceivedOrderDeliveryId);
                intent.putExtra("extra_is_local_market_review", true);
                intent.putExtra("is_bfm", true);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int tag) {
        super.onRequestDataError(response, tag);
        // Every failed request stops the refresh spinner; only a failed list request past page 1
        // also rolls the page back.
        endRefreshingAndMore();

        switch (tag) {
            case REQUEST_ORDER_LIST:
                Log.e("","");
                if (mPage > 1) {
                    mPage--;
                }
                break;
            case REQUEST_ORDER_CANCEL:
                break;
            case REQUEST_ORDER_CONFIRM:
                Log.e("","");
                break;
        }
    }

    /**
     * Turns the SwipeRefreshLayout indicator off only while it is showing.
     */
    private void endRefreshingAndMore() {
        if (srlLocalMarketOrder.isRefreshing()) {
            srlLocalMarketOrder.setRefreshing(false);
        }
    }

    @Override
    public void localMarketOrderCancel(final String deliveryId, final int position) {
        // The cancel request is sent only after the user presses OK, and the position is stored
        // first so the success handler knows which row to remove; the negative button just closes
        // the dialog and sends nothing.
        final AlertDialog dialog = new AlertDialog.Builder(this)
                .setTitle(R.string.dialog_title)
                .setMessage(R.string.text_cancel_tip)
                .setPositiveButton(R.string.dialog_OK, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        orderCancelPosition = position;
                        orderCancel(deliveryId);
                    }
                })
                .setNegativeButton(R.string.dialog_Cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();
        dialog.show();
        // The dialog buttons are looked up after show(), since AlertDialog creates them when the
        // dialog is shown.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void localMarketOrderPay(String deliveryId) {
        Intent intent = new Intent(this, PaymentActivity.class);
        intent.putExtra("pay_type", 9);
        intent.putExtra("extra_local_market_delivery_id", deliveryId);
        startActivity(intent);
    }

    @Override
    public void localMarketOrderInvoince(String deliveryId) {
        Intent intent = new Intent(this, LocalMarketInvoiceActivity.class);
        intent.putExtra(LocalMarketInvoiceActivity.EXTRA_DELIVERY_ID, deliveryId);
        startActivity(intent);
    }

    @Override
    public void showOrderDetailList(List<LocalMarketOrderListBean.ListBean.OrderBean> orderList, LocalMarketOrderListBean.ListBean.AddressInfoBean addressInfo, String typeName) {
        Intent intent = new Intent(this, LocalMarketOrderListDetailActivity.class);
        // The cast needs the list passed in by the adapter to be Serializable, or it throws
        // ClassCastException. The address extra is left out when null, and the detail screen then
        // reads null and hides its address block.
        intent.putExtra(LocalMarketOrderListDetailActivity.EXTRA_ORDER_LIST, (Serializable) orderList);
        if (addressInfo != null)
            intent.putExtra(LocalMarketOrderListDetailActivity.EXTRA_ADDRESS_INFO, addressInfo);
        intent.putExtra(LocalMarketOrderListDetailActivity.EXTRA_TYPE_NAME, typeName);
        startActivity(intent);
    }

    private void orderCancel(String deliveryId) {
        showProgressDialog();
        LocalMarketRequest.orderCancel(this, deliveryId, this, REQUEST_ORDER_CANCEL);
    }

    @Override
    public void review(String deliveryId) {
        Intent intent = new Intent(this, ShipForMeReviewActivity.class);
        intent.putExtra("delivery_id", deliveryId);
        intent.putExtra("extra_is_local_market_review", true);
        intent.putExtra("is_bfm", true);
        startActivity(intent);
    }

    @Override
    public void confirmOrder(String deliveryId) {
        // Saved before the request so the success handler can open the review screen for this
        // delivery.
        mReceivedOrderDeliveryId = deliveryId;
        showProgressDialog();
        LocalMarketRequest.orderConfirm(this, deliveryId, this, REQUEST_ORDER_CONFIRM);
    }
}
