/*
 * Shows an address fetched from the server and sends the user onward from its submit button.
 * onCreate inflates the layout, finds the views, attaches the click listener and then sends the
 * address request. The reply arrives in onRequestConnSuccess, which fills the text views and
 * stores the phone in userPhone. The button reads userPhone at click time. A click before the
 * reply arrives, or after a failed request, sees the empty starting value and opens
 * MemberValidateCodeActivity instead of SubmitOrderActivity.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.member.activity.MemberValidateCodeActivity;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.model.ChnAddressBean;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ChnAddressActivity extends BaseActivity {

    private TextView nameTv, phoneTv, areaTv, streetTv,postcodeTv;
    private Button entranceBtn;
    /**
     * Request id sent with the address request; onRequestConnSuccess matches it to tell that reply
     * apart from others.
     */
    private static final int IDEN_CHNADD = 100;
    private static final String TAG="tag";
    /**
     * Starts empty, so the button treats "no reply yet" the same as an empty phone from the
     * server.
     */
    private String userPhone="";



    /**
     * 获取中国地址
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_chn_address);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        initView();
        bindListener();
        // Sent last, so the views that the reply handler writes to have already been found.
        ShipForMeRequest.requestChnAddress(mContext, this,IDEN_CHNADD);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.china_address);
        nameTv = (TextView) findViewById(R.id.nametv);
        phoneTv = (TextView) findViewById(R.id.phonetv);
        areaTv = (TextView) findViewById(R.id.areatv);
        streetTv = (TextView) findViewById(R.id.streettv);
        postcodeTv = (TextView) findViewById(R.id.postcodeTv);
        entranceBtn = (Button) findViewById(R.id.ship_for_me_submit_enttrance_btn);
    }

    @Override
    public void bindListener() {
        entranceBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.e(TAG, "onClick: "+userPhone );
                if (userPhone.isEmpty()||userPhone.equals("")){
                    // An empty phone opens MemberValidateCodeActivity with start_type 5; any other
                    // value goes to SubmitOrderActivity.
                    Intent intent = new Intent(mContext,MemberValidateCodeActivity.class);
                    intent.putExtra("start_type", 5);
                    startActivity(intent);
                }else{
                    Intent intent = new Intent(mContext, SubmitOrderActivity.class);
                    startActivity(intent);
                }

            }
        });
    }

    @Override
    public void onRequestDataError(JSONObject data, int iden) {
        super.onRequestDataError(data, iden);
        // Errors and connection failures only dismiss the progress dialog. userPhone stays empty,
        // so the button keeps opening MemberValidateCodeActivity.
        onDismissProgressDialog();
    }

    @Override
    public void onRequestConnFail(int iden, Object object) {
        super.onRequestConnFail(iden, object);
        onDismissProgressDialog();
    }

    @Override
    public void onRequestConnSuccess(JSONObject data, int iden) {
        super.onRequestConnSuccess(data, iden);
        if (iden==IDEN_CHNADD){
            ChnAddressBean chnAddressBean =ShipForMeParser.parseChnAddress(mContext,data);
            userPhone = chnAddressBean.getPhone();
            nameTv.setText(chnAddressBean.getName());
            // Joins area and call with a dash, e.g. values "A" and "B" show as "A-B".
            phoneTv.setText(chnAddressBean.getArea() + "-" + chnAddressBean.getCall());
            // Province, city, town and newstreet are joined with no separator between them.
            areaTv.setText(chnAddressBean.getProvince() + chnAddressBean.getCity()
                    + chnAddressBean.getTown() + chnAddressBean.getNewstreet());
            streetTv.setText(chnAddressBean.getStreet());
            postcodeTv.setText(chnAddressBean.getPostcode());
        }
    }
}
