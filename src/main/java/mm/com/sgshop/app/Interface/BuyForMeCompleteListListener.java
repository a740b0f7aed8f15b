/*
 * Callbacks from a completed Buy-for-me order list to its host, covering deletion by position or
 * by bean, buy-again, refund, delivery confirmation, weight and remark dialogs, and checkbox
 * state.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;

public interface BuyForMeCompleteListListener {

    void deleteCompletelist(int position);

    void deleteCompleteOrder(BFMOrderOrderBean bean);

    void buyAgain(BFMOrderOrderBean bean);

    void refundOrder(BFMOrderOrderBean bean);

    void confirmDelivery(String id);

    void showWeightDialog(BFMOrderOrderBean bean);

    void showRemarkDialog(BFMOrderOrderBean bean);

    void setSelectCheckBox(boolean flag);

    void completesetSelectCheckBox(boolean flag);

    void confirmVas(BFMOrderOrderBean bean);
}
