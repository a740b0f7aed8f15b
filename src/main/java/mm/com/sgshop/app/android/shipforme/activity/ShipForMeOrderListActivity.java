/*
 * Shows the ship-for-me orders of one status, chosen by the "type" string in the launching intent,
 * and runs the actions the user starts from each row. Every visit to the foreground and every
 * swipe refresh sends a list request; the reply replaces the adapter's list and toggles the
 * empty-state layout. Row buttons call back into this activity through ShipForMeOrderListListener,
 * and these handlers either open another screen or send a request tagged with an IDEN_ code.
 * onRequestConnSuccess switches on that tag to update the list. The fields deletepos and
 * deleteList2 carry the rows chosen for deletion from the request to its reply.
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
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.Interface.ShipForMeOrderListListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.ShipForMeOrderListAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeViewVasBean;
import mm.com.sgshop.app.model.shipforme.VolumatricInfoBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Acts both as the screen and as the adapter's row listener, so the adapter receives this instance
 * twice: as its context and as its callback target.
 */
public class ShipForMeOrderListActivity extends BaseActivity implements ShipForMeOrderListListener {
    /**
     * Holds the list actually shown; once a list reply arrives, adapter.list no longer refers to
     * the list field below, so code reads and writes adapter.list.
     */
    private ShipForMeOrderListAdapter adapter;

    /**
     * Intent key for the status code; the value must be a string that Integer.parseInt accepts,
     * because onCreate uses it to pick the title.
     */
    public static final String EXTRA_TYPE = "type";

    /**
     * Request tags: each request carries one, and onRequestConnSuccess uses it to tell which reply
     * has arrived.
     */
    private static final int IDEN_ORDER_LIST = 100;
    private static final int IDEN_DELETE_ORDER = 101;
    private static final int IDEN_DELETE_ORDER_LIST = 102;
    private static final int IDEN_VIEW_VAS = 103;
    private static final int IDEN_CONINUE_ORDER = 104;


    /**
     * Dialog code handed to showSGDialog and matched in both dialog click callbacks, so single-row
     * deletion is told apart from other dialogs in the base class.
     */
    public static final int DIALOG_DELETE_SINGLE = 0;

    private EasyRecyclerView orderListRv;
    private RelativeLayout bottomRl;
    private CheckBox selectAllCb;
    private Button deleteAllBtn;
    /**
     * Status code read once in onCreate; it decides which controls are visible, how the bottom
     * button acts, and which request variant is sent.
     */
    private String type = "";

    private List<ShipForMeOrderBean> list = new ArrayList<ShipForMeOrderBean>();
    private RelativeLayout sfm_no_orders_rlayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // type must be read before initView, because the adapter is built with it and the
        // bottom-bar visibility depends on it.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_order_list);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        initView();
        bindListener();
        // The title comes from a string array at index type + 1; for type "2" that is element 3,
        // so the array needs an entry for every status code plus one.
        setTitle(true, false, getResources().getStringArray(R.array.sfm_status_count_arry)[Integer.parseInt(type) + 1]);
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        bottomRl = (RelativeLayout) findViewById(R.id.sfm_order_list_bottom_rl);
        selectAllCb = (CheckBox) findViewById(R.id.ship_for_me_order_list_select_all_cb);
        deleteAllBtn = (Button) findViewById(R.id.ship_for_me_order_list_delete_btn);
        orderListRv = (EasyRecyclerView) findViewById(R.id.sfm_order_list_rv);
        orderListRv.setLayoutManager(new LinearLayoutManager(this));

        // The adapter gets the initial empty list, the status type and this activity as listener;
        // the rows themselves only arrive with the first list reply.
        adapter = new ShipForMeOrderListAdapter(this, list, type, this);

        orderListRv.setItemAnimator(new DefaultItemAnimator());
        orderListRv.setAdapter(adapter);
        // Starts the refresh spinner at once; it keeps running until a list reply or an error
        // callback calls setRefreshing(false).
        orderListRv.setRefreshing(true);

