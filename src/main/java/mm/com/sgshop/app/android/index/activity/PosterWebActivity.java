/*
 * Shows a web page, given by the "Poster_Url" extra, in a JavaScript bridge web view. Pages can
 * call the "GoodsDetail" handler to open a goods detail screen. The handler answers the page,
 * reads "goodsurl" from the JSON data, starts GoodsDetailActivity with it and closes this screen.
 * All setup happens in onCreate before the URL is loaded.
 */
package mm.com.sgshop.app.android.index.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebChromeClient;

import com.alibaba.fastjson.JSON;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.BridgeWebViewClient;
import com.github.lzyzsd.jsbridge.CallBackFunction;
import com.github.lzyzsd.jsbridge.DefaultHandler;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.shopping.activity.GoodsDetailActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class PosterWebActivity extends BaseActivity {

    private BridgeWebView mBridgeWebView;
    private String mPosterUrl = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_poster_web);

        setTitle(true, false, R.string.theme_text);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        mBridgeWebView = (BridgeWebView) this.findViewById(R.id.id_poster_webView);
        mPosterUrl = getIntent().getStringExtra("Poster_Url");

        // Starts at 120 percent. Pinch and double-tap zoom are on but the on-screen zoom buttons
        // are hidden.
        mBridgeWebView.setInitialScale(120);
        mBridgeWebView.getSettings().setJavaScriptEnabled(true);
        mBridgeWebView.getSettings().setBuiltInZoomControls(true);
        // 设置支持双击和手势缩放
        mBridgeWebView.getSettings().setSupportZoom(true);
        // 设置不使用系统缩放控制器
        mBridgeWebView.getSettings().setDisplayZoomControls(false);
        mBridgeWebView.setDefaultHandler(new MyHandler());
        // BridgeWebViewClient is built on this view, so the bridge can pass messages between the
        // page and the registered handlers.
        mBridgeWebView.setWebViewClient(new BridgeWebViewClient(mBridgeWebView));

        mBridgeWebView.setWebChromeClient(new WebChromeClient());
        mBridgeWebView.registerHandler("GoodsDetail", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                Log.d("TAG", "handler = GoodsDetail, data from web = " + data);
                // The reply is sent before the data is checked, so the page gets an answer even
                // when nothing is opened.
                function.onCallBack("Get GoodsDetail");
                if (TextUtils.isEmpty(data)) {
                    return;
                }
                // The data must be a JSON object; an empty or absent "goodsurl" ends the call
                // without leaving this screen.
                String goodsUrl = JSON.parseObject(data).getString("goodsurl");
                if (TextUtils.isEmpty(goodsUrl)) {
                    return;
                }
                Intent intent = new Intent(PosterWebActivity.this, GoodsDetailActivity.class);
                intent.putExtra("extra_url", goodsUrl);
                startActivity(intent);
                // The poster screen closes, so going back from the goods detail skips it.
                finish();
            }
        });
        mBridgeWebView.loadUrl(mPosterUrl);
    }

    @Override
    public void initView() {

    }

    @Override
    public void bindListener() {

    }

    /**
     * Set as the bridge's default handler. It keeps DefaultHandler's behaviour and also logs the
     * data it receives.
     */
    public class MyHandler extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            super.handler(data, function);
            Log.d("TAG", "my handler" + data);
        }
    }
}
