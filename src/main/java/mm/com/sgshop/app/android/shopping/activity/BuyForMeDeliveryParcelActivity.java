/*
 * Lists Buy For Me deliveries for one order status and lets the user confirm that a parcel was
 * received. The status code comes from the launching intent as "type". It picks the title and is
 * sent with every list request, and onResume reloads the list each time the screen comes back. The
 * activity is the adapter's listener, so the adapter can reach confirmDelivery. That method asks
 * for confirmation, then posts the receipt through a separate callback that opens the review
 * screen on success. List responses arrive in onRequestConnSuccess keyed by IDEN_PARCEL_DELIVERY,
 * and errors swap the list for the empty-state layout.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.io.File;
import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeCompleteListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BuyForMeDeliveryAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shipforme.activity.ShipForMeReviewActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 包裹配送/确认收货
 */
public class BuyForMeDeliveryParcelActivity extends BaseActivity implements BuyForMeCompleteListListener {

    /**
     * Intent extra key for the order status code. Its value must be a numeric string such as "1",
     * because initView parses it.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Identity values tag requests so their responses can be told apart: 100 for the list load,
     * 101 for the receipt confirmation.
     */
    private static final int IDEN_PARCEL_DELIVERY = 100;
    private static final int IDEN_CONFIRM_DELIVERY = 101;

