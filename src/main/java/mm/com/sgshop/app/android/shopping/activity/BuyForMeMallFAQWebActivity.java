/*
 * Shows the FAQ page for mall orders that are not Buy For Me. onCreate sets up the web view and
 * then asks the server for the page address. The response, tagged IDEN_FAQ_URL, is parsed into a
 * URL and loaded.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.BuyForMeRequest;

/**
 * 非Buy For Me 商城订单的FAQ界面
 */
public class BuyForMeMallFAQWebActivity extends BaseActivity {

    /**
     * Identity of the FAQ-URL request; onRequestConnSuccess ignores responses with any other
     * identity.
     */
    private static final int IDEN_FAQ_URL = 100;
    private BridgeWebView wv;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_mall_faqweb);
        initView();
        bindListener();
        // Sent after initView, so wv exists by the time the response arrives.
        BuyForMeRequest.requestMallFaqUrl(mContext, this,IDEN_FAQ_URL);
    }

    @Override
    public void initView() {
        setTitle(true,false,R.string.faq_text);
        wv = (BridgeWebView) findViewById(R.id.mall_faq_wv);
        // Pinch zoom is on while the on-screen zoom buttons stay hidden; JavaScript is enabled for
        // the loaded page.
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebChromeClient(new WebChromeClient());

    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObj, int identityId) {
        super.onRequestConnSuccess(jsonObj, identityId);
        if (identityId == IDEN_FAQ_URL) {
            String faqUrl = MemberParser.parseSubmitOrderBaseUrl(mContext, jsonObj);
            wv.loadUrl(faqUrl);
        }
    }
}
