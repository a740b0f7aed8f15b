/*
 * Shows the Ship For Me entry screen: onCreate binds views, sets up a WebView, wires click
 * handlers and requests the index page. When the reply arrives through onRequestConnSuccess, the
 * parsed path is loaded into the WebView. On a first visit a two-step guide overlay is shown,
 * picked by whether the app is in simplified Chinese, and a stored preference keeps it from coming
 * back. The header icon opens a member panel fragment and the entrance button opens the China
 * address screen, both only when logged in; the search icon opens a dropdown popup. A new intent
 * flagged as logout closes the screen.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.index.fragment.MemberFragment;
import mm.com.sgshop.app.data.parser.ShipForMeParser;
import mm.com.sgshop.app.data.request.ShipForMeRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * Ship For Me模块入口
 */
public class ShopForMeIntroduceActivity extends BaseActivity {

    /**
     * Tags the index request so that onRequestConnSuccess can tell its reply apart from others.
     */
    private static final int IDEN_REQUEST_INDEX = 100;

    /**
     * Intent extra read in onNewIntent; true makes the screen close itself.
     */
    public static final String EXTRA_IS_LOGOUT = "is_logout";

    private boolean isLogout = false;
    /**
     * Guide step shared by both guide branches: true until the first Next click, false afterwards,
     * so a second click finishes the guide.
     */
    private boolean tag = true;

    private RelativeLayout fragRl;
    private ImageView memberrIv;
    private WebView wv;
    private Button btn;
    private RelativeLayout page_sfm_rlayout;
    private Button page_sfm_next;
    private LinearLayout rootLl;

    private ImageView search_ivselect;

    private ImageView page_sfm_china_address;
    private ImageView page_sfm_account;


    private RelativeLayout page_simplified_sfm_rlayout;
    private Button page_simplified_sfm_next;
    private ImageView page_simplified_sfm_china_address;
    private ImageView page_simplified_sfm_account;


