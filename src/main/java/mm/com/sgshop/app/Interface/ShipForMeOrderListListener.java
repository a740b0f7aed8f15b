/*
 * Callbacks a Ship-for-me order list raises to its host for edits, payment, vas viewing and
 * dialogs. deleteOrder and editOrder identify the row by list position rather than by id or bean.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;

public interface ShipForMeOrderListListener {

    void deleteOrder(int position);

    void editOrder(int position);

    void setSelectCheckBox(boolean flag, ShipForMeOrderBean bean);

    void editPromOrderReturn(String orderId, boolean flag);

    void editAddValue(ShipForMeOrderBean shipForMeOrderBeanS);

    void payProblemOrder(ShipForMeOrderBean shipForMeOrderBeanS);

    void viewVas(String vas_id, String order_id);

    void showRemarkDialog(String remark);

    void showStopShipTypeDialog(String shipTypeName);

    void continuePromOrder(String orderId);

    void showWeightDialog();
}
