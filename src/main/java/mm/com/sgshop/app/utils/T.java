/*
 * Shows a toast in one call: each method builds it with Toast.makeText and shows it at once,
 * keeping no reference, so these toasts cannot be cancelled later.
 */
package mm.com.sgshop.app.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast shortcuts.
 */
public class T {

	public static void showShort(Context context, CharSequence message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	/**
	 * resId is a string resource id, not text to show.
	 */
	public static void showShort(Context context, int resId) {
		Toast.makeText(context, resId, Toast.LENGTH_SHORT).show();
	}

	/** duration is Toast.LENGTH_SHORT or Toast.LENGTH_LONG. */
	public static void show(Context context, CharSequence message, int duration) {
		Toast.makeText(context, message, duration).show();
	}

	public static void show(Context context, int resId, int duration) {
		Toast.makeText(context, resId, duration).show();
	}
}
