package mm.com.sgshop.app.widget;

import android.app.Activity;
import android.view.Window;
import android.view.WindowManager;

/**
 * Colours the status bar of an activity (API 21 and up, the app's minimum).
 */
public class StatusBarCompat2 {

    /** The orange of the app's title bars, given to the status bar above them. */
    public static final int COLOR_HEADER = 0xFFF47A20;

    public static void setStatusBarColor(Activity activity, int color) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }
}
