/*
 * Shows a shopping web page inside an in-app WebView, with back, forward, refresh and add-to-cart
 * controls around it. The page URL comes from the launching Intent. Each link click loads in the
 * same WebView, and the add-to-cart button hands the current page URL to GoodsDetailActivity. A
 * Timer thread posts a message every two seconds to a main-thread Handler, which injects
 * adBlockStr and runs its cleanAD function to hide page banners. The refresh icon spins from page
 * start to page finish, and a three-step guide overlay appears until the user has clicked through
 * it once.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import java.util.Timer;
import java.util.TimerTask;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.StringUtils;
import mm.com.sgshop.app.widget.GuideView;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class ShoppingWebActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys; of these, only URL is read in this class, in initWebView.
     */
    public static String TITLE = "title";
    public static String URL = "url";

    private String title = "";
    private String url = "";

    WebView wv;

    ImageView backIv, forwardIv;

    /**
     * Created in initWebView and cancelled in onDestroy; its task runs on the Timer's own thread,
     * so it only posts a message and never touches the WebView itself.
     */
    private Timer mTimer;
    private TimerTask mTimerTask;
    private ImageView progressIv;
    private Button addToCastBtn;
    private SGshopApplication application = SGshopApplication.getInstance();
    private int tag = 2;
    private boolean flag = false;
    private GuideView mGuideView, mLeftBackGuideView, mAddGuideView;

    private class MyTimerTask extends TimerTask {
        @Override
        public void run() {
            // Message.obtain takes a pooled Message; what is set to 1, but handleMessage does not
            // check it.
            Message message = Message.obtain();
            message.what = 1;
            messageHandler.sendMessage(message);
        }
    }

    /**
     * Built during instance setup on the main thread, so the no-argument constructor binds it to
     * the main Looper and handleMessage runs where WebView calls are allowed.
     */
    @SuppressLint("HandlerLeak")
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            Logger.lg("jsjsjs");

            // The definition is injected on every tick, before the call below, because a newly
            // loaded page starts without earlier scripts; without it, cleanAD would be undefined
            // after each navigation.
            wv.loadUrl("javascript:" + adBlockStr);

            wv.loadUrl("javascript:cleanAD()");
        }
    };

    private ImageView mRefreshIv, mLeftBackIv;

    Animation operatingAnim;

    /**
     * JavaScript defining cleanAD: it hides several banner and app-download elements found by
     * class name or id, forces the detail wrapper and the page element to display, and hides each
     * div inside the first scroll-content element whose inline z-index is 0. Every lookup is
     * checked before use, so a page lacking an element skips that part.
     */
    private String adBlockStr = "function cleanAD(){var thw_smartbanner=document.getElementsByClassName('thw-smartbanner')[0];if(typeof thw_smartbanner!='undefined')thw_smartbanner.style.display='none';var thw_promotion_app=document.getElementsByClassName('thw-promotion-app')[0];if(typeof thw_promotion_app!='undefined')thw_promotion_app.style.display='none';var thw_detail_wrap=document.getElementsByClassName('thw-detail-wrap')[0];if(typeof thw_detail_wrap!='undefined')thw_detail_wrap.style.display='block';var page=document.getElementById('page');if(page!=null)page.style.display='block';var scroll_content=document.getElementsByClassName('scroll-content')[0];if(typeof scroll_content!='undefined'){for(var i=0;i<scroll_content.getElementsByTagName('div').length;i++){var div_temp=scroll_content.getElementsByTagName('div')[i];if(typeof div_temp!='undefined'&&div_temp.style.zIndex=='0'){div_temp.style.display='none'}}}var J_BottomSmartBanner=document.getElementById('J_BottomSmartBanner');if(J_BottomSmartBanner!=null)J_BottomSmartBanner.style.display='none';var app_download_popup=document.getElementsByClassName('app-download-popup smally show')[0];if(typeof app_download_popup!='undefined')app_download_popup.style.display='none';var download_banner=document.getElementById('download_banner');if(download_banner!=null)download_banner.style.display='none';var welcome_app_download=document.getElementsByClassName('welcome-app-download')[0];if(typeof welcome_app_download!='undefined')welcome_app_download.style.display='none'}\n";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        transitionTag = 2;

        setContentView(R.layout.activity_shopping_web);

        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);

        initView();

        bindListener();

        // The guide keeps appearing on each visit until service_guide is stored as true, which
        // happens only at its last step; leaving earlier brings it back next time.
        if (!PreferencesUtils.getBoolean(ShoppingWebActivity.this, "service_guide", false)) {
            setGuideView();
        }
    }

    // 用户指引
    public void setGuideView() {

        // Three 50x50 pixel tip images, each picked by the app's Chinese-language flag, are drawn
        // beside the three highlighted controls.
        ImageView simplifiedTbRefreshIv = new ImageView(this);

        if (SGshopApplication.getInstance().isZh() == false) {
            simplifiedTbRefreshIv.setImageResource(R.mipmap.english_taobao_refresh);
        } else {
            simplifiedTbRefreshIv.setImageResource(R.mipmap.simplified_taobao_refresh);
        }
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(50, 50);
        simplifiedTbRefreshIv.setLayoutParams(layoutParams);

        ImageView simplifiedBackIv = new ImageView(this);

        if (SGshopApplication.getInstance().isZh() == false) {
            simplifiedBackIv.setImageResource(R.mipmap.english_into_taobao_back);
        } else {
            simplifiedBackIv.setImageResource(R.mipmap.simplified_into_taobao_back);
        }
        RelativeLayout.LayoutParams layoutParamsBack = new RelativeLayout.LayoutParams(50, 50);
        simplifiedBackIv.setLayoutParams(layoutParamsBack);

        ImageView simplifiedTbAddCartIv = new ImageView(this);

        if (SGshopApplication.getInstance().isZh() == false) {
            simplifiedTbAddCartIv.setImageResource(R.mipmap.english_into_taobao_addcart);
        } else {
            simplifiedTbAddCartIv.setImageResource(R.mipmap.simplified_into_taobao_addcart);
        }
        RelativeLayout.LayoutParams layoutParamsAdd = new RelativeLayout.LayoutParams(50, 50);
        simplifiedTbAddCartIv.setLayoutParams(layoutParamsAdd);

        // The steps chain through click callbacks: refresh icon, then back arrow, then add-to-cart
        // button. The callbacks read mLeftBackGuideView and mAddGuideView only when clicked, after
        // this method has built both.
        mGuideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(progressIv)
                .setCustomGuideView(simplifiedTbRefreshIv)
                .setDirction(GuideView.Direction.LEFT_BOTTOM)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mGuideView.hide();

                        mLeftBackGuideView.show();
                    }
                })
                .build();

        mGuideView.show();

        mLeftBackGuideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(mLeftBackIv)
                .setCustomGuideView(simplifiedBackIv)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mLeftBackGuideView.hide();

                        mAddGuideView.show();
                    }
                })
                .build();

        mAddGuideView = GuideView.Builder
                .newInstance(this)
                .setTargetView(addToCastBtn)
                .setCustomGuideView(simplifiedTbAddCartIv)
                .setDirction(GuideView.Direction.TOP)
                .setShape(GuideView.MyShape.CIRCULAR)
                .setRadius(80)
                .setBgColor(getResources().getColor(R.color.shadow))
                .setOnclickListener(new GuideView.OnClickCallback() {
                    @Override
                    public void onClickedGuideView() {
                        mAddGuideView.hide();
                        // Only this final step marks the guide as done.
                        PreferencesUtils.putBoolean(ShoppingWebActivity.this, "service_guide", true);
                    }
                })
                .build();
    }

    @Override
    public void initView() {

        setHeaderLeft(R.mipmap.sgshop_x_pic);

        setTitle(true, true, "");

        setHeaderRight(R.mipmap.bfm_web_refresh_pic);

        mRefreshIv = (ImageView) findViewById(R.id.header_x_ib);
        // mLeftBackIv and backIv come from the same id, so the guide's second step highlights the
        // back arrow used for navigation.
        mLeftBackIv = (ImageView) findViewById(R.id.shopping_goback_iv);

        // The header's right image serves as both the loading spinner and the reload button.
        progressIv = (ImageView) findViewById(R.id.header_right_ib);

        addToCastBtn = (Button) findViewById(R.id.add_to_cast_btn);

        backIv = (ImageView) findViewById(R.id.shopping_goback_iv);
        forwardIv = (ImageView) findViewById(R.id.shopping_goforward_iv);
        wv = (WebView) findViewById(R.id.shopping_wv);

        initWebView();

        // 加载动画
        operatingAnim = AnimationUtils.loadAnimation(this, R.anim.rotate);
        LinearInterpolator lin = new LinearInterpolator();
        operatingAnim.setInterpolator(lin);
        // This spin covers the first load that initWebView has just begun; onPageFinished clears
        // it.
        progressIv.startAnimation(operatingAnim);

    }

    private void initWebView() {
        url = getIntent().getStringExtra(URL);

        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        // JavaScript must be enabled for the injected cleanAD script to run; DOM storage lets
        // pages that use localStorage work.
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setDomStorageEnabled(true);

        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);

        wv.loadUrl(url);

        mTimer = new Timer();
        mTimerTask = new MyTimerTask();
        // First cleanup tick after 1000 ms, then one every 2000 ms for the Activity's lifetime,
        // whatever page is showing.
        mTimer.schedule(mTimerTask, 1000, 2000);
    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int identify) {
        super.onRequestConnSuccess(result, identify);
    }

    @Override
    protected void onDestroy() {
        // Cancel the timer first, then drop messages already queued, so no tick reaches the
        // WebView after destruction; mTimer is always set during onCreate.
        mTimer.cancel();
        messageHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void bindListener() {
        addToCastBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, GoodsDetailActivity.class);
                // The current URL, which differs from the Intent URL after in-page navigation, is
                // passed as extra_url.
                intent.putExtra("extra_url", wv.getUrl());
                startActivity(intent);
            }
        });

        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // A title arrives for each loaded page, so this is where the back and forward
                // icons are refreshed; the title value itself is ignored.
                changeBtnStatus();
            }
        });

        wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true for every URL keeps navigation inside this WebView; a URL that
                // StringUtils.isUrl rejects is not loaded anywhere, so that click does nothing.
                if (StringUtils.isUrl(url))
                    view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);

                progressIv.clearAnimation();
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                progressIv.startAnimation(operatingAnim);

            }
        });

        backIv.setOnClickListener(this);
        forwardIv.setOnClickListener(this);

        progressIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                wv.reload();//刷新

            }
        });
    }

    /**
     * Each arrow shows its active or greyed image from the WebView's current history; for example,
     * on the first page canGoBack is false, so the back arrow is greyed.
     */
    private void changeBtnStatus() {
        if (wv.canGoBack()) {
            backIv.setImageResource(R.mipmap.shop_back_pic);
        } else {
            backIv.setImageResource(R.mipmap.shop_back_pic_none);
        }

        if (wv.canGoForward()) {
            forwardIv.setImageResource(R.mipmap.shop_forward_pic);
        } else {
            forwardIv.setImageResource(R.mipmap.shop_forward_pic_none);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.shopping_goback_iv:
                // The canGo checks make taps on greyed arrows do nothing.
                if (wv.canGoBack()) {
                    wv.goBack();
                }
                break;

            case R.id.shopping_goforward_iv:
                if (wv.canGoForward()) {
                    wv.goForward();
                }
                break;

            default:
                break;
        }
    }
}
