package mm.com.sgshop.app.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Reads and writes the app's settings (login uid, JPush id, guide flags, ...) in one
 * SharedPreferences file.
 */
public class PreferencesUtils {

	public static final String PREFERENCE_NAME = "sgshop";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFERENCE_NAME, Context.MODE_PRIVATE);
	}

	public static boolean putString(Context context, String key, String value) {
		return prefs(context).edit().putString(key, value).commit();
	}

	/** Returns null when the key is not stored. */
	public static String getString(Context context, String key) {
		return getString(context, key, null);
	}

	public static String getString(Context context, String key, String defaultValue) {
		return prefs(context).getString(key, defaultValue);
	}

	public static boolean putBoolean(Context context, String key, boolean value) {
		return prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean getBoolean(Context context, String key, boolean defaultValue) {
		return prefs(context).getBoolean(key, defaultValue);
	}
}
