/*
 * Shows a JavaScript-enabled WebView titled with the SG care string and, once the view is set up,
 * asks the server for the help page URL under the key "sgcare". The reply arrives in
 * onRequestConnSuccess keyed by IDEN_HELP_URL, which passes it on to BaseActivity.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.request.ShoppingRequest;

public class BuyForMeShoppingSGcareActivity extends BaseActivity {
    private static final int IDEN_HELP_URL = 100;
    private WebView sgCareWv;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_shopping_sgcare);
        initView();
        ShoppingRequest.getHelpWebUrl(mContext,this,"sgcare",IDEN_HELP_URL);
    }

    @Override
    public void initView() {
        setTitle(true,false,R.string.sgcare_text);
        sgCareWv = (WebView)findViewById(R.id.sgcare_wv);
        sgCareWv.getSettings().setJavaScriptEnabled(true);
        // Setting a plain WebViewClient makes this WebView load followed links itself instead of
        // handing them to another app.
        sgCareWv.setWebViewClient(new WebViewClient());
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int requestCode) {
        super.onRequestConnSuccess(result, requestCode);
    }

    @Override
    public void bindListener() {

    }
}
