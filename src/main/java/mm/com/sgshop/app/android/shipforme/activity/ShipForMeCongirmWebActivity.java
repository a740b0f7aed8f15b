/*
 * Displays a ship-for-me confirmation page whose HTML and base URL arrive as intent extras,
 * rendering the markup in an in-app WebView with JavaScript enabled.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMeCongirmWebActivity extends BaseActivity {
    public static final String EXTRA_HTML_CONTENT = "html_content";
    public static final String EXTRA_BASE_URL = "base_url";

    private WebView wv;
    private String htmlContent = "";
    private String baseUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_congirm_web);
        // getStringExtra returns null when an extra is absent, so these assignments replace the
        // empty-string defaults with null whenever the launching intent omits either extra.
        htmlContent = getIntent().getStringExtra(EXTRA_HTML_CONTENT);
        baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);
        initView();
    }

    @Override
    public void initView() {
        StatusBarCompat2.setStatusBarColor(ShipForMeCongirmWebActivity.this, StatusBarCompat2.COLOR_HEADER);
        setTitle(true, false, R.string.submit_delivery_text);
        wv = (WebView) findViewById(R.id.sfm_confirm_wv);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.setWebViewClient(new WebViewClient()); // 不使用系统浏览器打开处理控件内重定向事件

        wv.getSettings().setDefaultTextEncodingName("utf-8");
        // The base URL lets relative links, scripts and images inside the supplied HTML resolve
        // against the server; the trailing null means no history URL is recorded.
        wv.loadDataWithBaseURL(baseUrl, htmlContent, "text/html", "utf-8", null);
    }

    @Override
    public void bindListener() {

    }
}
