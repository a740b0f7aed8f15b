/*
 * Shows a parcel invoice page in a BridgeWebView by sending a form POST to the URL passed in the
 * intent. onCreate reads the invoice URL, delivery id and base URL, builds a key=value body from
 * the stored uid and the delivery id, and posts it. The swipe layout is kept disabled, and each
 * request callback stops it and disables it again. An HTML content response with code 100 is
 * loaded into the web view, with relative links resolved against the base URL.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 集运仓的发货清单，用网页展示
 */

public class ShipForMeParcelInvoiceWebActivity extends BaseActivity {
    public static final String EXTRA_INVOICE_URL = "invoice_url";
    public static final String EXTRA_DELIVERYID = "deliveryId";
    /**
     * Request code matched in onRequestHtmlContentSuccess before its HTML is loaded.
     */
    private static final int IDEN_INVOICE_CONTENT = 100;
    public static final String EXTRA_BASE_URL = "base_url";
    private String invoiceUrl = "";
    private String deliveryId = "";
    private String baseUrl = "";

    private BridgeWebView wv;
    private SwipeRefreshLayout srl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_parcel_invoice_web);
        invoiceUrl = getIntent().getStringExtra(EXTRA_INVOICE_URL);
        deliveryId = getIntent().getStringExtra(EXTRA_DELIVERYID);
        baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);
        // initView must run first, because it assigns srl and wv, which the next lines use.
        initView();
        // Disabled so a pull cannot start a refresh on this page.
        srl.setEnabled(false);
        // HashMap does not fix iteration order, so uid and deliveryid may appear in either order
        // in the body.
        Map<String,String> map = new HashMap<>();
        map.put("uid", PreferencesUtils.getString(mContext,"uid"));
        map.put("deliveryid",deliveryId);
        //拼接POST参数 key=value&key=value
        Iterator<String> iterator = map.keySet().iterator();
        String param = "";
        // Joins the pairs with "&" between them: a uid of "7" and a deliveryid of "12" give
        // "uid=7&deliveryid=12" or "deliveryid=12&uid=7".
        while(iterator.hasNext()){
            String key = iterator.next();
            param = param + key + "=" + map.get(key);
            if(iterator.hasNext()){
                param = param + "&";
            }
        }
        // The body is encoded with the platform default charset.
        wv.postUrl(invoiceUrl, param.getBytes());
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(this,StatusBarCompat2.COLOR_HEADER);
        setTitle(true,false,R.string.Invoice_text);
        wv = (BridgeWebView) findViewById(R.id.sfm_invoice_wv);
        wv.setWebChromeClient(new WebChromeClient());
        // JavaScript is turned on so the invoice page's scripts can run.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setBlockNetworkImage(false);
        wv.setWebChromeClient(new WebChromeClient());
        srl = (SwipeRefreshLayout) findViewById(R.id.sfm_invoice_srl);
        srl.setColorSchemeResources(R.color.color_submit_order_tab_baseline);
    }

    @Override
    public void bindListener() {

    }

    @Override
    protected void onResume() {
        super.onResume();

    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int requestCode) {
        super.onRequestConnSuccess(json, requestCode);
        srl.setRefreshing(false);
        srl.setEnabled(false);
    }

    @Override
    public void onRequestHtmlContentSuccess(String data, int requestCode) {
        super.onRequestHtmlContentSuccess(data, requestCode);
        srl.setRefreshing(false);
        srl.setEnabled(false);
        if(requestCode == IDEN_INVOICE_CONTENT){
            // The base URL lets relative links and resources in the HTML string resolve.
            wv.loadDataWithBaseURL(baseUrl, data, "text/html", "utf-8", null);
        }
    }
}
