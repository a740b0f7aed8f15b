package mm.com.sgshop.app.widget;

import android.app.Activity;

/**
 * Status bar helpers.
 */
public class StatusBarUtil {

    /** Gives the status bar the plain colour, with no translucent shade over it. */
    public static void setColorNoTranslucent(Activity activity, int color) {
        StatusBarCompat2.setStatusBarColor(activity, color);
    }
}
