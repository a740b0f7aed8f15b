/*
 * Wraps a single BuyForMeChinaOrderBean as the orderList property; the field is null until
 * setOrderList stores one.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMePendingOrderBean implements Serializable{

    private BuyForMeChinaOrderBean orderList;

    public BuyForMeChinaOrderBean getOrderList() {
        return orderList;
    }

    public void setOrderList(BuyForMeChinaOrderBean OrderList) {
        this.orderList = OrderList;
    }

}
