/*
 * Turns address-lookup responses into lists of member beans. Districts are flattened out of nested
 * per-district city arrays, while states and cities come from flat arrays under data. Each array
 * element is re-serialized with fastjson and handed to a fresh Gson instance, so field mapping
 * follows Gson's rules for the bean classes. The Context arguments are not used.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.model.Member.MemberCityBean;
import mm.com.sgshop.app.model.Member.MemberDistrictBean;
import mm.com.sgshop.app.model.Member.MemberStateBean;

public class AddressParser {

	/**
	 * 地址
	 */
	public static List<MemberDistrictBean> parseDistrict(Context context,
			JSONObject jsonObject) {
		List<MemberDistrictBean> list = new ArrayList<MemberDistrictBean>();
		JSONObject dataObject = jsonObject.getJSONObject("data");
		JSONArray districtArray = dataObject.getJSONArray("district");
		for (int i = 0; i < districtArray.size(); i++) {
			JSONObject object1 = (JSONObject) districtArray.get(i);
			// Every city of every district lands in one flat list in array order, so two districts
			// with two cities each give four beans, and the district grouping is lost.
			JSONArray citysArray = object1.getJSONArray("citys");
			for (int j = 0; j < citysArray.size(); j++) {
				JSONObject cityObject = (JSONObject) citysArray.get(j);
				MemberDistrictBean cityBean = new Gson().fromJson(
						cityObject.toJSONString(), MemberDistrictBean.class);
				list.add(cityBean);
			}

		}
		return list;
	}

	/**
	 * Same pattern as parseDistrict but one level deep: each element of data.statelist becomes one
	 * bean, and parseCity does the same for data.citylist.
	 */
	public static List<MemberStateBean> parseState(Context context,
			JSONObject jsonObject) {
		List<MemberStateBean> list = new ArrayList<MemberStateBean>();
		JSONObject dataObject = jsonObject.getJSONObject("data");
		JSONArray statelistArray = dataObject.getJSONArray("statelist");
		for (int i = 0; i < statelistArray.size(); i++) {
			JSONObject jsonelement = (JSONObject) statelistArray.get(i);
			MemberStateBean dataBean = new Gson().fromJson(
					jsonelement.toJSONString(), MemberStateBean.class);
			list.add(dataBean);

		}
		return list;
	}

	public static List<MemberCityBean> parseCity(Context context,
			JSONObject jsonObject) {
		List<MemberCityBean> list = new ArrayList<MemberCityBean>();
		JSONObject dataObject = jsonObject.getJSONObject("data");
		JSONArray citylistArray = dataObject.getJSONArray("citylist");
		for (int i = 0; i < citylistArray.size(); i++) {
			JSONObject jsonelement = (JSONObject) citylistArray.get(i);
			MemberCityBean dataBean = new Gson().fromJson(
					jsonelement.toJSONString(), MemberCityBean.class);
			list.add(dataBean);

		}
		return list;
	}
}
