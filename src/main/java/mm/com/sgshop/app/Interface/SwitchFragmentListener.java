/*
 * Asks the host to switch fragments, given a position and two class name strings.
 */
package mm.com.sgshop.app.Interface;

public interface SwitchFragmentListener {

    void switchFragment(int position, String locateClass, String detailClass);
}
