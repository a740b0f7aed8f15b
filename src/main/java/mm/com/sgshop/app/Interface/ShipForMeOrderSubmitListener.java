/*
 * Asks the host to set an on or off flag on the kind entry at a given position.
 */
package mm.com.sgshop.app.Interface;

public interface ShipForMeOrderSubmitListener {

    void setKindBeanStatus(int postgion, boolean flag);
}
