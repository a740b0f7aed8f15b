/*
 * Shows the sub-orders of one pending buy-for-me payment passed in through the launching Intent,
 * and lets the user delete single goods, cancel the whole order, or go on to pay. onCreate reads
 * the extras, then builds the list and buttons. Only when a bean arrived does it send the
 * TEMP_ORDER request, whose reply fills the adapter and the total. Network replies return through
 * onRequestConnSuccess and onRequestDataError and are told apart by the request code each call
 * passed in. Deleting a sub-item triggers a fresh TEMP_ORDER load, while deleting the order
 * finishes the activity.
 */
package mm.com.sgshop.app.android.buyforme.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.jude.easyrecyclerview.EasyRecyclerView;

import java.util.List;

import mm.com.sgshop.app.Interface.BuyForMeTempOrderDetailListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.adapter.BFMTempOrderAdapter;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.android.shopping.activity.BuyForMePendingMallPayDetailActivity;
import mm.com.sgshop.app.data.parser.BuyForMeParser;
import mm.com.sgshop.app.data.request.BuyForMeRequest;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.model.buyforme.BFMTempOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentBean;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * The activity passes itself to the adapter as the BuyForMeTempOrderDetailListener, so per-row
 * delete taps arrive in deleteSubGoods.
 */
public class BuyForMePendingDetailActivity extends BaseActivity implements BuyForMeTempOrderDetailListener {

