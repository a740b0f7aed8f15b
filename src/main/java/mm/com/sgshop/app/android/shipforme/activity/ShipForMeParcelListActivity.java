/*
 * Shows the parcels for one Ship For Me status in a pull-to-refresh list, and turns actions on
 * each parcel into network requests or into other screens. Every request goes through
 * ShipForMeRequest with an identifier, and the shared success and failure callbacks from
 * BaseActivity switch on that identifier to handle the reply. The invoice and confirm actions
 * store deliveryId before they send their request, and the reply handler reads it back, so it
 * always holds the parcel acted on last. The list reloads on every onResume and on every swipe.
 * Confirming a delivery takes three steps: a dialog, then the request on the positive click, then
 * the review screen when the reply succeeds.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.ShipForMeParcelListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.ShipForMeParcelAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.shipforme.SelefVasPhotoBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeParcelBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeViewVasBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMeParcelListActivity extends BaseActivity implements ShipForMeParcelListListener {
    /**
     * Intent extra key for the status type, a numeric string. onCreate passes it to
     * Integer.parseInt, so the extra must be present and a whole number.
     */
    public static final String EXTRA_TYPE = "type";

    private ShipForMeParcelAdapter adapter;
    private EasyRecyclerView parcelListRv;
    private List<ShipForMeParcelBean> parcelList;
    private RelativeLayout sfm_no_orders_rlayout;

    /**
     * Dialog id given to showSGDialog in confirmDelivery and matched again in
     * onDialogPositiveClick.
     */
    private static final int DIALOG_CONFIRM_DELIVERY = 1;
    /**
     * Request identifiers: each one travels with its request and comes back in the callbacks,
     * which tells them which call a reply answers.
     */
    private static final int IDEN_PARCEL_LIST = 100;
    private static final int IDEN_PARCEL_INVOICE = 101;
    private static final int IDEN_CONFIRM_DELIVERY = 102;
    /**
     * Delivery id of the parcel last sent for an invoice or a delivery confirmation. The reply
     * handler reads it to pass on to the next screen.
     */
    private String deliveryId = "";

    private static final int IDEN_VIEW_VAS = 103;

    private int selectPos = 0;

    /**
     * Status type from the intent. It is sent with every list request and handed to the adapter
     * and to the fee detail screen.
     */
    private String type = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_parcel_list);

        type = this.getIntent().getStringExtra(EXTRA_TYPE);

        // the status title for a type sits one slot after it in the array
        setTitle(true, false, this.getResources().getStringArray(R.array.sfm_status_count_arry)[Integer.parseInt(type) + 1]);

        parcelList = new ArrayList<>();
        // initView must run before bindListener, because bindListener sets a listener on the list
        // view that initView finds.
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        parcelListRv = (EasyRecyclerView) findViewById(R.id.sfm_parcel_list_rv);
        parcelListRv.setRefreshingColorResources(R.color.color_submit_order_tab_baseline);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        parcelListRv.setLayoutManager(layoutManager);
        parcelListRv.setItemAnimator(new DefaultItemAnimator());

        sfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.sfm_no_orders_rlayout);
    }

    @Override
    public void bindListener() {
        parcelListRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A swipe reloads the same status with the list identifier, so its reply takes the
                // IDEN_PARCEL_LIST path below.
                ShipForMeRequest.RequestZGOrderList(mContext, ShipForMeParcelListActivity.this, type, IDEN_PARCEL_LIST);
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Shows the spinner and reloads each time the screen comes back to the foreground, so the
        // list is current after returning from any screen started here.
        parcelListRv.setRefreshing(true);
        ShipForMeRequest.RequestZGOrderList(mContext, this, type, IDEN_PARCEL_LIST);
    }

    @Override
    public void onRequestDataError(JSONObject jsonObj, int identifier) {
        super.onRequestDataError(jsonObj, identifier);
        // Both failure callbacks stop the spinner for any request. Only a failed list load shows
        // the empty view; a failed invoice or confirmation request leaves the list as it is.
        parcelListRv.setRefreshing(false);
        if (identifier == IDEN_PARCEL_LIST) {
            sfm_no_orders_rlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestConnFail(int identifier, Object reserve) {
        super.onRequestConnFail(identifier, reserve);
        parcelListRv.setRefreshing(false);
        if (identifier == IDEN_PARCEL_LIST) {
            sfm_no_orders_rlayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObj, int identifier) {
        super.onRequestConnSuccess(jsonObj, identifier);
        switch (identifier) {
            case IDEN_PARCEL_LIST:
                parcelListRv.setRefreshing(false);
                // A null or empty result only shows the empty view, and the adapter from an
                // earlier load stays attached.
                parcelList = ShipForMeParser.parseShipForMeParcelList(mContext, jsonObj);
                if (parcelList != null && parcelList.size() > 0) {
                    // A new adapter is built on each successful load, with this activity as its
                    // listener, so row actions call back into the methods below.
                    adapter = new ShipForMeParcelAdapter(mContext, type, this);
                    adapter.clear();
                    adapter.addAll(parcelList);
                    parcelListRv.setAdapter(adapter);
                    sfm_no_orders_rlayout.setVisibility(View.GONE);
                } else {
                    sfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                }
                break;
            case IDEN_PARCEL_INVOICE:
                parcelListRv.setRefreshing(false);
                // The base URL and invoice URL from the reply, together with the stored
                // deliveryId, go to the invoice web screen.
                String invoiceWebUrl = ShipForMeParser.parseShipForMeParcelInvoiceWebUrl(mContext, jsonObj);
                String invoiceBaseUrl = ShipForMeParser.parseShipForMeInvoiceBaseUrl(mContext, jsonObj);
                Intent intent = new Intent();
                intent.setClass(mContext, ShipForMeParcelInvoiceWebActivity.class);
                intent.putExtra("base_url", invoiceBaseUrl);
                intent.putExtra("invoice_url", invoiceWebUrl);
                intent.putExtra("deliveryId", deliveryId);
                startActivity(intent);
                break;

            case IDEN_CONFIRM_DELIVERY:
                // This path does not stop the spinner; the review screen opens, and onResume
                // reloads the list on return.
                Intent toReview = new Intent(mContext, ShipForMeReviewActivity.class);
                toReview.putExtra("delivery_id", deliveryId);
                startActivity(toReview);
                break;

            case IDEN_VIEW_VAS:
                ShipForMeViewVasBean vasBean = ShipForMeParser.parseShipForMeViewVasBean(mContext, jsonObj);
                // Only a non-null parse result opens the photo viewer.
                if (vasBean != null) {
                    startVasPhotoActivity(vasBean.getPhoto());
                }
                break;
        }
    }

    /**
     * Collects the non-empty URLs of the five photo slots in slot order. For example, with slots 1
     * and 3 filled the list sent is [photo1, photo3]. isEmpty is called on each getter directly,
     * so each getter must return a non-null string.
     */
    public void startVasPhotoActivity(SelefVasPhotoBean photoList) {
        Intent intent = new Intent();
        intent.setClass(mContext, VasPhotoActivity.class);
        List<String> picUrlList = new ArrayList<>();
        if (!photoList.getVasphoto1().isEmpty()) {
            picUrlList.add(photoList.getVasphoto1());
        }
        if (!photoList.getVasphoto2().isEmpty()) {
            picUrlList.add(photoList.getVasphoto2());
        }
        if (!photoList.getVasphoto3().isEmpty()) {
            picUrlList.add(photoList.getVasphoto3());
        }
        if (!photoList.getVasphoto4().isEmpty()) {
            picUrlList.add(photoList.getVasphoto4());
        }
        if (!photoList.getVasphoto5().isEmpty()) {
            picUrlList.add(photoList.getVasphoto5());
        }
        // The cast holds because picUrlList is created as an ArrayList above.
        intent.putStringArrayListExtra("pic_list", (ArrayList<String>) picUrlList);
        startActivity(intent);
    }

    @Override
    public void startParcelFeedetailActivity(ShipForMeParcelBean parcelInfoBean) {
        Intent intent = new Intent();
        intent.setClass(mContext, ShipForMeParcelFeeDetailActivity.class);
        intent.putExtra("parcel_bean", parcelInfoBean);
        intent.putExtra("type", type);
        startActivity(intent);
    }

    @Override
    public void getParcelInvoiceWebContent(ShipForMeParcelBean parcelInfoBean) {
        // The id is stored first so the invoice reply handler can pass it on.
        deliveryId = parcelInfoBean.getDeliveryinfo().getDeliveryId();
        parcelListRv.setRefreshing(true);
        ShipForMeRequest.requestShipForMeInvoiceWeb(mContext, this, parcelInfoBean.getDeliveryinfo().getDeliveryId(), IDEN_PARCEL_INVOICE);
    }

    @Override
    public void confirmDelivery(ShipForMeParcelBean parcelInfoBean) {
        // This only stores the id and asks for confirmation. The request itself is sent from
        // onDialogPositiveClick.
        deliveryId = parcelInfoBean.getDeliveryinfo().getDeliveryId();
        showSGDialog(R.string.delivery_confirm_message_text, R.string.dialog_title, R.string.dialog_OK, R.string.dialog_Cancel, true, DIALOG_CONFIRM_DELIVERY);
    }

    @Override
    public void showRemarkDialog(ShipForMeOrderBean orderBean) {
        showDialog(orderBean.getRemark(), getStringRes(R.string.Remark), getStringRes(R.string.dialog_OK), "", false);
    }

    @Override
    public void viewVas(String type, String vasOrderId) {
        Intent intent = new Intent();
        switch (type) {
            case "1":
                //self define, call the api to get photos
                ShipForMeRequest.requestVasView(mContext, this, vasOrderId, IDEN_VIEW_VAS);
                break;
            case "2":
                //inspection,jump to the pic activity to show
                intent.setClass(mContext, SFMVasPicActivity.class);
                intent.putExtra("res_id", R.mipmap.vas_inpec_pic);
                startActivity(intent);
                break;
            case "3":
                //vaccum, jump to the pic activity to show
                intent.setClass(mContext, SFMVasPicActivity.class);
                intent.putExtra("res_id", R.mipmap.vas_vacc_pic);
                startActivity(intent);
                break;
            case "4":
                //wooding, jump to the pic activity to show
                intent.setClass(mContext, SFMVasPicActivity.class);
                intent.putExtra("res_id", R.mipmap.vas_wood_pic);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    public void onDialogPositiveClick(int dialogId, AlertDialog dialog) {
        // Only the delivery-confirmation dialog sends a request, and it uses the deliveryId stored
        // by confirmDelivery.
        super.onDialogPositiveClick(dialogId, dialog);
        if (dialogId == DIALOG_CONFIRM_DELIVERY) {
            parcelListRv.setRefreshing(true);
            ShipForMeRequest.requestShipForMeDeliveryConfirm(mContext, this, deliveryId, IDEN_CONFIRM_DELIVERY);
        }
    }
}
