/*
 * Shows a parcel's fee details from a ShipForMeParcelBean and a type string, both passed as intent
 * extras. initView fills the number, shipping method, weight, value, amount, status and delivery
 * method from the bean and its delivery info. The type then picks which time rows appear. For "5",
 * the submit-time row is hidden, the dispatch and arrival times are shown, and one key/value row
 * is appended for each entry parsed from the delivery detail. For any other type, the dispatch and
 * arrival rows are hidden and the payment time from the delivery info fills the submit-time row.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.model.shipforme.ShipForMeParcelBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 包裹的费用明细
 */

public class ShipForMeParcelFeeDetailActivity extends BaseActivity {
    /**
     * Callers must put the serializable parcel bean under this key.
     */
    public static final String EXTRA_PARCEL_BEAN = "parcel_bean";
    /**
     * Callers put the type string under this key; "5" selects the dispatch/arrival layout.
     */
    public static final String EXTRA_TYPE = "type";
    private ShipForMeParcelBean bean;
    private TextView parcelNoTv,shippingMehtodTv,chargealWeigthTv,valueTv,amountTv,subTimeTv,statusTv,deliveryMethodTv,
    deliveryIdTv,dispatchTv,arriveTv;
    private RelativeLayout subRl,dispatchRl,arriveRl;
    private Map<String,String> infoMap;
    private String type = "";
    private LinearLayout deliveryInfoLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_parcel_fee_detail);
        bean = (ShipForMeParcelBean) getIntent().getSerializableExtra(EXTRA_PARCEL_BEAN);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        // All views are filled once here; the screen does not refresh afterward.
        initView();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        setTitle(true,false,bean.getPackNo());
        subRl = (RelativeLayout) findViewById(R.id.sub_time_rl);
        dispatchRl = (RelativeLayout) findViewById(R.id.dispatch_time_rl);
        arriveRl = (RelativeLayout) findViewById(R.id.arrive_time_rl);
        parcelNoTv = (TextView) findViewById(R.id.sfm_parcel_fee_no_tv);
        shippingMehtodTv = (TextView) findViewById(R.id.sfm_parcel_fee_ship_method_tv);
        chargealWeigthTv = (TextView) findViewById(R.id.sfm_parcel_fee_chargeable_weight_tv);
        valueTv = (TextView) findViewById(R.id.sfm_parcel_fee_value_tv);
        amountTv = (TextView) findViewById(R.id.sfm_parcel_fee_paid_amount_tv);
        subTimeTv = (TextView) findViewById(R.id.sfm_parcel_fee_sub_time_tv);
        statusTv = (TextView) findViewById(R.id.sfm_parcel_fee_status_tv);
        dispatchTv = (TextView) findViewById(R.id.sfm_parcel_fee_dispatch_time_tv);
        arriveTv = (TextView) findViewById(R.id.sfm_parcel_fee_arrive_time_tv);
        deliveryMethodTv = (TextView) findViewById(R.id.sfm_parcel_fee_delivery_tv);
        deliveryInfoLl = (LinearLayout) findViewById(R.id.sfm_parcel_fee_delivery_info_ll);
        // The appended delivery info section is visible only for type "5", which matches the
        // branch that fills it below.
        deliveryInfoLl.setVisibility(type .equals("5")? View.VISIBLE :View.GONE);
        if (bean != null) {
            parcelNoTv.setText(bean.getPackNo());
            shippingMehtodTv.setText(bean.getShippingtypename());
            chargealWeigthTv.setText(bean.getChargeableWeight());
            valueTv.setText(bean.getDeliveryinfo().getSgcarevalue());
            amountTv.setText(bean.getDeliveryinfo().getTotprice());
            statusTv.setText(bean.getStatusname());
            deliveryMethodTv.setText(bean.getDeliveryinfo().getTypename());
        }
        if(type .equals("5")){
            subRl.setVisibility(View.GONE);
            dispatchTv.setText(bean.getShippingTime());
            arriveTv.setText(bean.getArrivingTime());
            // Each parsed map supplies a "key" label and a "value" text for one row.
            List<Map<String,String>> list = ShipForMeParser.parseDeliveryParcelDetailInfo(bean.getDeliverydetail());
            if(list != null && list.size() > 0){
                for(Map<String,String> map : list){
                    // Each row is inflated without a parent and then added to the delivery info
                    // layout, so the rows appear in list order.
                    View itemView = LayoutInflater.from(mContext).inflate(R.layout.item_parcel_detail_header_layout,null);
                    TextView valueTv = (TextView) itemView.findViewById(R.id.item_parcel_detail_header_tv2);
                    TextView keyTv = (TextView) itemView.findViewById(R.id.item_parcel_detail_header_tv1);
                    // Value text gets the tab text color to set it apart from the key.
                    valueTv.setTextColor(getResources().getColor(R.color.color_submit_oder_tab_text));
                    valueTv.setText(map.get("value"));
                    keyTv.setText(map.get("key"));
                    deliveryInfoLl.addView(itemView);
                }

            }
        }else{
            //取的是deliveryInfo中的提交时间
            arriveRl.setVisibility(View.GONE);
            dispatchRl.setVisibility(View.GONE);
            subTimeTv.setText(bean.getDeliveryinfo().getPaymentTime());
        }
    }

    @Override
    public void bindListener() {

    }
}
