/*
 * Reads top-up responses: the online top-up bean (after refreshing the shared URL prefixes), tips,
 * the pay list object and card numbers.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.model.topup.TopUpOnlineBean;
import mm.com.sgshop.app.utils.JSONTools;

public class TopUpParser {
	public static TopUpOnlineBean parseTopUpOnlineBean(Context context,
			JSONObject result) {
		ParserParams.parseHeaderUrl(result);
		return JSONTools.getPerson(result.getString("data"),
				TopUpOnlineBean.class);
	}

	public static String parseCreditCardNo(Context context, JSONObject result) {
		// The card number is read from the top level of the object passed in, not from data;
		// parseCardNo does the same without a Context.
		return result.getString("cardno");
	}

	public static String parseTip(Context context, JSONObject result) {
		JSONObject jsonObject = result.getJSONObject("data");
		return jsonObject.getString("tips");
	}

	public static JSONObject parsePayList(Context context, JSONObject result) {
		// Returns data.topuplist as a raw JSONObject for the caller to read.
		JSONObject jsonObject = result.getJSONObject("data");
		JSONObject payObject = jsonObject.getJSONObject("topuplist");
		return payObject;
	}

	public static String parseCardNo(JSONObject jsonobject) {
		String cardNo = jsonobject.getString("cardno");
		return cardNo;
	}

}
