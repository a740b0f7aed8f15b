/*
 * Lets the user change the four extra-service check boxes of an order and save them. onCreate
 * takes the order bean and the type string from the intent, then initView presets the boxes from
 * the bean's vas info. The confirm button sends the order's stored tracking number, courier and
 * remark together with the new box states, so only the services change. The IDEN_EDIT_ADD_VALUE
 * reply resets the indicator and closes the screen.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.utils.VasUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMeAddServiceActivity extends BaseActivity {

    private CheckBox photoCb,inspectionCb,vacuumCb,woodenFrameCb;
    private ShipForMeOrderBean bean;
    public static final String EXTRA_TYPE="type";
    public static final String EXTRA_ORDER_BEAN="order_bean";
    /**
     * Passed to updateOrder as received; it is null if the extra is absent.
     */
    private String type="";
    private Button confirmBtn;
    private SwipeRefreshLayout srl;

    public static final int IDEN_EDIT_ADD_VALUE=100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_add_service);
        bean= (ShipForMeOrderBean) getIntent().getSerializableExtra(EXTRA_ORDER_BEAN);
        type=getIntent().getStringExtra(EXTRA_TYPE);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.value_added_service);
        srl= (SwipeRefreshLayout) findViewById(R.id.add_value_srl);
        srl.setColorSchemeResources(R.color.color_submit_order_tab_baseline);
        confirmBtn= (Button) findViewById(R.id.sfm_add_service_confirm_btn);
        photoCb= (CheckBox) findViewById(R.id.sfm_edit_photo_cb);
        vacuumCb= (CheckBox) findViewById(R.id.sfm_edit_vacuum_cb);
        inspectionCb= (CheckBox) findViewById(R.id.sfm_edit_inspection_cb);
        woodenFrameCb= (CheckBox) findViewById(R.id.sfm_edit_wooden_cb);
        // Called with the bean's vas info as it is, with no null or size check here.
        VasUtils.setCheckBoxStatus(bean.getVasinfo(), photoCb, inspectionCb, vacuumCb, woodenFrameCb);

        // The indicator starts off and disabled; confirm enables it and the reply disables it
        // again.
        srl.setRefreshing(false);
        srl.setEnabled(false);
    }

    @Override
    public void bindListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                srl.setEnabled(true);
                // Each box maps to "1" when checked and "0" otherwise.
                String photoState=photoCb.isChecked()?"1":"0";
                String inspectionState=inspectionCb.isChecked()?"1":"0";
                String vacuumState=vacuumCb.isChecked()?"1":"0";
                String woodenFrameState=woodenFrameCb.isChecked()?"1":"0";

                onShowProgressDialog();
                ShipForMeRequest.updateOrder(mContext,ShipForMeAddServiceActivity.this,bean.getOrderid(),
                        type,bean.getExpressNo(),bean.getExpressCompany(),photoState,inspectionState,
                        vacuumState,woodenFrameState,bean.getRemark(),IDEN_EDIT_ADD_VALUE);

            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject data, int iden) {
        super.onRequestConnSuccess(data, iden);
        // Replies with other request ids are left to the base class.
        if (iden==IDEN_EDIT_ADD_VALUE){
            srl.setRefreshing(false);
            srl.setEnabled(false);
            onBackPressed();
        }
    }
}
