/*
 * Opens a payment page by POSTing top-up parameters to a URL taken from the launching intent, then
 * waits for the page to call back through a JavaScript bridge. onCreate reads the extras and fills
 * the shared map with uid, amount and payment type, plus card fields when is_card is set. It then
 * serialises the map into a form body and posts it. initView must run first because it assigns wv.
 * When the page calls the "payback" bridge handler, the activity returns to SGIndexActivity with
 * the pay-failure flag set.
 */
package mm.com.sgshop.app.android.topup.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ImageButton;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class TopUpWebActivity extends BaseActivity {

    public static final String EXTRA_BASE_URL = "base_url";
    public static final String EXTRA_AMOUNT = "extra_amount";
    public static final String EXTRA_CVV2 = "extra_cvv2";
    public static final String EXTRA_CARDNO = "extra_cardno";
    public static final String EXTRA_IS_CARD = "is_card";
    public static final String EXTRA_TYPE = "extra_type";
    /**
     * Assigned in initView; every use in onCreate depends on initView having run before it.
     */
    private BridgeWebView wv;
    private String baseUrl = "";
    private String amount = "";
    private String paymenttype = "";
    private String cvv2 = "";
    private String cardno = "";
    private boolean isHasCard = false;
    /**
     * Holds the POST parameters. HashMap keeps no fixed key order, so the order of pairs in the
     * body is not defined.
     */
    private Map<String, String> map = new HashMap<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_top_up_web);
        baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);
        amount = getIntent().getStringExtra(EXTRA_AMOUNT);
        paymenttype = getIntent().getStringExtra(EXTRA_TYPE);
        isHasCard = getIntent().getBooleanExtra(EXTRA_IS_CARD, false);
        map.put("uid", PreferencesUtils.getString(mContext, "uid"));
        map.put("amount", amount);
        map.put("paymenttype", paymenttype);
        initView();
        bindListener();
        // Card fields are added before the map is serialised, so they reach the body. When is_card
        // is false they are left out of the map entirely rather than sent empty.
        if (isHasCard) {
            cvv2 = getIntent().getStringExtra(EXTRA_CVV2);
            cardno = getIntent().getStringExtra(EXTRA_CARDNO);
            map.put("cvv2", cvv2);
            map.put("cardno", cardno);
        }
        // Joins the entries as key=value pairs and adds "&" only when another key follows. For
        // example, uid, amount and paymenttype give three pairs and two ampersands, in the map's
        // iteration order. An extra missing from the intent is concatenated as the text "null".
        Iterator<String> iter = map.keySet().iterator();
        String extra = "";
        while (iter.hasNext()) {
            String key = iter.next();
            extra += key + "=" + map.get(key);
            if (iter.hasNext()) {
                extra += "&";
            }
            // card data is masked in the log
            boolean sensitive = "cvv2".equals(key) || "cardno".equals(key);
            Logger.lg(key + " : " + (sensitive ? "***" : map.get(key)));
        }
        // getBytes uses the platform default charset to encode the form body.
        wv.postUrl(baseUrl, extra.getBytes());
        wv.setDefaultHandler(new DefaultHandler());
        // The page calls "payback" to leave the web flow. CLEAR_TOP together with SINGLE_TOP
        // removes the activities above an existing SGIndexActivity and delivers the intent to that
        // instance. The bridge callback then answers the page with a fixed string.
        wv.registerHandler("payback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(TopUpWebActivity.this, SGIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("extra_is_pay_failure", true);
                startActivityNoAnim(intent);
                function.onCallBack("123");
            }
        });
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.top_top_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        wv = (BridgeWebView) findViewById(R.id.topup_wv);
        // 设置可以支持缩放
        wv.getSettings().setSupportZoom(true);
        // 设置出现缩放工具
        wv.getSettings().setBuiltInZoomControls(true);
        // Pinch zoom stays active while the on-screen zoom buttons are hidden.
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setJavaScriptEnabled(true); // 设置支持Javascript
        wv.getSettings().setBuiltInZoomControls(true); // 设置显示缩放按钮
        // A wide viewport with overview mode lays the page out at its declared width and starts
        // zoomed out to fit the screen.
        wv.getSettings().setUseWideViewPort(true);
        wv.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN); // 支持内容重新布局
        wv.getSettings().setLoadWithOverviewMode(true);
        // Enables DOM storage, so pages can use localStorage and sessionStorage.
        wv.getSettings().setDomStorageEnabled(true);
    }

    @Override
    public void bindListener() {
        // BridgeWebViewClient gets the same web view so it can intercept the bridge's message
        // URLs. Without it, the handlers registered in onCreate would not receive calls from the
        // page.
        wv.setWebViewClient(new TopUpWebClient(this.wv));

    }

    @Override
    public void onHeaderLeftClick() {
        onBackPressed();
    }

    /**
     * Shows the close button only while the web view has history to go back through. Its click
     * goes to onBackPressed, like the header's left button.
     */
    private void showCancelPic() {
        ImageButton ibtn = (ImageButton) findViewById(R.id.header_x_ib);
        if (wv.canGoBack()) {
            ibtn.setVisibility(View.VISIBLE);
            ibtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });
        } else {
            ibtn.setVisibility(View.GONE);
        }
    }

    /**
     * Adds no overrides, so it behaves exactly as BridgeWebViewClient.
     */
    class TopUpWebClient extends BridgeWebViewClient {

        public TopUpWebClient(BridgeWebView paramWebView) {
            super(paramWebView);
        }
    }
}
