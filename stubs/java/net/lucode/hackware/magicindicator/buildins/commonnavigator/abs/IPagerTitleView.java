/* Stand-in for the not-served library MagicIndicator (package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs):
 * a title view that shows whether its page is the current one. */
package net.lucode.hackware.magicindicator.buildins.commonnavigator.abs;

public interface IPagerTitleView {
    void onSelected(int index, int totalCount);

    void onDeselected(int index, int totalCount);
}
