/*
 * Handles login responses. The user record under data is bound to a UserInfo and placed on the
 * application singleton. Its uid, username, email and phone are then written to preferences, where
 * request building later reads the uid back.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;

import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.model.DataInfo;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class LoginParser {
	public static void parserUserInfo(Context context, JSONObject result) {
		UserInfo userInfo = JSONTools.getPerson(result.getString("data"),
				UserInfo.class);
		Log.i("tag", "用户信息:" + userInfo.toString());
		SGshopApplication.getInstance().setUserInfo(userInfo);
		PreferencesUtils.putString(context, "uid", userInfo.getUid());
		PreferencesUtils.putString(context, "username", userInfo.getUsername());
		PreferencesUtils.putString(context, "email", userInfo.getEmail());
		PreferencesUtils.putString(context, "phone", userInfo.getPhone());
	}

	/**
	 * The data field is itself parsed as a DataInfo object, and only its url is returned; the raw
	 * string is logged first.
	 */
	public static String parseUrlInfo(Context context, JSONObject result) {
		String urlStr = result.getString("data");
		Logger.lg(urlStr);
		DataInfo dataInfo = JSONTools.getPerson(urlStr,
				DataInfo.class);
		return dataInfo.getUrl();
	}

}