    /**
     * Last parsed list, replaced on each successful list load.
     */
    private List<BuyForMeDeliveryBean> deliveryList;
    private EasyRecyclerView deliveryParcelRv;
    private BuyForMeDeliveryAdapter adapter;
    /**
     * Status code from the intent, passed unchanged to the adapter and to each list request.
     */
    private String type = "";
    /**
     * Empty-state layout, shown in place of the list when a load fails or returns no items.
     */
    private RelativeLayout bfm_no_orders_rlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_delivery_parcel);
        // Read before initView, which needs it for the title and the adapter.
        type = getIntent().getStringExtra(EXTRA_TYPE);
        initView();
        bindListener();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first load happens here rather than in onCreate, so it also runs again when the user
        // returns from the review screen after a confirmation.
        deliveryParcelRv.setRefreshing(true);
        // Page "1" only; every list request on this screen asks for the first page.
        ShoppingRequest.requestBuyForMeOrderList(mContext, this, type, "1", IDEN_PARCEL_DELIVERY);
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        // The status code picks the title by a 1-based position: type "3" reads
        // bfm_order_status_array[2]. type must be an integer from 1 up to the array length, or
        // parsing or indexing throws.
        setTitle(true, false, getResources().getStringArray(R.array.bfm_order_status_array)[Integer.parseInt(type) - 1]);
        deliveryParcelRv = (EasyRecyclerView) findViewById(R.id.delivery_parcel_rv);
        deliveryParcelRv.setRefreshingColorResources(R.color.color_login_btn);
        deliveryParcelRv.setLayoutManager(new LinearLayoutManager(this));
        deliveryParcelRv.setItemAnimator(new DefaultItemAnimator());
        // The activity is passed as the adapter's BuyForMeCompleteListListener, so the adapter can
        // call the listener methods below, such as confirmDelivery.
        adapter = new BuyForMeDeliveryAdapter(mContext, type, this);
        deliveryParcelRv.setAdapter(adapter);
        bfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.bfm_no_orders_rlayout);
    }

    @Override
    public void bindListener() {
        deliveryParcelRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Same request as onResume, so a pull reloads the first page for the same status.
                ShoppingRequest.requestBuyForMeOrderList(mContext, BuyForMeDeliveryParcelActivity.this, type, "1", IDEN_PARCEL_DELIVERY);
            }
        });

    }

    @Override
    public void onRequestDataError(JSONObject jsonObj, int identityId, Object extraParams) {
        // After the base handling, hides the list and shows the empty-state layout, so a failed
        // reload also hides rows already loaded.
        super.onRequestDataError(jsonObj, identityId, extraParams);
        bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
        deliveryParcelRv.setVisibility(View.GONE);
    }

    @Override
    public void onRequestConnFail(int identityId) {
        // Same swap as a data error: a connection failure for any request sent with the activity
        // as callback shows the empty state.
        super.onRequestConnFail(identityId);
        bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
        deliveryParcelRv.setVisibility(View.GONE);
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
        super.onRequestConnSuccess(jsonObj, identityId);
        switch (identityId) {
            case IDEN_PARCEL_DELIVERY:
                // Stops the spinner before parsing, whatever the result.
                deliveryParcelRv.setRefreshing(false);

                deliveryList = BuyForMeParser.parseDeliveryList(mContext, jsonObj);
                // A null list and an empty list both count as no orders. When there are items, the
                // adapter is cleared before addAll, so a reload replaces the rows instead of
                // appending to them.
                if (deliveryList != null && deliveryList.size() > 0) {
                    bfm_no_orders_rlayout.setVisibility(View.GONE);
                    deliveryParcelRv.setVisibility(View.VISIBLE);
                    adapter.clear();
                    adapter.addAll(deliveryList);
                } else {
                    bfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                    deliveryParcelRv.setVisibility(View.GONE);

                }
                break;
            case IDEN_CONFIRM_DELIVERY:
                // A confirmation answered through the activity reloads the list with the spinner
                // on. requestConfirmReceived uses its own callback, so its responses take the path
                // below instead.
                deliveryParcelRv.setRefreshing(true);
                ShoppingRequest.requestBuyForMeOrderList(mContext,this,type,"1",IDEN_PARCEL_DELIVERY);
                break;
        }
    }

    /**
     * Sends the confirmation with its own callback instead of the activity. Success therefore
     * opens the review screen for this delivery and does not go through the activity's
     * onRequestConnSuccess. This callback acts on success, on failures (the spinner stops and a
     * data error shows its message) and on sign timeout.
     */
    private void requestConfirmReceived(final String deliveryId) {
        ShoppingRequest.confirmDelivery(mContext, new IRequestCallback() {
            @Override
            public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
                // Only the confirm identity leads to the review screen; other identities are
                // ignored.
                if (identityId == IDEN_CONFIRM_DELIVERY) {
                    deliveryParcelRv.setRefreshing(false);

                    // Opens the review screen for the confirmed delivery and marks it as Buy For
                    // Me with "is_bfm". The list is reloaded by onResume when the user comes back.
                    Intent it = new Intent(mContext, ShipForMeReviewActivity.class);
                    it.putExtra("delivery_id", deliveryId);
                    it.putExtra("is_bfm", true);
                    startActivity(it);
                }
            }

            @Override
            public void onRequestConnSuccess(JSONObject jsonObj, int identityId, Object extraParams) {

            }

            @Override
            public void onRequestDataError(JSONObject jsonObj, int identityId) {
                deliveryParcelRv.setRefreshing(false);
                // Shows the server's "message" field as a short toast.
                T.showShort(mContext, jsonObj.getString("message"));
            }

            @Override
            public void onRequestDataError(JSONObject jsonObj, int identityId, Object extraParams) {
                deliveryParcelRv.setRefreshing(false);
                // Calls BaseActivity's handler directly, not this class's override, so the list
                // stays visible instead of switching to the empty state.
                BuyForMeDeliveryParcelActivity.super.onRequestDataError(jsonObj, identityId, extraParams);
            }

            @Override
            public void onRequestConnRefused(int identityId) {

            }

            @Override
            public void onRequestConnRefused(int identityId, Object extraParams) {

            }

            @Override
            public void onRequestTimeout(int identityId) {
                deliveryParcelRv.setRefreshing(false);
                // Both timeout forms end in the base single-argument handler; extraParams is not
                // passed on.
                BuyForMeDeliveryParcelActivity.super.onRequestTimeout(identityId);
            }

            @Override
            public void onRequestTimeout(int identityId, Object extraParams) {
                deliveryParcelRv.setRefreshing(false);
                BuyForMeDeliveryParcelActivity.super.onRequestTimeout(identityId);
            }

            @Override
            public void onRequestConnFail(int identityId) {
                deliveryParcelRv.setRefreshing(false);
                // Base handler only, as with the data error above, so a failed confirmation keeps
                // the current list on screen.
                BuyForMeDeliveryParcelActivity.super.onRequestConnFail(identityId);
            }

            @Override
            public void onRequestConnFail(int identityId, Object extraParams) {
                deliveryParcelRv.setRefreshing(false);
                BuyForMeDeliveryParcelActivity.super.onRequestConnFail(identityId);
            }

            @Override
            public void onSignTimeOut() {
                T.showShort(mContext, R.string.sign_timeout);
                setSignTimeOut();
            }

            @Override
            public void onProgress(float progress, long fileSize, int identityId) {

            }

            @Override
            public void onDownloadSuccess(File file, int identityId) {

            }

            @Override
            public void onDownloadFail(int identityId) {

            }

            @Override
            public void onRequestHtmlContentSuccess(String result, int identityId) {

            }

            @Override
            public void onRequestHtmlContentSuccess(String result, int identityId, Object extraParams) {

            }
        }, deliveryId, IDEN_CONFIRM_DELIVERY);
    }

    /**
     * Of the listener methods, only confirmDelivery does anything on this screen; the others are
     * left empty.
     */
    @Override
    public void showWeightDialog(BFMOrderOrderBean bean) {

    }

    @Override
    public void showRemarkDialog(BFMOrderOrderBean bean) {

    }

    @Override
    public void deleteCompleteOrder(BFMOrderOrderBean bean) {

    }

    @Override
    public void setSelectCheckBox(boolean visible) {

    }

    @Override
    public void confirmVas(BFMOrderOrderBean bean) {

    }

    @Override
    public void refundOrder(BFMOrderOrderBean bean) {

    }

    @Override
    public void deleteCompletelist(int position) {

    }

    @Override
    public void confirmDelivery(final String deliveryId) {
        // Nothing is sent until the user presses OK; Cancel only closes the dialog.
        AlertDialog deleteDialog = new AlertDialog.Builder(this)
                .setTitle(getStringRes(R.string.dialog_title))
                .setMessage(getStringRes(R.string.doyouwangtoconfirm_received_text))
                .setPositiveButton(getStringRes(R.string.dialog_OK),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                                // The spinner goes on before the request, and the confirm callback
                                // turns it off on success, data error, timeout or connection
                                // failure.
                                deliveryParcelRv.setRefreshing(true);
                                requestConfirmReceived(deliveryId);

                            }
                        }
                ).setNegativeButton(getStringRes(R.string.dialog_Cancel),
                        new DialogInterface.OnClickListener() {

                            public void onClick(DialogInterface dialog, int id) {
                                dialog.dismiss();
                            }
                        }
                ).create();
        deleteDialog.show();
        // The colours are set after show(), once the dialog has built its buttons.
        deleteDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        deleteDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void buyAgain(BFMOrderOrderBean bean) {

    }

    @Override
    public void completesetSelectCheckBox(boolean visible) {

    }
}