    /**
     * Intent extra keys: callers put a String type, a Serializable BuyForMePendingPaymentBean and
     * a String mall flag under these names.
     */
    public static final String EXTRA_TYPE = "type";
    public static final String EXTRA_DATA = "data";
    public static final String EXTRA_IS_MALL = "is_mall";
    private String type;
    private BuyForMePendingPaymentBean bean;
    private String isMall;
    private EasyRecyclerView mRlv_pending_detail;
    private BFMTempOrderAdapter tempOrderAdapter;
    private TextView mTotalCostTextView;
    private Button mCancelButton;
    private Button mPayButton;
    /**
     * Request codes handed to each network call and matched again in onRequestConnSuccess and
     * onRequestDataError to route the reply.
     */
    private static final int TEMP_ORDER = 100;
    private static final int DIALOG_DELETE_SUB = 100;
    private static final int IDEN_DELETE_SUB = 101;
    private static final int IDEN_DELETE_ORDER = 102;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_pending_detail);
        // initData must run before initView, because initView reads bean to give the adapter its
        // order id. initView must run before bindListener, which sets listeners on the buttons
        // that initView looks up.
        initData();
        initView();
        bindListener();
        // Without the data extra no load is sent and no title is set, so the list stays empty.
        if (bean != null) {
            setTitle(true, false, bean.getOrderNumber());
            // The spinner stays on until the TEMP_ORDER reply turns it off in
            // onRequestConnSuccess.
            mRlv_pending_detail.setRefreshing(true);
            BuyForMeRequest.requestTempOrder(mContext, this, bean.getOrders_id(),isMall, TEMP_ORDER);
        }
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        mRlv_pending_detail = (EasyRecyclerView)findViewById(R.id.erv_temp_order);
        mRlv_pending_detail.setRefreshingColorResources(R.color.color_login_btn);
        mRlv_pending_detail.setLayoutManager(new LinearLayoutManager(this));
        mRlv_pending_detail.setItemAnimator(new DefaultItemAnimator());
        // When no bean was passed, the adapter gets a null order id.
        tempOrderAdapter = new BFMTempOrderAdapter(mContext, this, bean != null ? bean.getOrders_id() : null);
        mRlv_pending_detail.setAdapter(tempOrderAdapter);
        mCancelButton = (Button)findViewById(R.id.id_pending_detail_cancel); //取消按钮
        mPayButton = (Button)findViewById(R.id.id_pending_detail_pay);  //支付按钮
        mTotalCostTextView = (TextView) findViewById(R.id.id_pending_detail_total_cost_tv); //合计总价
    }

    public void initData() {
        type = getIntent().getStringExtra(EXTRA_TYPE);
        bean = (BuyForMePendingPaymentBean) getIntent().getSerializableExtra(EXTRA_DATA);
        isMall = getIntent().getStringExtra(EXTRA_IS_MALL);
    }

    @Override
    public void onDialogPositiveClick(int requestCode, AlertDialog dialog) {
        super.onDialogPositiveClick(requestCode, dialog);
    }

    @Override
    public void bindListener() {
        mCancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showDialog("确认取消吗？", 1);
            }
        });
        mPayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                readyGoPay();
            }
        });
    }

    private void readyGoPay() {
        // Only the exact string "1" selects the mall flow; null, empty or any other value opens
        // PaymentActivity. For example, isMall "0" opens PaymentActivity with pay_ids set to the
        // order id and pay_type set to 2.
        if(!TextUtils.isEmpty(isMall) && isMall.equals("1")) {
            Intent intent = new Intent(this, BuyForMePendingMallPayDetailActivity.class);
            intent.putExtra("orders", bean.getOrders_id());
            startActivity(intent);
        }else {
            Intent intent = new Intent(this, PaymentActivity.class);
            intent.putExtra("pay_ids", bean.getOrders_id());
            intent.putExtra("pay_type", 2);
            startActivity(intent);
        }
    }

    /**
     * The message argument is not shown. Code 1, which the cancel button passes, opens the
     * delete-order confirmation, and any other code goes straight to payment.
     */
    private void showDialog(String message, int requestcode){
        if(requestcode == 1){
            deletePendingOrder();
        }else {
            readyGoPay();
        }
    }

    @Override
    public void onRequestDataError(JSONObject message, int requestCode) {
        super.onRequestDataError(message, requestCode);
        // A failed detail load leaves the screen through back navigation; failed delete calls get
        // only the base-class handling.
        if(requestCode == TEMP_ORDER){
            onBackPressed();
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject resultObj, int requestCode) {
        super.onRequestConnSuccess(resultObj, requestCode);
        System.out.println("json数据："+resultObj);
        switch (requestCode){
            case TEMP_ORDER:
                resultObj.toString();
                mRlv_pending_detail.setRefreshing(false);
                // The first parsed row carries the order total for the footer. For example, a
                // total of 1500 is shown as "Ks 1500".
                List<BFMTempOrderBean> beanList = BuyForMeParser.parseTempBeanList(resultObj);
                // A null list leaves the previous rows and total in place; an empty one clears them.
                if(beanList != null && beanList.size() > 0) {
                    tempOrderAdapter.clear();
                    tempOrderAdapter.addAll(beanList);
                    mTotalCostTextView.setText("Ks "+beanList.get(0).getTotalPrice());
                } else if (beanList != null) {
                    tempOrderAdapter.clear();
                    mTotalCostTextView.setText("");
                }
                break;
            /**
             * 删除子订单成功后重新请求一次子订单数据
             */
            case IDEN_DELETE_SUB:
                // The reload reuses TEMP_ORDER, so the case above rebuilds the rows and the total
                // once the server answers.
                BuyForMeRequest.requestTempOrder(mContext, this, bean.getOrders_id(),isMall, TEMP_ORDER);
                T.showShort(BuyForMePendingDetailActivity.this,resultObj.getString("message"));
                break;
            /**
             * 点击删除订单后在删除成功的状态下执行销毁操作
             */
            case IDEN_DELETE_ORDER:
                onDismissProgressDialog();
                T.showShort(this,resultObj.getString("message"));
                // The screen closes only on a successful delete reply; on failure the activity
                // stays open through onRequestDataError.
                BuyForMePendingDetailActivity.this.finish();
                break;
            default:
                break;
        }

    }

    @Override
    public void deleteSubGoods(final String orderid, final String goodsid) {
        // This builds a confirmation dialog. Only the positive button sends the delete, carrying
        // this row's order and goods ids under IDEN_DELETE_SUB. A progress dialog is shown while
        // that request runs, and the negative button just closes the dialog.
        AlertDialog deleteConfirmDialog = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.dialog_title)).setMessage(getStringRes(R.string.doyouwanttodelete_text)).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                onShowProgressDialog();
                ShoppingRequest.deleteTempOrderSubGoods(mContext,BuyForMePendingDetailActivity.this, orderid, goodsid, IDEN_DELETE_SUB);
            }
        }).setNegativeButton(getStringRes(R.string.dialog_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        deleteConfirmDialog.show();
        // AlertDialog creates its buttons during show(), so getButton is called only after show to
        // recolour them.
        deleteConfirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        deleteConfirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }

    private void deletePendingOrder(){
        // Same dialog shape as deleteSubGoods, but the delete covers the whole pending order by
        // its id under IDEN_DELETE_ORDER. The list's refresh spinner, rather than a progress
        // dialog, marks the wait.
        AlertDialog deleteConfirmDialog = new AlertDialog.Builder(this).setTitle(getStringRes(R.string.dialog_title)).setMessage(getStringRes(R.string.doyouwanttodelete_text)).setPositiveButton(getStringRes(R.string.dialog_OK), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
                mRlv_pending_detail.setRefreshing(true);
                ShoppingRequest.deleteBuyForMePayment(mContext,BuyForMePendingDetailActivity.this, bean.getOrders_id(), IDEN_DELETE_ORDER);
            }
        }).setNegativeButton(getStringRes(R.string.dialog_Cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        }).create();
        deleteConfirmDialog.show();
        // As above, recolouring has to follow show(), because the buttons do not exist before it.
        deleteConfirmDialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(Color.BLACK);
        deleteConfirmDialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(Color.BLACK);
    }


}