        // For statuses "1", "7" and "8" the select-all and bulk-action bar is hidden, so rows on
        // those lists cannot be acted on in bulk.
        if (type.equals("1") || type.equals("7") || type.equals("8")) {
            bottomRl.setVisibility(View.GONE);
        }

        // For status "2" the bottom button submits the checked orders for delivery instead of
        // deleting them, and its label is changed to match.
        if (type.equals("2")) {
            deleteAllBtn.setText(getStringRes(R.string.submit_text));
        }

        orderListRv.setRefreshingColorResources(R.color.color_submit_order_tab_baseline);

        sfm_no_orders_rlayout = (RelativeLayout) findViewById(R.id.sfm_no_orders_rlayout);
    }

    @Override
    public void bindListener() {
        orderListRv.setRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Status "1" uses the request overload with an extra argument 1; every other
                // status uses the shorter one. onResume and the continue-order reply repeat this
                // same branch.
                if (type.equals("1")) {
                    ShipForMeRequest.RequestZGOrderList(ShipForMeOrderListActivity.this, ShipForMeOrderListActivity.this, type, 1, IDEN_ORDER_LIST);
                } else {
                    ShipForMeRequest.RequestZGOrderList(ShipForMeOrderListActivity.this, ShipForMeOrderListActivity.this, type, IDEN_ORDER_LIST);
                }

            }
        });

        //全选
        selectAllCb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the checkbox state onto every loaded order and then redraws all rows;
                // nothing is sent to the server.
                for (int i = 0; i < adapter.list.size(); i++) {
                    adapter.list.get(i).setSelected(selectAllCb.isChecked());
                    selectAllCb.setChecked(selectAllCb.isChecked());
                }
                adapter.notifyDataSetChanged();
            }
        });

        deleteAllBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Collects the ids of the checked orders in list order; deleteList2 gets the same
                // orders as objects, so the reply can find them again by reference.
                List<String> deleteList = new ArrayList<>();
                boolean isOverLength = false;
                for (int i = 0; i < adapter.list.size(); i++) {
                    ShipForMeOrderBean bean = adapter.list.get(i);
                    if (bean.isSelected()) {
                        deleteList.add(bean.getOrderid());
                        //判断尺寸
                        VolumatricInfoBean volumatricInfo = ShipForMeParser.parseVolumatricInfo(bean.getVolumatricInfo());
                        if (volumatricInfo != null) {
                            // An order is flagged as over-length when any one of its length, width
                            // or height is above 110; for example 120 × 50 × 40 gives true, while
                            // 110 × 110 × 110 does not.
                            if (Double.parseDouble(volumatricInfo.getLength()) > 110
                                    || Double.parseDouble(volumatricInfo.getWidth()) > 110
                                    || Double.parseDouble(volumatricInfo.getHeight()) > 110) {
                                isOverLength = true;
                            }
                        }
                        deleteList2.add(bean);
                    }
                }
                if (deleteList != null && deleteList.size() > 0) {
                    // For status "2" the checked ids and the over-length flag go to the
                    // delivery-submission screen, and no request is sent from here; for other
                    // statuses one request deletes all checked ids.
                    if (type.equals("2")) {
                        Intent intent = new Intent();
                        intent.setClass(mContext, MYShipForMeSubmitDeliveryActivity.class);
                        intent.putStringArrayListExtra("order_list", (ArrayList<String>) deleteList);
                        intent.putExtra("is_over_length", isOverLength);
                        startActivity(intent);
                    } else {
                        onShowProgressDialog();
                        ShipForMeRequest.deleteShipForMeOrderList(mContext, ShipForMeOrderListActivity.this, deleteList, IDEN_DELETE_ORDER_LIST);
                    }
                } else {
                    // Reached when no row is checked; the user only gets a toast.
                    showToast(ShipForMeOrderListActivity.this.getString(R.string.check_order_tip));
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so changes made on screens opened from here (submission,
        // refund, add-value, payment) show up when the user comes back.
        if (type.equals("1")) {
            ShipForMeRequest.RequestZGOrderList(ShipForMeOrderListActivity.this, ShipForMeOrderListActivity.this, type, 1, IDEN_ORDER_LIST);
        } else {
            ShipForMeRequest.RequestZGOrderList(ShipForMeOrderListActivity.this, ShipForMeOrderListActivity.this, type, IDEN_ORDER_LIST);
        }
    }


    @Override
    public void onRequestDataError(JSONObject datas, int iden) {
        super.onRequestDataError(datas, iden);
        // On a data error the empty-state layout is shown and the spinner stops, even if rows from
        // an earlier load are still in the adapter.
        sfm_no_orders_rlayout.setVisibility(View.VISIBLE);
        orderListRv.setRefreshing(false);
    }

    @Override
    public void onRequestConnFail(int iden, Object obj) {
        super.onRequestConnFail(iden, obj);
        sfm_no_orders_rlayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRequestConnSuccess(JSONObject datas, int iden) {
        super.onRequestConnSuccess(datas, iden);
        switch (iden) {
            case IDEN_ORDER_LIST:
                // Stores the image base URL from the reply on the adapter, which combines it with
                // row image paths.
                adapter.imgBaseUrl = datas.get("imgUrl").toString();
                // Clears select-all, because the newly parsed rows start from the parser's
                // selection state rather than from the previous list.
                selectAllCb.setChecked(false);
                adapter.list.clear();
                // Clears the old list object before pointing the adapter at the freshly parsed
                // one; a null parse result becomes an empty list, so the size checks below and
                // later loops stay valid.
                adapter.list = ShipForMeParser.parseShipForMeOrderList(mContext, datas);
                if (adapter.list == null) {
                    adapter.list = new ArrayList<ShipForMeOrderBean>();
                }
                adapter.notifyDataSetChanged();

                if (adapter.list != null && adapter.list.size() > 0) {
                    sfm_no_orders_rlayout.setVisibility(View.GONE);
                } else {
                    sfm_no_orders_rlayout.setVisibility(View.VISIBLE);
                }

                orderListRv.setRefreshing(false);
                // Publishes the picture URL prefix from this reply in a static field of
                // VasPhotoActivity, so that screen can build full photo URLs when it is opened
                // later.
                VasPhotoActivity.PIC_URL_HEADER = ParserParams.parsePicUrlHeader(datas);
                break;
            case IDEN_DELETE_ORDER:
                // Removes the row whose index deleteOrder stored before the confirmation dialog,
                // so the list must not change between the dialog and this reply.
                adapter.removeItem(deletepos);
                orderListRv.setRefreshing(false);
                break;
            case IDEN_DELETE_ORDER_LIST:
                // Compares each sent order with each shown row by reference, removes the matching
                // rows, and then empties deleteList2 so the next bulk action starts clean.
                for (ShipForMeOrderBean bean : deleteList2) {
                    for (int i = 0; i < adapter.list.size(); i++) {
                        if (bean == adapter.list.get(i)) {
                            adapter.removeItem(i);
                        }
                    }
                }
                orderListRv.setRefreshing(false);
                deleteList2.clear();
                break;

            case IDEN_VIEW_VAS:
                // A photo service reply is parsed, and the adapter opens the photo screen with its
                // photos; a reply that fails to parse opens nothing.
                ShipForMeViewVasBean vasBean = ShipForMeParser.parseShipForMeViewVasBean(mContext, datas);
                if (vasBean != null) {
                    adapter.startVasPhotoActivity(vasBean.getPhoto());
                }
                break;
            case IDEN_CONINUE_ORDER:
                // A successful continue request reloads the whole list rather than changing one
                // row, so the row shows its new status from the server.
                if (type.equals("1")) {
                    ShipForMeRequest.RequestZGOrderList(ShipForMeOrderListActivity.this, ShipForMeOrderListActivity.this, type, 1, IDEN_ORDER_LIST);
                } else {
                    ShipForMeRequest.RequestZGOrderList(ShipForMeOrderListActivity.this, ShipForMeOrderListActivity.this, type, IDEN_ORDER_LIST);
                }
                break;

        }
    }

    @Override
    public void onRequestConnFail(int iden) {
        super.onRequestConnFail(iden);
        orderListRv.setRefreshing(false);
    }

    @Override
    public void onDiaLogNegativeClick(int what, AlertDialog dialog) {
        super.onDiaLogNegativeClick(what, dialog);
        // Negative click only closes the delete confirmation; deletepos keeps its value but is not
        // used until the next deleteOrder.
        switch (what) {
            case DIALOG_DELETE_SINGLE:
                dialog.dismiss();
                break;
        }
    }

    @Override
    public void onDialogPositiveClick(int what, AlertDialog dialog) {
        super.onDialogPositiveClick(what, dialog);
        switch (what) {
            case DIALOG_DELETE_SINGLE:
                dialog.dismiss();
                // Starts the spinner before the request; the IDEN_DELETE_ORDER reply or a
                // connection failure stops it again.
                orderListRv.setRefreshing(true);
                ShipForMeRequest.deleteShipForMeOrder(this, this, adapter.list.get(deletepos).getOrderid(), IDEN_DELETE_ORDER);
                break;
        }
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }


    /**
     * Index of the row waiting for delete confirmation; it is written by deleteOrder and read by
     * the positive click and by the delete reply.
     */
    private int deletepos = 0;
    /**
     * Orders sent in the last bulk delete, held until the reply removes them from the adapter.
     */
    private List<ShipForMeOrderBean> deleteList2 = new ArrayList<>();

    private void deleteOrderList() {

    }

    @Override
    public void deleteOrder(int position) {
        deletepos = position;
        showSGDialog(R.string.ship_for_me_order_list_delete_tip,
                R.string.dialog_title,
                R.string.dialog_OK,
                R.string.dialog_Cancel, true, DIALOG_DELETE_SINGLE);
    }

    @Override
    public void editOrder(int position) {
        Intent intent = new Intent();
        intent.setClass(mContext, OrderDetailActivity.class);
        // Passes the whole order object of that row to the detail screen under the EXTRA_IS_TB
        // key.
        intent.putExtra(OrderDetailActivity.EXTRA_IS_TB, adapter.list.get(position));
        startActivity(intent);
    }

    @Override
    public void setSelectCheckBox(boolean isChecked, ShipForMeOrderBean orderBean) {
        // Assumes all rows are checked until one unchecked row is found, and the select-all box
        // then mirrors the result; for three rows with one unchecked it ends up false.
        boolean isAllSelect = true;
        for (int i = 0; i < adapter.list.size(); i++) {
            ShipForMeOrderBean bean = adapter.list.get(i);
            // On status "2", checking one order also checks or unchecks every order with the same
            // volumetric time, so those orders are always submitted together; an empty time on the
            // tapped order turns this off.
            if (type.equals("2")) {
                if (!TextUtils.isEmpty(orderBean.getVolumatricrTime())) {
                    if (bean.getVolumatricrTime().equals(orderBean.getVolumatricrTime())) {
                        bean.setSelected(isChecked);
                        // The payload 1 asks the adapter for a partial rebind of that row instead
                        // of a full redraw.
                        adapter.notifyItemChanged(i, 1);
                    }
                }
            }
            if (!bean.isSelected()) {
                isAllSelect = false;
            }
        }
        selectAllCb.setChecked(isAllSelect);
    }

    @Override
    public void viewVas(String vasId, String vasServiceId) {
        Intent intent = new Intent();
        // Service "1" needs server data and finishes in the IDEN_VIEW_VAS reply; services "2" to
        // "4" open a fixed picture at once; any other id does nothing.
        switch (vasId) {
            case "1":  //照片
                ShipForMeRequest.requestVasView(mContext, this, vasServiceId, IDEN_VIEW_VAS);
                break;
            case "2":  //检测
                intent.setClass(mContext, SFMVasPicActivity.class);
                intent.putExtra("res_id", R.mipmap.vas_inpec_pic);
                startActivity(intent);
                break;
            case "3":  //包装
                intent.setClass(mContext, SFMVasPicActivity.class);
                intent.putExtra("res_id", R.mipmap.vas_vacc_pic);
                startActivity(intent);
                break;
            case "4":  //木箱
                intent.setClass(mContext, SFMVasPicActivity.class);
                intent.putExtra("res_id", R.mipmap.vas_wood_pic);
                startActivity(intent);
                break;
        }
    }

    @Override
    public void editPromOrderReturn(final String orderid, final boolean is_refund) {
        // Asks for confirmation before opening the return screen with the order id and whether a
        // refund is requested; nothing is sent from here.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.Refund_text))
                .setMessage(getStringRes(R.string.are_you_sure_to_refund_text)).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        Intent intent = new Intent();
                        intent.setClass(mContext, ShipForMeReturnedActivity.class);
                        intent.putExtra("orderid", orderid);
                        intent.putExtra("is_refund", is_refund);
                        startActivity(intent);
                    }
                }).setNegativeButton(getStringRes(R.string.dialog_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
        // Button colours are set after show() because AlertDialog.getButton returns null until the
        // dialog has been created.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void continuePromOrder(final String orderid) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.Continue_text))
                .setMessage(getStringRes(R.string.are_you_sure_to_continue_text)).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On confirm the spinner starts and the continue request is sent; its
                        // reply in onRequestConnSuccess reloads the list.
                        orderListRv.setRefreshing(true);
                        ShipForMeRequest.requestOrderContinue(mContext, ShipForMeOrderListActivity.this, orderid, IDEN_CONINUE_ORDER);
                    }
                }).setNegativeButton(getStringRes(R.string.dialog_Cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        alertDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void showRemarkDialog(String orderRemark) {
        // Shows the order's remark text in a dialog with only an OK button, so nothing is saved or
        // sent.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.Remark))
                .setMessage(orderRemark)
                .setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void showWeightDialog() {
        // Shows the fixed weight explanation from resources; it does not depend on any order.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.weight))
                .setMessage(getStringRes(R.string.weight_tip))
                .setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

    @Override
    public void editAddValue(ShipForMeOrderBean orderBean) {
        Intent intent = new Intent();
        // Passes the current status type and the whole order to the add-value screen; onResume
        // reloads the list when the user returns.
        intent.setClass(mContext, ShipForMeAddServiceActivity.class);
        intent.putExtra("type", type);
        intent.putExtra("order_bean", orderBean);
        startActivity(intent);
    }

    @Override
    public void payProblemOrder(final ShipForMeOrderBean orderBean) {
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.dialog_title))
                .setMessage(getStringRes(R.string.are_you_sure_to_pay)).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // After confirmation the payment screen gets the order id as pay_ids
                        // together with the fixed pay_type 6 used for this kind of order.
                        Intent intent = new Intent(mContext, PaymentActivity.class);
                        intent.putExtra("pay_ids", orderBean.getOrderid());
                        intent.putExtra("pay_type", 6);
                        startActivity(intent);
                    }
                }).setNegativeButton(getStringRes(R.string.dialog_Cancel), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        final AlertDialog dialog = builder.create();
        dialog.show();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(Color.BLACK);

    }

    @Override
    public void showStopShipTypeDialog(String orderRemark) {
        // Shows the shipping-prohibition reason given by the caller under a prohibition title,
        // with only an OK button.
        AlertDialog.Builder builder = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.prohibition))
                .setMessage(orderRemark)
                .setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
        alertDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
    }

}
