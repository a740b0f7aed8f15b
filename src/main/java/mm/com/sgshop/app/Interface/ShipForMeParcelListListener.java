/*
 * Callbacks a Ship-for-me parcel list raises so its host can view vas, open fee details, show
 * remarks, fetch invoice web content or confirm delivery.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeParcelBean;

public interface ShipForMeParcelListListener {

    void viewVas(String vas_id, String orderId);

    void startParcelFeedetailActivity(ShipForMeParcelBean bean);

    void showRemarkDialog(ShipForMeOrderBean bean);

    void getParcelInvoiceWebContent(ShipForMeParcelBean bean);

    void confirmDelivery(ShipForMeParcelBean bean);
}
