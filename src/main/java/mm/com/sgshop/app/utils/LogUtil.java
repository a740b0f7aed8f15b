package mm.com.sgshop.app.utils;

import android.util.Log;

/**
 * Log系列方法封装<br>
 * TAG:"tag";<br>
 * 方法声明：<br>
 * public static void e(String text) { //Log error方法，文字TAG为Tag<br>
 * public static void i(String text) { //Log info方法，文字TAG为Tag<br>
 *
 */
public class LogUtil {
    public static final String TAG = "tag";// 默认文字TAG
    /**
     * Nothing here changes this flag, so both methods always log under "tag" with a " ------> "
     * prefix.
     */
    private static boolean isPrint = true;

    /**
     * Log error方法，文字TAG为Tag
     * @param text 需要error的文本
     */
    public static void e(String text) {
        if (isPrint) {
            Log.e(TAG, " ------> " + text);
        }
    }

    /**
     * Log info方法，文字TAG为Tag
     * @param text 需要info的文本
     */
    public static void i(String text) {
        if (isPrint) {
            Log.i(TAG, " ------> " + text);
        }
    }
}
