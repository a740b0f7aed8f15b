/*
 * Hosts a JS-bridge web page on which the user submits a new delivery or edits a temporary one.
 * onCreate reads either a delivery id (update mode) or parcel ids (new submission), sets up the
 * web view and then requests the page's base URL. When that request succeeds, onRequestConnSuccess
 * POSTs the uid and the ids as a form body to that URL. The page later calls the "submitdelivery"
 * handler with JSON carrying a deliveryid, and the handler opens PaymentActivity for it.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeSubmitOrderWebActivity extends BaseActivity {

    public static final String EXTRA_BASE_URL = "base_url";
    public static final String EXTRA_PARCELIDS = "parcelids";
    public static final String EXTRA_IS_UPDATE = "is_update";
    public static final String EXTRA_DELIVERYID = "deliveryid";
    /**
     * Request code that lets onRequestConnSuccess recognise the base-URL response.
     */
    private static final int IDEN_PARCELID_URL = 100;
    private BridgeWebView bfm_submit_order_wv;
    /**
     * Only one of parcelids and deliveryid is read from the intent, chosen by isUpdate, and only
     * that one is posted.
     */
    private String parcelids;
    private String deliveryid = "";
    private boolean isUpdate = false;
    /**
     * POST parameters; since this is a field, a repeated success overwrites the same keys rather
     * than adding new ones.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_submit_order_web);

        // When the extra is absent this defaults to false, so the screen treats the launch as a
        // new submission and reads parcel ids.
        isUpdate = getIntent().getBooleanExtra(EXTRA_IS_UPDATE, false);
        if (isUpdate)
            deliveryid = getIntent().getStringExtra(EXTRA_DELIVERYID);
        else
            parcelids = getIntent().getStringExtra(EXTRA_PARCELIDS);

        initView();
        bindListener();

        // The URL request is sent after initView, so the web view already exists when the response
        // is posted to it.
        ShoppingRequest.requestBuyForMeSubmitOrderWebUrl(mContext, this, IDEN_PARCELID_URL);

    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.Submit_Delivery);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        bfm_submit_order_wv = (BridgeWebView) findViewById(R.id.bfm_submit_order_wv);
        bfm_submit_order_wv.getSettings().setSupportZoom(true);
        bfm_submit_order_wv.getSettings().setBuiltInZoomControls(true);
        bfm_submit_order_wv.getSettings().setDisplayZoomControls(false);
        // JavaScript and DOM storage are enabled because the bridge and the submit page run in JS.
        bfm_submit_order_wv.getSettings().setJavaScriptEnabled(true); //支持js
        bfm_submit_order_wv.getSettings().setDomStorageEnabled(true);
        bfm_submit_order_wv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void bindListener() {
        // The page must call exactly this handler name, "submitdelivery", to report a submitted
        // delivery.
        bfm_submit_order_wv.registerHandler("submitdelivery", new BridgeHandler() {

            @Override
            public void handler(String data, CallBackFunction function) {
                // Empty data skips the navigation to payment, but the reply below is still sent
                // back to the page.
                if(!data.isEmpty()){
                    //提交订单成功，返回deliveryid
                    String deliveryids = JSON.parseObject(data).getString("deliveryid");
                    Intent  it = new Intent(mContext, PaymentActivity.class);
                    //跳转支付
                    it.putExtra("pay_ids",deliveryids);
                    it.putExtra("pay_type", 3);
                    startActivity(it);
                }
                // A reply is sent to the JS side on every call, whether or not payment was opened.
                function.onCallBack("submitFromWeb exe, response data 中文 from Java");
            }

        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject response, int RequestCode) {
        super.onRequestConnSuccess(response, RequestCode);
        if (RequestCode == IDEN_PARCELID_URL) {
            String baseUrl = MemberParser.parseSubmitOrderBaseUrl(mContext, response);
            map.put("uid", PreferencesUtils.getString(mContext, "uid"));
            if(isUpdate)
                map.put("tmpdeliveryid", deliveryid);
            else
                map.put("orderids", parcelids);
            // Joins the map into key=value pairs separated by "&", adding "&" only while more keys
            // remain. An example is uid=42&orderids=7,8. HashMap order is unspecified, so the
            // pairs may come out in either order. Values are appended as they are.
            String str = "";
            Iterator it = map.keySet().iterator();
            while (it.hasNext()) {
                String key = (String) it.next();
                String val = (String) map.get(key);
                str = str + key + "=" + val;

                if (it.hasNext()) {
                    str += "&";
                }
            }
            // postUrl loads the base URL with the joined string as a POST body, encoded with the
            // platform default charset by getBytes.
            bfm_submit_order_wv.postUrl(baseUrl, str.getBytes());
        }
    }

}
