/* Stand-in for the not-served library Banner 1.4 (package com.youth.banner.listener): a tap on a banner page;
 * position counts from 1. */
package com.youth.banner.listener;

public interface OnBannerClickListener {
    void OnBannerClick(int position);
}
