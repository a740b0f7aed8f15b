/*
 * Parses mail-related responses: a list of favourite entries from the data array, and the user
 * record returned after adding a mailbox.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.SGshopApplication;
import mm.com.sgshop.app.model.MailFavourate;
import mm.com.sgshop.app.model.UserInfo;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.Logger;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class MailParser {

	// 获取邮箱信息
	public static List<MailFavourate> getMailInfo(Context contex,
			JSONObject result) {
		List<MailFavourate> mf = new ArrayList<MailFavourate>();
		mf = JSONTools.getPersons(result.getString("data"),
				MailFavourate.class);
		return mf;
	}

	// 添加邮箱后获取uid
	public static void CreateSucessful(Context context, JSONObject result) {
		UserInfo userInfo = JSONTools.getPerson(result.getString("data"),
				UserInfo.class);
		Logger.lg(userInfo.toString());
		SGshopApplication.getInstance().setUserInfo(userInfo);
		PreferencesUtils.putString(context, "uid", userInfo.getUid());

	}
}