    private SGshopApplication application = SGshopApplication.getInstance();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_shop_for_me_introduce);
        StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
        initView();
        bindListener();
        // Sent last because the reply loads into the WebView, which initView must already have
        // found and configured.
        ShipForMeRequest.requestShipForMeIndex(mContext,this, IDEN_REQUEST_INDEX);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // onNewIntent runs when this running instance is reused for a new launch, so the flag is
        // read again on each such delivery.
        isLogout = intent.getBooleanExtra(EXTRA_IS_LOGOUT, false);
        if (isLogout) {
            onBackPressed();
        }
    }

    @Override
    public void initView() {
        rootLl = (LinearLayout) findViewById(R.id.root_ll);
        fragRl = (RelativeLayout) findViewById(R.id.frag_rl);
        memberrIv = (ImageView) findViewById(R.id.header_search_ivmessage);
        wv = (WebView) findViewById(R.id.ship_for_me_index_wv);
        btn = (Button) findViewById(R.id.ship_for_me_entrance_btn);
        search_ivselect = (ImageView)findViewById(R.id.search_index_ivselect);
        // Called here so the WebView settings are in place before bindListener attaches clients
        // and the index reply loads a page.
        initWebView();

        page_sfm_rlayout = (RelativeLayout)findViewById(R.id.page_sfm_rlayout);
        page_sfm_next = (Button)findViewById(R.id.page_sfm_next);
        page_sfm_china_address = (ImageView)findViewById(R.id.page_sfm_china_address);
        page_sfm_account = (ImageView)findViewById(R.id.page_sfm_account);


        page_simplified_sfm_rlayout = (RelativeLayout)findViewById(R.id.page_simplified_sfm_rlayout);
        page_simplified_sfm_next = (Button)findViewById(R.id.page_simplified_sfm_next);
        page_simplified_sfm_china_address = (ImageView)findViewById(R.id.page_simplified_sfm_china_address);
        page_simplified_sfm_account = (ImageView)findViewById(R.id.page_simplified_sfm_account);

    }

    @Override
    public void onHeaderLeftClick() {
        super.onHeaderLeftClick();
    }

    // ----------------------------------------WebView init --------------------------------------
    private void initWebView() {
        // Pinch zoom is allowed, but setDisplayZoomControls(false) hides the on-screen zoom
        // buttons; JavaScript is turned on for the loaded pages.
        wv.getSettings().setSupportZoom(true);
        wv.getSettings().setBuiltInZoomControls(true);
        wv.getSettings().setDisplayZoomControls(false);
        wv.getSettings().setJavaScriptEnabled(true);
        wv.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
    }

    @Override
    public void bindListener() {

        // The key defaults to true, so the guide shows until a Next or Confirm click writes false.
        if(PreferencesUtils.getBoolean(mContext, "is_first_pageSFM_in", true)) {//首次打开page引导页面
            if (application.isZh()) {//中文简体
                page_sfm_rlayout.setVisibility(View.GONE);
                page_simplified_sfm_rlayout.setVisibility(View.VISIBLE);
                page_simplified_sfm_china_address.setVisibility(View.VISIBLE);
                page_simplified_sfm_account.setVisibility(View.GONE);
                // An empty click listener makes the overlay clickable, so it takes touches and
                // keeps them from reaching the views beneath while the guide is up.
                page_simplified_sfm_rlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                    }
                });

                page_simplified_sfm_next.setText(R.string.next_text);
                page_simplified_sfm_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // First click swaps the China address image for the account image and
                        // relabels the button to Confirm; the second click hides the overlay and
                        // only then saves the flag, so leaving after one step shows the guide
                        // again next time.
                        if(tag) {
                            page_simplified_sfm_account.setVisibility(View.VISIBLE);
                            page_simplified_sfm_china_address.setVisibility(View.GONE);
                            page_simplified_sfm_next.setText(R.string.confirm_text);
                            tag = false;
                        }else{
                            page_simplified_sfm_rlayout.setVisibility(View.GONE);
                            PreferencesUtils.putBoolean(mContext, "is_first_pageSFM_in", false);
                        }

                    }
                });

            } else {
                page_simplified_sfm_rlayout.setVisibility(View.GONE);
                page_sfm_rlayout.setVisibility(View.VISIBLE);
                page_sfm_account.setVisibility(View.GONE);
                page_sfm_china_address.setVisibility(View.VISIBLE);
                page_sfm_next.setText(R.string.next_text);
                page_sfm_rlayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                    }
                });
                page_sfm_next.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // In this branch the flag is saved on the first click, so the guide is
                        // marked as seen even if the overlay is never dismissed.
                        if(tag) {
                            page_sfm_account.setVisibility(View.VISIBLE);
                            page_sfm_china_address.setVisibility(View.GONE);
                            page_sfm_next.setText(R.string.confirm_text);
                            tag = false;
                            PreferencesUtils.putBoolean(mContext, "is_first_pageSFM_in", false);
                        }else{
                            page_sfm_rlayout.setVisibility(View.GONE);
                        }
                    }
                });
            }
        }else{
            // Returning visits hide both overlays, whatever the language.
            page_sfm_rlayout.setVisibility(View.GONE);
            page_simplified_sfm_rlayout.setVisibility(View.GONE);
        }



        memberrIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    // The fragment is added into frag_rl with slide-in and slide-out animations
                    // and put on the back stack, so Back pops the panel instead of leaving the
                    // screen.
                    MemberFragment f = new MemberFragment(1);
                    getSupportFragmentManager().beginTransaction()
                            .setCustomAnimations(R.anim.slide_in_from_bottom, R.anim.hold, R.anim.hold, R.anim.slide_out_to_bottom)
                            .add(R.id.frag_rl, f).addToBackStack(null).commit();
                } else {
                    setSignTimeOut();
                }
            }
        });


        wv.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
            }
        });
        wv.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading (WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

        });

        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (checkIsLogin()) {
                    startActivity(new Intent(mContext, ChnAddressActivity.class));
                } else {
                    setSignTimeOut();
                }
            }
        });

        search_ivselect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPopupWindow(v);
            }
        });
    }

    @Override
    public void onRequestConnSuccess(JSONObject json, int identity) {
        super.onRequestConnSuccess(json, identity);
        switch (identity) {
            case IDEN_REQUEST_INDEX:
                // The path parsed from the reply is appended to a fixed base address before
                // loading.
                wv.loadUrl("https://www.store.example"+ShipForMeParser.getShipForMeIndexUrl(json));
                break;
            default:
                break;
        }
    }

    /**
     * Inflates pop_window and shows it just below the tapped view; llayout01 calls onBack and
     * llayout02 closes the popup.
     */
    public void showPopupWindow(View view) {

        //加载弹出框的布局

        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_window, null);

        LinearLayout shipHistoryllayout = (LinearLayout)contentView.findViewById(R.id.llayout01);
        LinearLayout closellayout = (LinearLayout)contentView.findViewById(R.id.llayout02);
        shipHistoryllayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBack();
            }
        });

        //创建PopupWindow对象
        final PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);

        popupWindow.setTouchable(true);

        popupWindow.setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
               // Returning false leaves every touch to the popup's normal handling.
               return false;
            }
        });

        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popuwindow));

        //关闭popup window
        closellayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });

        popupWindow.showAsDropDown(view);
    }
}
