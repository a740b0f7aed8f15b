/*
 * Opens a mall invoice for one delivery in a web view. onCreate reads the delivery id and requests
 * the invoice page address. When that response arrives, the page is loaded by POSTing the stored
 * uid and the delivery id as a form body.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 *  非Buy For Me订单下载Invoice界面
 */
public class BuyForMeMallInvoiceWebActivity extends BaseActivity {
    public static final String EXTRA_DELIVERYID = "deliveryid";
    private BridgeWebView wv;
    private static final int IDEN_WEB_URL = 100;
    private String deliveryid = "";
    /**
     * Form fields for the POST. It is kept as a field, so repeated responses overwrite the same
     * two keys.
     */
    private Map<String, String> map = new HashMap<>();
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_mall_invoice_web);
        initView();
        bindListener();
        // Read before the request goes out, so it is set by the time the response builds the body.
        deliveryid = getIntent().getStringExtra(EXTRA_DELIVERYID);
        ShoppingRequest.requestMallInvoiceUrl(mContext, this, IDEN_WEB_URL);
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.Invoice_text);
        wv = (BridgeWebView) findViewById(R.id.mall_invoice_wv);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);
        wv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void bindListener() {

    }



    @Override
    public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
        super.onRequestConnSuccess(jsonObj, identityId);
        if (identityId == IDEN_WEB_URL) {
            String webUrl = MemberParser.parseSubmitOrderBaseUrl(mContext, jsonObj);
            // uid comes from saved preferences, not from the intent.
            map.put("uid", PreferencesUtils.getString(mContext, "uid"));
            map.put("deliveryid", deliveryid);
            String postData = "";
            String uid = "";
            // Joins the entries as key=value pairs with "&" only between them: uid "42" and
            // delivery "7" give "uid=42&deliveryid=7". A HashMap has no fixed order, so the two
            // pairs may come out reversed.
            for (Iterator<String> iter = map.keySet().iterator(); iter.hasNext(); ) {
                uid = iter.next();
                postData += uid + "=" + map.get(uid);
                if (iter.hasNext()) {
                    postData += "&";
                }
                Logger.lg(uid + " : " + map.get(uid));
            }
            // The page is requested with POST, so uid and deliveryid reach it as form data and not
            // in the URL.
            wv.postUrl(webUrl, postData.getBytes());
        }
    }
}
