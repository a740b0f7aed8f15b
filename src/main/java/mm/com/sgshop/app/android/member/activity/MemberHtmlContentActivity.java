/*
 * Shows one of four server-hosted member pages in a BridgeWebView: daily check-in, points, history
 * or about us. The intent's type value, "1" to "4", picks the title and which MemberRequest call
 * fetches the page address. Every reply is parsed with parseDailyCheckBaseUrl and loaded by POST
 * with the body "uid=" plus the stored uid. JavaScript alert and confirm calls are shown as native
 * dialogs, and both back actions step back through the page history before finishing.
 */
package mm.com.sgshop.app.android.member.activity;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.MemberRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class MemberHtmlContentActivity extends BaseActivity {

    /**
     * Intent extra key for the page type string.
     */
    public static final String TYPR = "type";
    private BridgeWebView wb;
    private String type = "";

    /**
     * Request codes route each URL reply to its page in onRequestConnSuccess.
     */
    private static final int IDEN_DAILY_CHECK = 101;//每日签到
    private static final int IDEN_ABOUT_US = 100;//关于我们
    private static final int IDEN_POINTS = 103;//积分
    private static final int IDEN_HISTORY = 105;//历史记录

    private String dailyBaseUrl = "";
    private String pointsBaseUrl = "";
    private String historyBaseUrl = "";
    private String postUid = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_member_html_content);
        type = getIntent().getStringExtra(TYPR);
        // Built once when the activity is created; it uses the uid stored in preferences, or the
        // given default when none is stored.
        postUid = "uid=" + PreferencesUtils.getString(mContext, "uid", "");
        initView();
        bindListener();
    }

    @Override
    public void initView() {
        wb = (BridgeWebView) findViewById(R.id.member_html_content);
        // Pinch zoom is allowed with no on-screen zoom buttons. JavaScript and DOM storage are
        // enabled for the loaded pages.
        wb.getSettings().setSupportZoom(true);
        wb.getSettings().setBuiltInZoomControls(true);
        wb.getSettings().setDisplayZoomControls(false);
        wb.getSettings().setJavaScriptEnabled(true);
        wb.getSettings().setDomStorageEnabled(true);
        wb.setWebChromeClient(new WebChromeClient() {

            @Override
            public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {

                AlertDialog dialog = new AlertDialog.Builder(MemberHtmlContentActivity.this)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton( android.R.string.ok,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        })
                        .setNegativeButton( android.R.string.cancel,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.cancel();
                            }
                        })
                        .create();

                dialog.show();
                // AlertDialog creates its buttons only when shown, so the colors are set after
                // show().
                dialog.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor(Color.BLACK);
                dialog.getButton( DialogInterface.BUTTON_NEGATIVE ).setTextColor(Color.BLACK);
                return true;
            }

            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {

                AlertDialog dialog = new AlertDialog.Builder(MemberHtmlContentActivity.this)
                        .setMessage(message)
                        .setCancelable(false)
                        .setPositiveButton( android.R.string.ok,new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                result.confirm();
                            }
                        })
                        .setCancelable(false)
                        .create();

                dialog.show();
                dialog.getButton( DialogInterface.BUTTON_POSITIVE ).setTextColor(Color.BLACK);
                return true;
            }
        });
        wb.setWebViewClient(new WebViewClient() {


            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
            }
        });

        // Each branch sets the title and status bar, shows the progress dialog and requests the
        // page address. Any other type value loads nothing and sets no title.
        if (type.equals("1")) {
            setTitle(true, false, R.string.daily_check_text);
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            onShowProgressDialog();
            MemberRequest.RequestDailyUrl(mContext, this, IDEN_DAILY_CHECK);
        } else if (type.equals("2")) {
            setTitle(true, false, R.string.my_points_text);
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            onShowProgressDialog();
            MemberRequest.requestPointsUrl(mContext, this, IDEN_POINTS);
        }else if(type.equals("3")){
            setTitle(true, false, R.string.text_member_history);
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            onShowProgressDialog();
            MemberRequest.requestHistoryUrl(mContext, this, IDEN_HISTORY);
        } else if (type.equals("4")) {
            setTitle(true, false, R.string.Member_setting_About_SGshop);
            StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
            onShowProgressDialog();
            MemberRequest.requestAboutUsUrl(mContext, this, IDEN_ABOUT_US);
        }
    }

    @Override
    public void bindListener() {

    }

    @Override
    public void onRequestConnSuccess(JSONObject jsonObject, int requestCode) {
        super.onRequestConnSuccess(jsonObject, requestCode);
        // All four replies use the same parser and the same POST body; only the field that keeps
        // the address differs, and the about-us address stays in a local.
        switch (requestCode) {
            case IDEN_DAILY_CHECK:
                dailyBaseUrl = MemberParser.parseDailyCheckBaseUrl(mContext, jsonObject);
                // postUrl loads the address as a POST, with the uid string encoded in the
                // platform's default charset as the body.
                wb.postUrl(dailyBaseUrl, postUid.getBytes());
                break;
            case IDEN_POINTS:
                pointsBaseUrl = MemberParser.parseDailyCheckBaseUrl(mContext, jsonObject);
                wb.postUrl(pointsBaseUrl, postUid.getBytes());
                break;
            case IDEN_ABOUT_US:
                String aboutus = MemberParser.parseDailyCheckBaseUrl(mContext, jsonObject);
                wb.postUrl(aboutus, postUid.getBytes());
                break;
            case IDEN_HISTORY:
                historyBaseUrl = MemberParser.parseDailyCheckBaseUrl(mContext, jsonObject);
                wb.postUrl(historyBaseUrl, postUid.getBytes());
                break;
        }
    }

    @Override
    public void onHeaderLeftClick() {
        if (wb.canGoBack()) {
            wb.goBack();
        } else finish();
    }

    @Override
    public void onBackPressed() {

        if (wb.canGoBack()) {
            wb.goBack();
        } else finish();
    }

}
