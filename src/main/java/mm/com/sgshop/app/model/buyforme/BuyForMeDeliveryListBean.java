/*
 * Groups one delivery submission: its id, submit time, a list of order beans, a list of parcel
 * beans, and the exchange total and total price as text. orderList is typed by the base class
 * BFMOrderOrderBean, so it can hold subclass instances such as BuyForMeChinaOrderBean. Both lists
 * start null, while the string fields start as "".
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

public class BuyForMeDeliveryListBean implements Serializable{
    private String deliveryId="";
    /**
     * Both lists have no initialiser, so getOrderList and getBeanList return null until their
     * setters are called.
     */
    private List<BFMOrderOrderBean> orderList;
    private String submitTime="";
    private List<BuyForMeParcelBean> beanList;
    private String exchangeTotal="";
    /**
     * The capitalised field backs getTotalPrice and setTotalPrice, so the bean property is
     * "totalPrice". The setter assigns without "this." because the parameter name differs in case.
     */
    private String TotalPrice="";

    public List<BFMOrderOrderBean> getOrderList() {
        return orderList;
    }

    public void setOrderList(List<BFMOrderOrderBean> orderList) {
        this.orderList = orderList;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    public List<BuyForMeParcelBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<BuyForMeParcelBean> beanList) {
        this.beanList = beanList;
    }

    public String getExchangeTotal() {
        return exchangeTotal;
    }

    public void setExchangeTotal(String exchangeTotal) {
        this.exchangeTotal = exchangeTotal;
    }

    public String getTotalPrice() {
        return TotalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        TotalPrice = totalPrice;
    }
}
