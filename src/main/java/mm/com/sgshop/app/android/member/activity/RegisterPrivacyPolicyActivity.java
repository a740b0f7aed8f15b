/*
 * Shows the registration terms or the privacy page in a WebView, chosen by the EXTRA_START_TYPE
 * extra. "0" loads the terms title and page, and any other value loads the privacy ones. Back
 * first walks the WebView history before leaving the screen.
 */
package mm.com.sgshop.app.android.member.activity;

import android.os.Bundle;
import android.webkit.WebView;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseRegisterWithNewpassActivity;

public class RegisterPrivacyPolicyActivity extends BaseRegisterWithNewpassActivity {




    /**
     * Extra key read in onCreate. Callers pass "0" for terms and "1" for privacy.
     */
    public static final String EXTRA_START_TYPE = "start_type";

    private WebView wv;
    /**
     * The default is overwritten in onCreate by the extra before initView reads it.
     */
    private String startType = "0";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_privacy_policy);
        startType = getIntent().getStringExtra(EXTRA_START_TYPE);
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        wv = (WebView) findViewById(R.id.register_service_wv);
        if (startType.equals("0")) {
            setRegisterTitle(true, getStringRes(R.string.register_term_text));
            wv.loadUrl("http://www.store.example/appweb/help?item=regterms");
        } else {
            setRegisterTitle(true, getStringRes(R.string.register_privacy_text));
            wv.loadUrl("http://www.store.example/appweb/help?item=regservice");
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int method) {
        super.onRequestConnSuccess(json, method);

    }
    @Override
    public void onBackPressed() {
        // Back moves through pages opened inside the WebView first. The screen closes only when
        // there is no history left.
        if(wv.canGoBack()){
            wv.goBack();
        }else{
            super.onBackPressed();
            finish();
        }
    }
}
