/*
 * Shows a help page in a JavaScript-enabled web view, chosen by the "count" string extra that
 * onCreate reads before initView runs. Values "1" and "3" open the same tips page under the
 * help-tips title, while "2" and "4" open the same care page under the know-more or care title.
 * For any other value no page is loaded and no title is set.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShipForMeSubmitKonwMoreWebActivity extends BaseActivity{
    private BridgeWebView webView;
    private String counts;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ship_for_me_submit_konw_more);
        counts = getIntent().getStringExtra("count");
        initView();
    }

    @Override
    public void initView() {
        // Zoom works by pinch only: built-in zoom is on while the on-screen zoom buttons stay
        // hidden.
        webView = (BridgeWebView) findViewById(R.id.bfm_submit_know_more_wv);
        //设置WebView属性
        webView.getSettings().setSupportZoom(true);          //支持缩放
        webView.getSettings().setBuiltInZoomControls(true);  //启用内置缩放装置
        webView.getSettings().setDisplayZoomControls(false); //禁用页面上的缩放装置
        webView.getSettings().setJavaScriptEnabled(true);    //启用JS脚本
        webView.getSettings().setDefaultTextEncodingName("utf-8");

        // The title and status bar colour are set inside each branch, so an unmatched value also
        // leaves the header in its default state.
        if (counts.equals("1")){
            setTitle(true, false, R.string.sfm_help_tips);
            //设置 Android 状态栏的颜色
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            webView.loadUrl("https://www.store.example/appweb/help/tips?type=zstatement");
        }else if (counts.equals("2")){
            setTitle(true, false, R.string.konw_more);
            //设置 Android 状态栏的颜色
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            webView.loadUrl("https://www.store.example/appweb/help?item=sgcare");
        }else if (counts.equals("3")){
            setTitle(true, false, R.string.sfm_help_tips);
            //设置 Android 状态栏的颜色
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            webView.loadUrl("https://www.store.example/appweb/help/tips?type=zstatement");
        }else if (counts.equals("4")){
            setTitle(true, false, R.string.sgcare_text);
            //设置 Android 状态栏的颜色
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            webView.loadUrl("https://www.store.example/appweb/help?item=sgcare");
        }


    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int requestCode) {
        super.onRequestConnSuccess(result, requestCode);
    }
}
