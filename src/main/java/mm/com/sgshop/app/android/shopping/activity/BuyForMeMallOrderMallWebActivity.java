/*
 * Shows the delivery-method web page for a third-party mall order and passes the order on to
 * payment. onCreate requests the page address, and the response, tagged IDEN_MALL_URL, is loaded
 * by POSTing uid, cart ids and active type. When the page calls the "submitmallorder" bridge
 * handler with JSON that holds "mallorderid", the screen starts PaymentActivity for that id with
 * pay type 7 and closes itself. initView must run before bindListener, because the handler is
 * registered on the web view that initView creates.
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
import mm.com.sgshop.app.data.request.RequestIdentify;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * 第三方商场订单跳转配送方式界面
 */
public class BuyForMeMallOrderMallWebActivity extends BaseActivity {
    private String shipType = "";
    public static final String EXTRA_SHIP_TYPE = "ship_type";
    public static final String EXTRA_ACTIVE_TYPE = "active_type";
    public static final String EXTRA_CARTIDS = "cartids";

    private String activeType = "";
    private String cartids = "";
    private BridgeWebView wv;
    /**
     * Form fields for the POST, filled when the URL response arrives: uid, cartids and activeType.
     */
    private Map<String,String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_mall_order_mall_web);
        initView();
        bindListener();
        // Extras are read after bindListener. They are used only when the IDEN_MALL_URL response
        // builds the POST body.
        shipType = getIntent().getStringExtra(EXTRA_SHIP_TYPE);
        activeType = getIntent().getStringExtra(EXTRA_ACTIVE_TYPE);
        cartids = getIntent().getStringExtra(EXTRA_CARTIDS);
        // Identity IDEN_MALL_URL marks the delivery-URL response, and must match the check in
        // onRequestConnSuccess.
        ShoppingRequest.requestMallDeliveryUrl(this,this,RequestIdentify.IDEN_MALL_URL);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.delivery_method_text);
        wv = (BridgeWebView) findViewById(R.id.mall_order_wv);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        // JavaScript and DOM storage are on; the bridge handler below is reached from the page's
        // JavaScript.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void bindListener() {
        // Registered in onCreate before any page is loaded, so the handler is in place when the
        // page calls it.
        wv.registerHandler("submitmallorder", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                // An empty payload is ignored and the screen stays open.
                if (!data.isEmpty()){
                    JSONObject js = JSON.parseObject(data);
                    String mallorderid = js.getString("mallorderid");
                    Intent it = new Intent(mContext,PaymentActivity.class);
                    // The mall order id becomes the payment target, and pay_type 7 is passed to
                    // PaymentActivity as it is.
                    it.putExtra("pay_ids",mallorderid);
                    it.putExtra("pay_type", 7);
                    startActivity(it);
                    // finish() removes this screen, so leaving the payment screen does not return
                    // to the delivery page.
                    finish();
                }

            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
        super.onRequestConnSuccess(jsonObj, identityId);
       if (identityId == RequestIdentify.IDEN_MALL_URL){
           // The address is read with parseDailyCheckBaseUrl, a different parser from the one the
           // FAQ and invoice screens use.
           String deliveryUrl = MemberParser.parseDailyCheckBaseUrl(mContext,jsonObj);
           map.put("uid", PreferencesUtils.getString(mContext, "uid"));
           map.put("cartids",cartids);
           map.put("activeType",activeType);
           String postData = "";
           String uid = "";
           Logger.lg(deliveryUrl);
           // Builds "key=value" pairs joined by "&", such as "uid=42&cartids=5&activeType=1", in
           // whatever order the HashMap yields, and logs each pair.
           for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext(); ) {
               uid = iter.next();
               Logger.lg(uid+"     "+map.get(uid));
               postData += uid + "=" + map.get(uid);
               if (iter.hasNext()) {
                   postData += "&";
               }
           }
           // Sent as a POST, so the page receives uid, cart ids and active type as form data
           // rather than in the URL.
           wv.postUrl(deliveryUrl, postData.getBytes());

       }
    }
}
