/*
 * Shows a brand agreement page in a bridge web view and lets the user accept it for an order.
 * onCreate reads the brand and order ids from the intent, builds the views, then requests the page
 * address. One shared callback tells the replies apart by request identifier: for the address
 * request it loads the returned address into the web view, and for the confirm request it shows
 * the server message and leaves the screen. A brand id of "2" relabels the button, and clicking it
 * then sends nothing.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.utils.T;
import mm.com.sgshop.app.widget.StatusBarCompat2;

/**
 * 品牌协议
 */
public class BuyForMeBrandWebActivity extends BaseActivity {
    public static final String EXTRA_BASE_URL = "base_url";
    public static final String EXTRA_ORDER_ID = "order_id";
    public static final String EXTRA_BRAND_ID = "brand_id";
    /**
     * Identifiers are passed with each request and echoed back to onRequestConnSuccess, which
     * switches on them, so the two values must stay distinct.
     */
    private static final int IDEN_BRAND_URL = 100;
    private static final int IDEN_CONFIRM_BRAND = 101;//同意声明

    private BridgeWebView wv;
    private Button confirmBtn;

    private String baseUrl = "";
    private String orderId = "";
    private String brandId = "";

    private Map<String, String> map = new HashMap<String, String>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_buy_for_me_brand_web);
        // This is read before initView because initView compares brandId with "2" to choose the
        // button label.
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        initView();
        bindListener();

        orderId = getIntent().getStringExtra(EXTRA_ORDER_ID);
        brandId = getIntent().getStringExtra(EXTRA_BRAND_ID);
        // The page loads only after this reply arrives, so the web view stays empty until then.
        rquestBrandUrl();
    }

    @Override
    public void initView() {
        setTitle(true, false, R.string.brand_agreement);
        StatusBarCompat2.setStatusBarColor(BuyForMeBrandWebActivity.this,
                StatusBarCompat2.COLOR_HEADER);/* 设置状态栏颜色 */
        wv = (BridgeWebView) findViewById(R.id.brand_wv);
        confirmBtn = (Button) findViewById(R.id.brand_confirm_btn);
        // A brand id of "2" is treated as already agreed: the button shows the confirmed label,
        // and the click in bindListener skips the request.
        if(brandId.equals("2")){
            confirmBtn.setText(R.string.confirmed_text);
        }

    }

    @Override
    public void bindListener() {
        confirmBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only a brand not yet agreed posts the agreement for orderId, and its reply comes
                // back tagged IDEN_CONFIRM_BRAND.
                if(!brandId.equals("2")){
                    ShoppingRequest.confirmBrandAgree(mContext, BuyForMeBrandWebActivity.this,
                            orderId, IDEN_CONFIRM_BRAND);
                }
            }
        });

    }

    @Override
    public void onRequestConnSuccess(JSONObject result, int identify) {
        super.onRequestConnSuccess(result, identify);
        switch (identify) {
            case IDEN_BRAND_URL:
                // The address is read by the same parser used for daily check replies and is
                // loaded as returned.
                baseUrl = MemberParser.parseDailyCheckBaseUrl(mContext, result);
                map.put("uid", PreferencesUtils.getString(mContext, "uid"));
                map.put("orderid", orderId);
                wv.loadUrl(baseUrl);
                break;
            case IDEN_CONFIRM_BRAND:
                T.showShort(mContext, result.getString("message"));
                // The page closes after the server's message is shown, returning the user to the
                // previous screen.
                onBackPressed();
                break;
        }
    }

    /**
     * 请求品牌协议链接
     */
    public void rquestBrandUrl() {
        ShoppingRequest.BuyForMeBrandUrl(BuyForMeBrandWebActivity.this, BuyForMeBrandWebActivity.this, IDEN_BRAND_URL);
    }

}
