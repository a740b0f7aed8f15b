/*
 * Callbacks from a refunded-order list to delete by position, act on a bean, edit by order id,
 * report checkbox state and show a remark string.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.buyforme.BFMOrderRefundedOrderBean;

public interface BuyForMeRefundedListListener {
    void deleteRefunded(int position);

    void beanRefunded(BFMOrderRefundedOrderBean bean);

    void editRefunded(String orderId);

    void setSelectCheckBox(boolean flag);

    void showRemarkDialog(String content);
}
