/* Stand-in for the not-served JPush SDK (package cn.jpush.android.api): registers the device once, keeping its
 * registration id in the app's SharedPreferences. No push service is contacted. */
package cn.jpush.android.api;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

import java.util.UUID;

public class JPushInterface {
    private static final String PREFS = "jpush", KEY_ID = "registration_id";
    private static boolean sDebug;

    public static void setDebugMode(boolean debug) {
        sDebug = debug;
    }

    /** Creates the registration id on the first run; later runs keep it. */
    public static void init(Context context) {
        SharedPreferences sp = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        if (!sp.contains(KEY_ID)) {
            sp.edit().putString(KEY_ID, UUID.randomUUID().toString().replace("-", "")).apply();
        }
        if (sDebug) Log.d("JPush", "registration id " + sp.getString(KEY_ID, ""));
    }

    /** The registration id, or "" before init. */
    public static String getRegistrationID(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE).getString(KEY_ID, "");
    }
}
