/* Stand-in for the not-served library MagicIndicator (package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs):
 * an indicator that marks the title of the current page. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

import android.view.View;

public interface IPagerIndicator {
    void onPageSelected(View selectedTitle);
}
