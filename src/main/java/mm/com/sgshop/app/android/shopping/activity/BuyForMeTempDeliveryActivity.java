/*
 * Lists the user's temporary deliveries, with pull-to-refresh and paged load-more, and lets the
 * user delete, edit or confirm one. Every list load calls BuyForMeRequest.requestDelivery with
 * status "4" and a page number. A REQUEST_DELIVERY response replaces the list with page 1, and an
 * IDEN_LOAD_MORE response appends a later page. currentPage and hasMore are shared paging state,
 * reset to 1 and true on resume, on refresh and after a delete. The adapter's row actions lead to
 * a delete dialog, to the web submit screen in update mode, or to a confirm dialog whose request
 * opens the review screen on success. All responses come back through the three request callbacks,
 * which switch on the request code.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;
import com.jude.easyrecyclerview.adapter.RecyclerArrayAdapter;

import java.util.List;

import me.drakeet.materialdialog.MaterialDialog;

import mm.com.sgshop.app.Interface.BuyForMeMyDeliveryListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeTempDeliveryAdaper;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.BuyForMeRequest;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryListBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempDeliveryBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeTempDeliveryActivity extends BaseActivity implements BuyForMeMyDeliveryListener , RecyclerArrayAdapter.OnLoadMoreListener{

    /**
     * Request codes 100 to 103; the three response callbacks switch on them, so they must stay
     * distinct.
     */
    public static final int REQUEST_DELIVERY = 100;
    public static final int DELETE_TEMP = 101;
    public static final int REQUEST_CONFIRM_DELIVERY = 102;
    public static final int IDEN_LOAD_MORE = 103;
    public static final String EXTRA_TYPE = "extra_type";
    private EasyRecyclerView mErv_delivery;
    private BuyForMeTempDeliveryAdaper adapter;
    private int currentPage = 1;
    private boolean hasMore = true;
    private String type;
    /**
     * Set by showDialog so that a successful confirm response can pass the chosen id to the review
     * screen.
     */
    private String deliveryId = "";
    private RelativeLayout bfm_no_orders_rlayout;
    private List<BuyForMeDeliveryListBean> buyForMeDeliveryList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_delivery);

        initData();
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();


        // Page 1 is reloaded on every resume, so returning from the edit or review screen shows
        // fresh data. Like onRefresh, this resets currentPage and hasMore first.
        currentPage = 1;
        hasMore = true;
        mErv_delivery.setRefreshing(true);
        BuyForMeRequest.requestDelivery(mContext, this, "4", "1", REQUEST_DELIVERY);
    }

    @Override
    public void initView() {
        //titlebar
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        // The title is entry 3 of the order-status array, so that array needs at least four
        // entries.
        setTitle(true, false, getResources().getStringArray(R.array.bfm_order_status_array)[3]);


        mErv_delivery = (EasyRecyclerView) findViewById(R.id.erv_delivery);
        mErv_delivery.setRefreshingColorResources(R.color.color_login_btn);
        mErv_delivery.setLayoutManager(new LinearLayoutManager(BuyForMeTempDeliveryActivity.this));
        mErv_delivery.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed to the adapter as the listener for row actions such as
        // confirmReceivied.
        adapter = new BuyForMeTempDeliveryAdaper(mContext, this);
        mErv_delivery.setAdapter(adapter);

        bfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.bfm_no_orders_rlayout);
    }

    public void initData() {
        type = getIntent().getStringExtra(EXTRA_TYPE);
    }

    @Override
    public void bindListener() {
        //刷新接口
        mErv_delivery.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 1 and re-enables load-more before
                // reloading.
                currentPage = 1;
                hasMore = true;
                BuyForMeRequest.requestDelivery(mContext, BuyForMeTempDeliveryActivity.this, "4", "1", REQUEST_DELIVERY);
            }
        });
        // The adapter calls onLoadMore when the "more" footer is reached; after stopMore it shows
        // the no-more footer instead.
        adapter.setMore(R.layout.view_more, this);
        adapter.setNoMore(R.layout.view_error);
    }

    @Override
    public void onRequestConnFail(int requestCode) {
        super.onRequestConnFail(requestCode);
        // A failed page-1 load shows the empty view. A failed delete only stops the spinner. A
        // failed load-more stops the footer and undoes the page increment.
        switch (requestCode) {
            case REQUEST_DELIVERY:
                mErv_delivery.setVisibility(View.GONE);
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                break;
            case REQUEST_CONFIRM_DELIVERY:
                T.showShort(mContext, getString(R.string.unknown_error));
                break;
            case DELETE_TEMP:
                mErv_delivery.setRefreshing(false);
                break;
            case IDEN_LOAD_MORE:
                adapter.stopMore();
                // Undoing the increment makes the next load-more ask for the same page again. If
                // page 2 fails, currentPage drops back to 1, and the next onLoadMore requests "2"
                // again.
                currentPage--;
                break;
        }
    }

    @Override
    public void onRequestDataError(JSONObject response, int requestCode) {
        super.onRequestDataError(response, requestCode);
        switch (requestCode) {
            case REQUEST_DELIVERY:
                mErv_delivery.setVisibility(View.GONE);
                bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                break;
            case REQUEST_CONFIRM_DELIVERY:
                // The server's "message" field is shown for a rejected confirm.
                T.showShort(mContext, response.getString("message"));
                break;
            case DELETE_TEMP:
                mErv_delivery.setRefreshing(false);
                break;
            case IDEN_LOAD_MORE:
                adapter.stopMore();
                currentPage--;
                break;
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int RequestCode) {
        super.onRequestConnSuccess(response, RequestCode);
        switch (RequestCode) {
            case REQUEST_DELIVERY:
                response.toString();
                // Stops the spinner started by onResume, by a refresh or by a delete.
                mErv_delivery.setRefreshing(false);
                List<BuyForMeTempDeliveryBean> tmpDeliveryList = BuyForMeParser.parseTempDeliveryList(response);
                // A null or empty page 1 hides the list and shows the empty view.
                if (tmpDeliveryList == null || tmpDeliveryList.size() <= 0) {
                    mErv_delivery.setVisibility(View.GONE);
                    bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                } else {
                    mErv_delivery.setVisibility(View.VISIBLE);
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    // Clearing before addAll makes a page-1 response replace the list instead of
                    // appending to it.
                    adapter.clear();
                    adapter.addAll(tmpDeliveryList);
                }
                break;
            case REQUEST_CONFIRM_DELIVERY:
                // Opens the review screen for the id stored by showDialog, flagged as a buy-for-me
                // delivery.
                Intent it = new Intent(BuyForMeTempDeliveryActivity.this, ShipForMeReviewActivity.class);
                it.putExtra("delivery_id", deliveryId);
                it.putExtra("is_bfm", true);
                startActivity(it);
                break;
            case DELETE_TEMP:
                // reload the temp delivery list after deleting
                currentPage = 1;
                hasMore = true;
                // The spinner stays on after a delete; the REQUEST_DELIVERY response that follows
                // turns it off.
                BuyForMeRequest.requestDelivery(mContext, this, "4", "1", REQUEST_DELIVERY);
                break;
            case IDEN_LOAD_MORE:
                List<BuyForMeTempDeliveryBean> deliveryList = BuyForMeParser.parseTempDeliveryList(response);
                // An empty page ends paging: hasMore becomes false, so onLoadMore returns early
                // until a resume, refresh or delete resets it.
                if (deliveryList == null || deliveryList.size() <= 0) {
                    adapter.stopMore();
                    hasMore = false;
                } else {
                    adapter.addAll(deliveryList);
                }
                break;
        }
    }

    /**
     * Asks for confirmation first; only the OK button sends the delete request and shows the
     * spinner until the list reloads.
     */
    public void cancelTempDelivery(final BuyForMeTempDeliveryBean buyForMeTempDeliveryBean) {
        final MaterialDialog materialDialog = new MaterialDialog(mContext);
        materialDialog.setTitle(R.string.dialog_title);
        materialDialog.setMessage(R.string.doyouwanttodelete_text);
        materialDialog.setPositiveButton(R.string.dialog_OK, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
                mErv_delivery.setRefreshing(true);
                ShoppingRequest.deleteTempDelivery(mContext, BuyForMeTempDeliveryActivity.this, buyForMeTempDeliveryBean.getDeliveryId(), DELETE_TEMP);
            }
        });
        materialDialog.setNegativeButton(R.string.dialog_Cancel, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                materialDialog.dismiss();
            }
        });
        materialDialog.show();
    }

    /**
     * Opens the web submit screen in update mode with the delivery id, so that screen posts it as
     * tmpdeliveryid instead of order ids.
     */
    public void modifyTempOrder(BuyForMeTempDeliveryBean edbean) {
        Intent it = new Intent(mContext, BuyForMeSubmitOrderWebActivity.class);
        it.putExtra(BuyForMeSubmitOrderWebActivity.EXTRA_IS_UPDATE,true);
        it.putExtra(BuyForMeSubmitOrderWebActivity.EXTRA_DELIVERYID, edbean.getDeliveryId());
        startActivity(it);
    }

    @Override
    public void confirmReceivied(String deliveryId) {
        showDialog(deliveryId);
    }

    /**
     * 下滑加载
     */
    @Override
    public void onLoadMore() {
        // Once an empty page has been received, further load-more triggers are ignored.
        if (!hasMore)
            return;
        // The page is incremented before the request, and both failure callbacks decrement it.
        // After page 1, the first load-more requests "2".
        currentPage++;
        BuyForMeRequest.requestDelivery(mContext, this, "4", "" + currentPage, IDEN_LOAD_MORE);

    }

    /**
     * Stores the id in deliveryId before showing the dialog. The dialog is not cancelable, so the
     * user must pick one of its buttons.
     */
    private void showDialog(final String delivery_id) {
        deliveryId = delivery_id;
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        String remind = getResources().getString(R.string.delivery_confirm_message_text);
        builder.setMessage(remind);
        builder.setCancelable(false);
        builder.setNegativeButton(R.string.cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
        builder.setPositiveButton(R.string.confirm_text, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                readyGoConfirmReceived(delivery_id);
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        // AlertDialog buttons exist only after show(), so the colours are set after the dialog is
        // shown.
        alertDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(getResources().getColor(R.color.color_login_btn));
        alertDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(getResources().getColor(R.color.color_login_btn));
    }

    private void readyGoConfirmReceived(String delivery_id) {
        // A progress dialog is shown while the confirm request is in flight; its result arrives
        // with REQUEST_CONFIRM_DELIVERY.
        onShowProgressDialog();
        ShoppingRequest.confirmDelivery(this, this, delivery_id, REQUEST_CONFIRM_DELIVERY);
    }

}
