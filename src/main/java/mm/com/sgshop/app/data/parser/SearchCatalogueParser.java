/*
 * Parses search responses for buy-for-me goods and for search keywords, refreshing the shared URL
 * prefixes in ParserParams first.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsSearchBean;
import mm.com.sgshop.app.utils.JSONTools;

public class SearchCatalogueParser {

	public static List<BuyForMeGoodsSearchBean> parserGoodsSearchBean(
			Context context, JSONObject result) {
		ParserParams.parseHeaderUrl(result);
		String resultStr = result.getString("data");
		// A null or empty data string returns an empty list instead of calling the binder.
		if (resultStr == null || "".equals(resultStr)) {
			return new ArrayList<BuyForMeGoodsSearchBean>();
		}
		List<BuyForMeGoodsSearchBean> goodsSearchList = JSONTools.getPersons(
				resultStr, BuyForMeGoodsSearchBean.class);
		return goodsSearchList;
	}

	public static List<String> parserSearchKeyWord(Context context,
			JSONObject result) {
		ParserParams.parseHeaderUrl(result);
		// Keywords come from the top-level result field, not data, and are bound as plain strings.
		String resultStr = result.getString("result");
		List<String> buyForMeSearchKeys;
		buyForMeSearchKeys = JSONTools.getPersons(resultStr, String.class);
		return buyForMeSearchKeys;
	}
}
