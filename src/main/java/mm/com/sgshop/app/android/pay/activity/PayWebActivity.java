/*
 * Opens an online payment page in a JavaScript-bridged WebView. onCreate gathers the user id and
 * payment options into form parameters, adding card fields when the card flag is true, then POSTs
 * them to BASE_URL plus the passed path. initView must run after onlinePayMethod is read, because
 * it picks the title from it. It must also run before the POST, because it assigns wv. The page
 * reports completion through the "payback" bridge handler, which returns the user to the index
 * screen flagged as paid.
 */
package mm.com.sgshop.app.android.pay.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;

import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.activity.SGIndexActivity;
import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class PayWebActivity extends BaseActivity {

    private BridgeWebView wv;
    /**
     * Defaults to true when the caller omits EXTRA_IS_CARD, so card fields are sent unless the
     * extra is set to false.
     */
    private boolean isHasCard = true;


    public static final String EXTRA_URL = "url";
    public static final String EXTRA_CARDNO = "cardno";
    public static final String EXTRA_CVV2 = "cvv2";
    public static final String EXTRA_IS_BAL = "usebalance";
    public static final String EXTRA_ONLINE_SLE = "onlineselection";
    public static final String EXTRA_PAY_MODEL = "pay_model";
    public static final String EXTRA_IDS = "ids";
    public static final String EXTRA_IS_CARD = "is_card";
    private String onlinePayMethod;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_web);

        isHasCard = getIntent().getBooleanExtra(EXTRA_IS_CARD, true);

        // Keys here are the literal form field names. EXTRA_IS_BAL, EXTRA_ONLINE_SLE and EXTRA_IDS
        // match their field names, while the pay model goes out as "paymodel", not "pay_model".
        Map<String, String> params = new HashMap<String, String>();
        params.put("uid", PreferencesUtils.getString(mContext, "uid", ""));
        params.put(EXTRA_IS_BAL, getIntent().getStringExtra(EXTRA_IS_BAL));
        onlinePayMethod = getIntent().getStringExtra(EXTRA_ONLINE_SLE);
        params.put(EXTRA_ONLINE_SLE, onlinePayMethod);
        params.put("paymodel", getIntent().getStringExtra(EXTRA_PAY_MODEL));
        params.put("ids", getIntent().getStringExtra(EXTRA_IDS));

        if (isHasCard) {
            params.put("cvv2", getIntent().getStringExtra(EXTRA_CVV2));
            params.put("cardno", getIntent().getStringExtra(EXTRA_CARDNO));
        }

        // Joins the pairs as key=value with "&" added only when another key follows, and values
        // are concatenated as given. HashMap iteration order is unspecified, so field order in the
        // body is not fixed.
        String postUrl = "";
        Iterator iter = params.keySet().iterator();
        while (iter.hasNext()) {
            String key = (String) iter.next();
            postUrl += key + "=" + params.get(key);
            if (iter.hasNext())
                postUrl += "&";
            // card data is masked in the log
            Logger.lg(key + " : " + (EXTRA_CVV2.equals(key) || EXTRA_CARDNO.equals(key) ? "***" : params.get(key)));
        }

        initView();

        // The body bytes come from String.getBytes(), so they use the platform default charset.
        wv.postUrl(ParserParams.BASE_URL + getIntent().getStringExtra(EXTRA_URL), postUrl.getBytes());
        // JavaScript on the page calls "payback". The handler clears activities above the index
        // screen, reuses it through SINGLE_TOP, passes is_pay=true, and replies to the page's
        // callback with a fixed string.
        wv.registerHandler("payback", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Intent intent = new Intent(mContext, SGIndexActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                intent.putExtra("is_pay", true);
                startActivityFromTop(intent);
                function.onCallBack("123");
            }
        });
    }

    @Override
    public void initView() {
        // onlinePayMethod must be non-null here. "1" and "7" each select their own title string,
        // and any other value uses the default payment title.
        if (onlinePayMethod.equals("1")) {
            setTitle(true, false, R.string.visa_card_text);
        } else if (onlinePayMethod.equals("7")) {
            setTitle(true, false, R.string.wave_money_text);
        } else {
            setTitle(true, false, R.string.visa_mastercard_pay);
        }
        wv = (BridgeWebView) findViewById(R.id.pay_online_wv);
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setJavaScriptEnabled(true);
        WebSettings settings = wv.getSettings();
        settings.setBuiltInZoomControls(true);
        settings.setUseWideViewPort(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        settings.setLoadWithOverviewMode(true);

        wv.setWebChromeClient(new WebChromeClient());
    }

    @Override
    public void bindListener() {

    }
}
