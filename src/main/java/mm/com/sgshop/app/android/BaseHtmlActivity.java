/*
 * Shows a web page in an AdvancedWebView, titled from the launching intent, by POSTing the saved
 * uid to the URL passed as an extra. onCreate reads the extras, configures the view, attaches the
 * client and then sends the POST. The client keeps every link inside the same view. After each
 * page finishes, a close button appears only while there is history to go back through. The
 * header's left button steps back through that history before leaving the screen.
 */
package mm.com.sgshop.app.android;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;

import im.delight.android.webview.AdvancedWebView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * html公共界面
 */
public class BaseHtmlActivity extends BaseActivity {

	public static final String EXTRA_BASE_URL = "base_url";

	public static final String EXTRA_HTML_TEXT = "html_text";

	public static final String EXTRA_TITLE = "title";


	private String baseUrl = "";

	private String htmlText = "";

	private String title = "";

	private AdvancedWebView wv;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_base_html);
		baseUrl = getIntent().getStringExtra(EXTRA_BASE_URL);
		htmlText = getIntent().getStringExtra(EXTRA_HTML_TEXT);
		title = getIntent().getStringExtra(EXTRA_TITLE);
		// initView must run before bindListener and before postUrl, because wv is only assigned
		// inside initView.
		initView();
		bindListener();
		// The body is form-encoded as uid=value, taken from preferences with an empty default when
		// no uid is saved.
		String params = "uid=" + PreferencesUtils.getString(mContext,"uid","");
		wv.postUrl(baseUrl,params.getBytes());
	}

	@Override
	public void initView() {
		setTitle(true,false,title);
		wv = (AdvancedWebView) findViewById(R.id.main_wv);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
		wv.getSettings().setDomStorageEnabled(true);
		wv.setGeolocationEnabled(false);
		// These AdvancedWebView switches sit alongside the WebSettings above, and all must be
		// applied before the first load at the end of onCreate.
		wv.setMixedContentAllowed(true);
		wv.setCookiesEnabled(true);
		wv.setThirdPartyCookiesEnabled(true);
	}

	@Override
	public void bindListener() {
		wv.setWebViewClient(new WebViewClient(){
			@Override
			public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
				Logger.lg(url);
				return super.shouldInterceptRequest(view, url);
			}
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

			@Override
			public void onPageFinished(WebView view, String url) {
				super.onPageFinished(view, url);
				// History is only checked once a load completes, so the close button reflects the
				// page now shown.
				showCancelPic();
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				super.onPageStarted(view, url, favicon);
			}
		});
	}

	@Override
	public void onHeaderLeftClick() {
		// Back through page history first; the screen itself is left only once there is no earlier
		// page.
		if (wv.canGoBack()) {
			wv.goBack();
		}else{
			onBackPressed();
		}
	}

	/**
	 * 显示叉叉图片，退出
	 */
	private void showCancelPic(){
		ImageButton ib_x = (ImageButton) findViewById(R.id.header_x_ib);
		// The listener is set again on every visible pass, but it always does the same thing: it
		// leaves the screen regardless of history.
		if (wv.canGoBack()){
			ib_x.setVisibility(View.VISIBLE);
			ib_x.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					onBackPressed();
				}
			});
		}else {
			ib_x.setVisibility(View.GONE);
		}
	}
}
