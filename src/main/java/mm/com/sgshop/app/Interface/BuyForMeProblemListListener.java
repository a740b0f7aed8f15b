/*
 * Callbacks a problem-order list raises with the affected order bean, to show weight info, refund,
 * or confirm or show vas.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;

public interface BuyForMeProblemListListener {

    void showGoodsWeightInfo(BFMOrderOrderBean bean);

    void refundOrder(BFMOrderOrderBean bean);

    void confirmVas(BFMOrderOrderBean bean);

    void showVas(BFMOrderOrderBean bean);
}
