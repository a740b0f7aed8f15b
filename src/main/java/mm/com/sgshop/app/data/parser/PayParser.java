/*
 * Reads payment responses: optional pay info, the password-check result, and the online pay bean.
 */
package mm.com.sgshop.app.data.parser;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.model.pay.PayInfoBean;
import mm.com.sgshop.app.model.pay.PayOnlineBean;
import mm.com.sgshop.app.utils.JSONTools;

public class PayParser {
	public static PayInfoBean parsePayInfo(JSONObject jsonObject) {
		PayInfoBean payInfoBean = null;
		JSONObject dataObj = jsonObject.getJSONObject("data");
		// Returns null when data has no payinfo key, so callers must handle a missing result.
		if (dataObj.containsKey("payinfo")) {
			String jsonStr = dataObj.getString("payinfo");
			payInfoBean = JSONTools.getPerson(jsonStr, PayInfoBean.class);
		}
		return payInfoBean;
	}

	public static String parseCheckPayPwd(JSONObject jsonObject) {
		JSONObject dataObj = jsonObject.getJSONObject("data");
		// Returns data.pass as text.
		return dataObj.getString("pass");
	}

	public static PayOnlineBean parsePayOnlineBean(JSONObject result) {
		// The shared URL prefixes are refreshed before data is bound.
		ParserParams.parseHeaderUrl(result);
		return JSONTools.getPerson(result.getString("data"), PayOnlineBean.class);

	}
}
