/*
 * Loads a web page for submitting a delivery of the orders passed in, and hands an id returned by
 * the page to the payment screen. onCreate reads the order ids and the over-length flag from the
 * intent, registers the JavaScript bridge handler, shows a progress dialog and requests the page
 * address. onRequestConnSuccess builds the URL from the reply's baseUrl plus data.url, then POSTs
 * the stored uid and the comma-joined order ids to it. When the page calls the submitdelivery
 * handler with non-empty JSON, its deliveryid goes to PaymentActivity as pay_ids with pay_type 5.
 */
package mm.com.sgshop.app.android.shipforme.activity;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeHandler;
import com.github.lzyzsd.jsbridge.BridgeWebView;
import com.github.lzyzsd.jsbridge.CallBackFunction;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.android.pay.activity.PaymentActivity;
import mm.com.sgshop.app.data.request.SubmitDeliveryRequest;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class MYShipForMeSubmitDeliveryActivity extends BaseActivity {

    @BindView(R.id.header_left_ib)
    ImageButton headerLeftIb;
    @BindView(R.id.header_title_tv)
    TextView headerTitleTv;
    @BindView(R.id.wv_submit_delivery)
    BridgeWebView wvSubmitDelivery;
    /**
     * Full page address; set only once the request succeeds.
     */
    String url;
    public static final String EXTRA_ORDER_LIST = "order_list";
    public static final String EXTRA_IS_OVER_LENGTH = "is_over_length";
    /**
     * Order ids from EXTRA_ORDER_LIST. The extra must be present, because onCreate logs the list
     * straight away and getOrderIds reads it later.
     */
    private List<String> orderStringList;
    private List<String> declarationList;
    private boolean isOverLength = false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_myship_for_me_submit_delivery);
        ButterKnife.bind(this);
        orderStringList=getIntent().getStringArrayListExtra(EXTRA_ORDER_LIST);
        LogUtil.e(orderStringList.toString());
        declarationList = new ArrayList<>();
        isOverLength = getIntent().getBooleanExtra(EXTRA_IS_OVER_LENGTH, false);
        bindListener();
        onShowProgressDialog();
        // 99999 is the request id. onRequestConnSuccess does not check it, so any success reply on
        // this screen is treated as the page-address reply.
        SubmitDeliveryRequest.getDelivery(MYShipForMeSubmitDeliveryActivity.this,this,99999);
    }

    @Override
    public void bindListener() {
        setTitle(true, false, R.string.submit_delivery);
        wvSubmitDelivery.getSettings().setSupportZoom(true);
        wvSubmitDelivery.getSettings().setBuiltInZoomControls(true);
        wvSubmitDelivery.getSettings().setDisplayZoomControls(false);
        wvSubmitDelivery.getSettings().setJavaScriptEnabled(true);
        wvSubmitDelivery.setWebChromeClient(new WebChromeClient());
        // The page calls this handler by the name "submitdelivery". It is registered in onCreate,
        // before the page is loaded in onRequestConnSuccess.
        wvSubmitDelivery.registerHandler("submitdelivery", new BridgeHandler() {
            @Override
            public void handler(String data, CallBackFunction function) {
                LogUtil.e(data);
                // Empty data skips payment but still gets the reply below.
                if (!data.isEmpty()){
                    //返回来的json
                    JSONObject jsonObject = JSON.parseObject(data);
                    String orderid = jsonObject.getString("deliveryid");
                    Intent intent = new Intent(mContext, PaymentActivity.class);
                    intent.putExtra("pay_ids",orderid);
                    intent.putExtra("pay_type",5);
                    startActivity(intent);
                }
                String str = "submitFromWeb exe, response data 中文 from Java";
                // The page gets this fixed reply on every call, whether or not payment was
                // started.
                function.onCallBack(str);
            }
        });
    }

    @Override
    public void initView() {

    }

    @Override
    public void onRequestDataError(JSONObject data, int iden) {
        super.onRequestDataError(data, iden);
        LogUtil.e("onRequestDataError");
    }

    @Override
    public void onRequestConnFail(int iden, Object object) {
        super.onRequestConnFail(iden, object);
        LogUtil.e("onRequestConnFail");
    }

    @Override
    public void onRequestConnSuccess(JSONObject data, int iden) {
        super.onRequestConnSuccess(data, iden);
        onDismissProgressDialog();
        LogUtil.e("onRequestConnSuccess"+data.toString());
        // Expects a top-level baseUrl and a data object that holds url. If either key is missing,
        // get returns null and the toString call throws.
        JSONObject jsonObject= data.getJSONObject("data");
        url=data.get("baseUrl").toString()+jsonObject.get("url").toString();
        String orderid=getOrderIds(orderStringList);
        String postData="";
        // Form body, e.g. uid "7" and ids [a, b] give "uid=7&orderids=a,b"; uid falls back to an
        // empty string when the preference is absent.
        postData="uid="+PreferencesUtils.getString(this,"uid","")+"&orderids="+orderid;
        LogUtil.e(postData);
        // getBytes() with no argument encodes the body in the platform default charset.
        wvSubmitDelivery.postUrl(url, postData.getBytes());
        LogUtil.e(url);
    }
    /**
     * Joins the ids with commas: [A] returns "A" and [A, B, C] returns "A,B,C". At least one id is
     * required, since an empty list makes get(0) throw.
     */
    private String getOrderIds(List<String> orderList){
        if (orderList.size()==1){
            return orderList.get(0);
        }
        String orderIds=orderList.get(0);
        for (int i=1;i<orderList.size();i++){
            orderIds=orderIds+","+orderList.get(i);
        }
        return orderIds;
    }
}
