/*
 * Adds the fields every request carries: the stored uid (empty if none saved), the OS name, and
 * the device brand and model.
 */
package mm.com.sgshop.app.data;

import android.content.Context;
import android.os.Build;

import java.util.Map;

import mm.com.sgshop.app.utils.PreferencesUtils;

public class RequestParams {

	public static void addRequestParams(Context ctx, Map<String, String> map) {
		String uid = PreferencesUtils.getString(ctx, "uid", "");
		map.put("uid", uid);
		map.put("os", "Android");
		String model = Build.BRAND + " " + Build.MODEL;
		map.put("device", model);
	}
}
