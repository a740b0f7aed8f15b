/*
 * Callbacks for parcel list buttons keyed by order id, plus a selection report that also carries
 * the parcel id.
 */
package mm.com.sgshop.app.Interface;

public interface BuyForMeParcelListListener {

    void holdbtn(String orderId);

    void releasebtn(String orderId);

    void sendOutBtn(String orderId);

    void checkIsAllSelect(boolean flag, String orderId, String parcel_id);
}
