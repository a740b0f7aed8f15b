/* Stand-in for the not-served library MagicIndicator (package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles):
 * a title that changes between the normal and the selected colour (here at once, not during the swipe). */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.titles;

import android.content.Context;
import android.util.AttributeSet;

public class ColorTransitionPagerTitleView extends SimplePagerTitleView {
    public ColorTransitionPagerTitleView(Context context) {
        super(context);
    }

    public ColorTransitionPagerTitleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
