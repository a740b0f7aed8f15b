/*
 * Holds the server URL prefixes that parsers copy out of responses as shared static state, so
 * later readers see the latest response's values.
 */
package mm.com.sgshop.app.data;

import com.alibaba.fastjson.JSONObject;

public class ParserParams {

	public static String BASE_URL = "";
	public static String IMG_URL = "";
	public static String RATE = "";

	/**
	 * Returns imgUrl without storing it, unlike parseHeaderUrl.
	 */
	public static String parsePicUrlHeader(JSONObject jsonObject) {
		return jsonObject.getString("imgUrl");
	}

	public static void parseHeaderUrl(JSONObject jsonObject) {
		BASE_URL = jsonObject.getString("baseUrl");
		IMG_URL = jsonObject.getString("imgUrl");
	}

}
