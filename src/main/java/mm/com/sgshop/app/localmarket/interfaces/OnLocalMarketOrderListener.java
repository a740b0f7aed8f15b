/*
 * Callbacks LocalMarketOrderListAdapter fires from a row's buttons and thumbnail strip; most
 * receive only the order id.
 */
package mm.com.sgshop.app.localmarket.interfaces;

import java.util.List;

import mm.com.sgshop.app.localmarket.bean.LocalMarketOrderListBean;

public interface OnLocalMarketOrderListener {
    void localMarketOrderInvoince(String id);

    void localMarketOrderPay(String id);

    /**
     * Also receives the row position captured when the row was bound.
     */
    void localMarketOrderCancel(String id, int position);

    void showOrderDetailList(List<LocalMarketOrderListBean.ListBean.OrderBean> orderBeanList,
                             LocalMarketOrderListBean.ListBean.AddressInfoBean addressInfoBean,
                             String shopname);

    void review(String id);

    void confirmOrder(String orderId);
}
