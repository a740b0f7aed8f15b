/* Stand-in for the not-served library WheelView (package com.wx.wheelview.widget): one row of a wheel, a
 * centred text. */
package com.wx.wheelview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class WheelItem extends TextView {
    public WheelItem(Context context) {
        this(context, null);
    }

    public WheelItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        setPadding(pad, pad, pad, pad);
    }
}
