/*
 * Opens or closes a details view, with a flag choosing smooth or immediate movement.
 */
package mm.com.sgshop.app.Interface;

public interface ISlideCallback {
    void openDetails(boolean smooth);
    void closeDetails(boolean smooth);
}
