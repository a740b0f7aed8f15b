/*
 * Loads a payment submission page into a JavaScript-bridge web view by posting the shipping
 * choices from the intent, along with the stored user id, to the base URL it is given. onCreate
 * reads the extras and builds the form body, then posts it once initView has found the web view.
 * When the page calls the "submitdelivery" bridge handler with JSON that holds a delivery id, the
 * screen opens the payment screen for that id.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMePayWebActivity extends BaseActivity {
    /**
     * Intent extra keys. Each value is sent as a form field to the page at the base URL.
     */
    public static final String EXTRA_BASE_URL = "base_url";
    public static final String EXTRA_ORDERIDS = "extra_orderids";
    public static final String EXTRA_SHIP_TYPE = "ship_type";
    public static final String EXTRA_SG_VALUE = "sg_value";
    public static final String EXTRA_SG_SELECT = "sg_select";
    public static final String EXTRA_DEC = "dec";
    public static final String EXTRA_PACK_NO = "pack_no";
    private BridgeWebView wv;

    private String baseUrl = "";
    private String orderids = "";
    private String shipType = "";
    private String sgcarevalue = "";
    private String sgcareselect = "";
    private String declaration = "";
    private String packno = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_pay_web);
        Intent intent = getIntent();
        baseUrl = intent.getStringExtra(EXTRA_BASE_URL);
        orderids = intent.getStringExtra(EXTRA_ORDERIDS);
        shipType = intent.getStringExtra(EXTRA_SHIP_TYPE);
        sgcarevalue = intent.getStringExtra(EXTRA_SG_VALUE);
        sgcareselect = intent.getStringExtra(EXTRA_SG_SELECT);
        declaration = intent.getStringExtra(EXTRA_DEC);
        packno = intent.getStringExtra(EXTRA_PACK_NO);

        // HashMap keeps no fixed order, so the fields can appear in the body in any order.
        Map<String, String> params = new HashMap<>();
        // The user id comes from stored preferences, not from the intent.
        params.put("uid", PreferencesUtils.getString(this, "uid"));
        params.put("orderids", orderids);
        params.put("shiptype", shipType);
        params.put("sgcarevalue", sgcarevalue);
        params.put("sgcareselect", sgcareselect);
        params.put("declaration", declaration);
        params.put("packno", packno);

        // initView must run before the post below, because it assigns wv.
        initView();
        bindListener();
        String postData = "";
        // Builds key=value pairs joined by '&', with values percent-encoded as UTF-8. A missing extra
        // becomes the text "null", for example "packno=null".
        for (Iterator it = params.keySet().iterator(); it.hasNext(); ) {
            String key = (String) it.next();
            postData += key + "=" + Uri.encode(params.get(key));
            // separate the parameters with '&'
            if (it.hasNext()) {
                postData += "&";
            }
            Logger.lg(key + " : " + params.get(key));
        }
        // The body is sent as a form POST. After Uri.encode only ASCII remains, so the charset
        // getBytes uses does not change the bytes.
        wv.postUrl(baseUrl, postData.getBytes());
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.submit_delivery_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        wv = (BridgeWebView) findViewById(R.id.sfm_wv);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        // JavaScript must be on for the page to reach the bridge handler registered in
        // bindListener.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void bindListener() {
        wv.registerHandler("submitdelivery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // An empty payload skips the payment screen, but the page still gets a reply.
                if (!data.isEmpty()) {
                    // The payload must be a JSON object with a deliveryid field. Its value is
                    // passed as the payment ids, with pay type 5.
                    JSONObject jsonObject = JSON.parseObject(data);
                    String deliveryId = jsonObject.getString("deliveryid");
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("pay_ids", deliveryId);
                    intent.putExtra("pay_type", 5);
                    startActivity(intent);
                }

                // The reply text is fixed and carries no result back to the page.
                function.onCallBack("submitFromWeb exe, response data 中文 from Java");
            }
        });
    }

    /**
     * Adds nothing to BridgeWebViewClient beyond passing the web view to its constructor.
     */
    class SfmPayWebClient extends BridgeWebViewClient {

        public SfmPayWebClient(BridgeWebView webView) {
            super(webView);
        }

    }
}
