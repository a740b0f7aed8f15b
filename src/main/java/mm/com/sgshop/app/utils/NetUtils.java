/*
 * Reads the active network from ConnectivityManager to tell whether a connection is available and
 * whether it is Wi-Fi. Both methods return false when the service or an active network is missing.
 */
package mm.com.sgshop.app.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetUtils {
	/**
	 * 检查网络是否可用。
	 *
	 * @param context 上下文
	 */
	public boolean isNetworkAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (manager != null) {
			NetworkInfo net_info = manager.getActiveNetworkInfo();

			if (net_info != null) {
				return net_info.isAvailable();
			}
		}
		return false;
	}

	// 检测网络连接方式
	public static boolean isWifi(Context ctx) {
		ConnectivityManager cm = (ConnectivityManager) ctx
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (cm == null)
			return false;
		NetworkInfo activeInfo = cm.getActiveNetworkInfo();
		if (activeInfo == null)
			return false;
		return activeInfo.getType() == ConnectivityManager.TYPE_WIFI;
	}
}
