/*
 * Loads a delivery's invoice page in a JavaScript-enabled web view in two steps: onCreate asks the
 * server for the invoice page address, and when that response arrives the activity POSTs the user
 * id and delivery id to that address.
 */
package mm.com.sgshop.app.android.shopping.activity;

import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.github.lzyzsd.jsbridge.BridgeWebView;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.R;
import mm.com.sgshop.app.android.BaseActivity;
import mm.com.sgshop.app.data.parser.MemberParser;
import mm.com.sgshop.app.data.request.ShoppingRequest;
import mm.com.sgshop.app.utils.PreferencesUtils;
import mm.com.sgshop.app.widget.StatusBarCompat2;

public class BuyForMeDeliveryInvoiceWebActivity extends BaseActivity{
	public static final String EXTRA_BASE_URL = "base_url";
	public static final String EXTRA_DELIVERY_ID = "delivery_id";
	private static final int IDEN_INVOICE_URL = 100;
	private BridgeWebView wv;
	private String baseUrl="";
	private String deliveryId="";
	/**
	 * Form fields for the POST body, filled only after the address response arrives.
	 */
	private Map<String, String> map = new HashMap<>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy_for_me_delivery_invoice_web);
		deliveryId = getIntent().getStringExtra(EXTRA_DELIVERY_ID);
		initView();
		bindListener();
		ShoppingRequest.requestBuyForMeInvoiceWebUrl(mContext, this, IDEN_INVOICE_URL);
	}

	@Override
	public void initView() {
		setTitle(true, false, R.string.Invoice_text);
		StatusBarCompat2.setStatusBarColor(this, StatusBarCompat2.COLOR_HEADER);
		wv=(BridgeWebView)findViewById(R.id.bfm_invoice_wv);
		wv.getSettings().setSupportZoom(true);
		wv.getSettings().setBuiltInZoomControls(true);
		wv.getSettings().setDisplayZoomControls(false);
		wv.getSettings().setJavaScriptEnabled(true);
		wv.getSettings().setDefaultTextEncodingName("utf-8");
	}

	@Override
	public void bindListener() {

	}




	@Override
	public void onRequestConnSuccess(JSONObject json, int resultCode) {
		super.onRequestConnSuccess(json, resultCode);
		if (resultCode==IDEN_INVOICE_URL) {
			String invoiceUrl=MemberParser.parseDailyCheckBaseUrl(mContext, json);
			// The uid comes from saved preferences and the deliveryid from the intent extra.
			map.put("uid", PreferencesUtils.getString(mContext, "uid"));
			map.put("deliveryid", deliveryId);
			Set<String> keySet = map.keySet();
			Iterator<String> it = keySet.iterator();
			// Joins the entries as key=value pairs separated by "&", with none after the last,
			// e.g. uid=5&deliveryid=9; HashMap keeps no fixed order, so the pairs may come in
			// either order.
			String str = "";
			while (it.hasNext()) {
				String key = it.next();
				str += key + "=" + map.get(key);
				if (it.hasNext()) {
					str += "&";
				}
			}
			// getBytes uses the platform default charset, and postUrl sends those bytes as the
			// request body.
			wv.postUrl(invoiceUrl, str.getBytes());
		}
	}
}
