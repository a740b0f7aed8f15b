package mm.com.sgshop.app.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Unit conversion.
 */
public class DensityUtils {

	/** dp to whole pixels for the screen of context. */
	public static int dp2px(Context context, float dpVal) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpVal,
				context.getResources().getDisplayMetrics());
	}
}
