/*
 * Shows a form for the return address of one order and sends the edited address back to the
 * server. On each resume it requests the seller's return address until one has been parsed, unless
 * the screen was opened in refund mode, and it fills the fields from that response. Province, city
 * and town are kept in three strings that are set either by that response or by the city dialog
 * through chooseCityText. Confirm validates the typed fields, shows a progress dialog and sends
 * the edit request. Responses are told apart by request code, and a successful edit closes the
 * screen.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.Interface.ShipForMeCityChooseListener;
import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.filter.ShipForMeFilter;
import mm.com.sgshop.app.model.shipforme.ShipForMeReturnSellerAddressInfoBean;
import mm.com.sgshop.app.widget.CityChooseDialog2;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMeReturnedActivity extends BaseActivity implements ShipForMeCityChooseListener{
    /**
     * Set from EXTRA_IS_REFUND. When it is true, onResume never requests the seller address, so
     * every field starts empty.
     */
    private boolean isReterned = false;

    public static final String EXTRA_IS_REFUND = "is_refund";
    public static final String EXTRA_ORDERID = "orderid";
    private SwipeRefreshLayout srl;

    private EditText nameTv;
    private EditText phoneTv;
    private EditText areaCodeTv;
    private EditText landPhoneTv;
    private EditText addressTv;
    private EditText postCodeTv;
    private TextView locationTv;
    private Button confirmBtn;

    /**
     * getStringExtra returns null when the extra is absent, which replaces this default. The value
     * is passed unchanged to both requests.
     */
    private String orderId = "";
    /**
     * Request codes that onRequestConnSuccess uses to tell the address fetch apart from the edit
     * confirmation.
     */
    private static final int IDEN_RETURN_INFO = 100;
    private static final int IDEN_EDIT_RETURN_CONFIRM = 101;
    /**
     * Stays null until a response parses into a non-null bean, and onResume uses that null as its
     * cue to fetch again.
     */
    private ShipForMeReturnSellerAddressInfoBean bean;
    /**
     * These three strings are never read back from locationTv. They come only from the fetched
     * address or from the dialog, and they stay empty if neither has happened, in which case empty
     * strings are sent.
     */
    private String provinceStr = "";
    private String cityStr = "";
    private String areaStr = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_returned);

        isReterned = getIntent().getBooleanExtra(EXTRA_IS_REFUND,false);
        orderId = getIntent().getStringExtra(EXTRA_ORDERID);

        initView();
        bindListener();

    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        setTitle(true,false, R.string.Refund_text);
        srl = (SwipeRefreshLayout) findViewById(R.id.sfm_refund_srl);

        srl.setEnabled(false);
        nameTv = (EditText) findViewById(R.id.sfm_return_name_et);
        phoneTv = (EditText) findViewById(R.id.sfm_return_tel_et);
        landPhoneTv = (EditText) findViewById(R.id.sfm_return_land_tel_et);
        addressTv = (EditText) findViewById(R.id.sfm_return_address_tv);
        postCodeTv = (EditText) findViewById(R.id.sfm_return_postcode_tv);
        locationTv = (TextView) findViewById(R.id.sfm_return_location_tv);
        areaCodeTv = (EditText) findViewById(R.id.sfm_return_areacode_et);

        confirmBtn = (Button) findViewById(R.id.sfm_return_confirm_btn);
    }

    @Override
    public void bindListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String name = nameTv.getText().toString();
                String phone = phoneTv.getText().toString();
                String areacode = areaCodeTv.getText().toString();
                String tel = landPhoneTv.getText().toString();
                String address = addressTv.getText().toString();
                String postcode = postCodeTv.getText().toString();
                // Only the six typed fields go through the filter, not the province, city and town
                // strings. When the filter returns false, no progress dialog is shown and no
                // request is made.
                if(ShipForMeFilter.shipForMeRefundFilter(mContext,name,phone,areacode,tel,address,postcode)){
                    onShowProgressDialog();
                    ShipForMeRequest.requestEditReturnAddress(mContext,ShipForMeReturnedActivity.this,orderId,name,phone,areacode,tel,provinceStr,cityStr,areaStr,address,postcode,IDEN_EDIT_RETURN_CONFIRM);
                }
            }
        });

        locationTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The activity is passed as the dialog's listener, so the chosen location comes
                // back through chooseCityText.
                new CityChooseDialog2(mContext,ShipForMeReturnedActivity.this).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The address is fetched only until it has been received, so coming back to the screen
        // keeps whatever was typed in the fields.
        if(!isReterned && bean == null){
            ShipForMeRequest.requestReturnSellerAddress(mContext,this,orderId,IDEN_RETURN_INFO);
        }
    }

    @Override
    public void onRequestConnSuccess(JSONObject object, int reqCode) {
        super.onRequestConnSuccess(object, reqCode);
        switch (reqCode){
            case IDEN_RETURN_INFO:
                // If parsing yields null, the fields keep whatever they hold and bean stays null,
                // so the next onResume requests the address again.
                bean = ShipForMeParser.parseReturnSellerAddress(mContext,object);
                if(bean != null){
                    nameTv.setText(bean.getRecipientName());
                    phoneTv.setText(bean.getPhone());
                    areaCodeTv.setText(bean.getAreaCode());
                    landPhoneTv.setText(bean.getLandineNumber());
                    // The label uses the same space-joined format as chooseCityText, for example
                    // "A B C".
                    locationTv.setText(bean.getProvince() + " " + bean.getCity() + " " +bean.getTown());
                    addressTv.setText(bean.getStreetAddress());
                    postCodeTv.setText(bean.getPostalCode());

                    provinceStr = bean.getProvince();
                    cityStr = bean.getCity();
                    areaStr = bean.getTown();
                }
                break;
            case IDEN_EDIT_RETURN_CONFIRM:
                // A confirmed edit leaves the screen through the normal back path.
                onBackPressed();
                break;

        }
    }


    @Override
    public void chooseCityText(String province, String city, String area) {
        locationTv.setText(province + " " + city + " " + area);
        provinceStr = province;
        cityStr = city;
        areaStr = area;
    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }
}
