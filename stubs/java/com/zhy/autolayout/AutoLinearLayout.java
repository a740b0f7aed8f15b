/* Stand-in for the not-served library AutoLayout (package com.zhy.autolayout): a LinearLayout (the original
 * also scales sizes to the screen, which the app does not rely on). */
package com.zhy.autolayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class AutoLinearLayout extends LinearLayout {
    public AutoLinearLayout(Context context) {
        super(context);
    }

    public AutoLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
