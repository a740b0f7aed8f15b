/*
 * Shows the value-added service charges of an order passed in through the intent. onCreate reads
 * the serialized order and then calls initView. initView inflates a label-and-amount row, followed
 * by a divider, into the container for each charge that is not an empty string. Vacuum packing is
 * checked first, then wooden frame. Amounts are parsed as doubles, formatted with
 * StringUtils.parseMMString and shown with a "Ks " prefix.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelOrderVasBean;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeShowVasActivity extends BaseActivity {

    /**
     * Intent key under which the caller must put a Serializable BFMOrderOrderBean; any other type
     * makes the cast in onCreate throw.
     */
    public static final String EXTRA_ORDER_BEAN = "order_bean";
    private BFMOrderOrderBean orderBean;
    private LinearLayout vasLl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_show_vas);

        // getSerializableExtra returns null when the extra is absent, so initView checks orderBean
        // for null before reading it.
        orderBean = (BFMOrderOrderBean) getIntent().getSerializableExtra(EXTRA_ORDER_BEAN);
        initView();
        bindListener();

    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.vas);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        vasLl = (LinearLayout) findViewById(R.id.bfm_show_vasdetail_ll);
        //显示vas
        if (orderBean!=null && null != orderBean.getVas()) {
            BuyForMeParcelOrderVasBean vasbean = orderBean.getVas();
            //添加vacuum包装
            if(!vasbean.getVacuumPackage().isEmpty()){
                RelativeLayout detail_rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_parcel_detail_header_layout, null);
                TextView left_tv = (TextView) detail_rl.findViewById(R.id.item_parcel_detail_header_tv1);
                TextView right_tv = (TextView)detail_rl.findViewById(R.id.item_parcel_detail_header_tv2);
                left_tv.setText(getStringRes(R.string.Vacuum_pak));
                // The charge must be a numeric string: for "1500", parseDouble gives 1500.0, which
                // parseMMString formats before "Ks " is prefixed. A non-numeric value throws
                // NumberFormatException.
                right_tv.setText("Ks "+StringUtils.parseMMString(Double.parseDouble(vasbean.getVacuumPackage())));
                vasLl.addView(detail_rl);
                // A divider follows every row, so the last visible row also ends with a divider.
                LinearLayout dview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_divider, null);
                vasLl.addView(dview);
            }

            // Same row-and-divider pattern for the wooden-frame charge; the two rows always appear
            // in this fixed order.
            if(!vasbean.getWoodenFrame().isEmpty()){
                RelativeLayout detail_rl = (RelativeLayout) LayoutInflater.from(mContext).inflate(R.layout.item_parcel_detail_header_layout, null);
                TextView left_tv = (TextView) detail_rl.findViewById(R.id.item_parcel_detail_header_tv1);
                TextView right_tv = (TextView)detail_rl.findViewById(R.id.item_parcel_detail_header_tv2);
                left_tv.setText(getStringRes(R.string.woodenfr));
                right_tv.setText("Ks "+StringUtils.parseMMString(Double.parseDouble(vasbean.getWoodenFrame())));
                vasLl.addView(detail_rl);
                LinearLayout dview = (LinearLayout) LayoutInflater.from(mContext).inflate(R.layout.public_divider, null);
                vasLl.addView(dview);
            }
        }
    }

    /**
     * The screen is read-only, so no listeners are registered.
     */
    @Override
    public void bindListener() {

    }

}
