/*
 * Shows a banner's web page with its title in the header, taking both from the "extra_title" and
 * "extra_url" intent extras. Back presses step through the page's history before closing the
 * screen.
 */
package mm.com.sgshop.app.android.index.activity;

import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BannerDetailWebActivity extends BaseActivity {

    private WebView mBannerDetailWebView;

    private String mBannerUrl = "";
    private String mBannerTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_banner_detail_web);

        mBannerTitle = getIntent().getStringExtra("extra_title");
        mBannerUrl = getIntent().getStringExtra("extra_url");
        setTitle(true, false, mBannerTitle);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        mBannerDetailWebView = (WebView) findViewById(R.id.id_banner_detail_wv);
        // Enables JavaScript and pinch zoom while hiding the on-screen zoom buttons.
        mBannerDetailWebView.getSettings().setJavaScriptEnabled(true);
        mBannerDetailWebView.getSettings().setBuiltInZoomControls(true);
        mBannerDetailWebView.getSettings().setSupportZoom(true);
        mBannerDetailWebView.getSettings().setDisplayZoomControls(false);
        mBannerDetailWebView.setWebChromeClient(new WebChromeClient());
        // A plain WebViewClient keeps followed links inside this view instead of handing them to
        // an external browser.
        mBannerDetailWebView.setWebViewClient(new WebViewClient());
        mBannerDetailWebView.loadUrl(mBannerUrl);

    }


    @Override
    public void onBackPressed() {
        // Walks back through pages visited in the view first; only at the first page does back
        // close the activity.
        if (mBannerDetailWebView.canGoBack()) {
            mBannerDetailWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }
}
