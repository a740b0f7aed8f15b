package mm.com.sgshop.app.localmarket.bean;

import mm.com.sgshop.app.model.Member.MemberMYMailBean;
import mm.com.sgshop.app.model.buyforme.LocalMarketCartBean;

import java.util.List;

/**
 * data of marketplace/cart/check: the chosen cart lines, totals and the delivery types. A
 * delivery type with tips needs no address; address is the default (or chosen) address for that
 * type.
 */
public class LocalMarketCheckoutBean {
    private List<CartsBean> carts;
    private String totalweight;
    private String localfee;
    private String orderprice;
    private String totalprice;
    private List<DeliverytypeBean> deliverytype;

    public List<CartsBean> getCarts() { return carts; }
    public void setCarts(List<CartsBean> carts) { this.carts = carts; }
    public String getTotalweight() { return totalweight; }
    public void setTotalweight(String totalweight) { this.totalweight = totalweight; }
    public String getLocalfee() { return localfee; }
    public void setLocalfee(String localfee) { this.localfee = localfee; }
    public String getOrderprice() { return orderprice; }
    public void setOrderprice(String orderprice) { this.orderprice = orderprice; }
    public String getTotalprice() { return totalprice; }
    public void setTotalprice(String totalprice) { this.totalprice = totalprice; }
    public List<DeliverytypeBean> getDeliverytype() { return deliverytype; }
    public void setDeliverytype(List<DeliverytypeBean> deliverytype) { this.deliverytype = deliverytype; }

    /** A cart line, as in the cart list. */
    public static class CartsBean extends LocalMarketCartBean {
    }

    /** value is sent on submit; selectStatus is screen state. */
    public static class DeliverytypeBean {
        private int value;
        private String type;
        private String tips;
        private MemberMYMailBean address;
        private boolean selectStatus;

        public int getValue() { return value; }
        public void setValue(int value) { this.value = value; }
        public String getType() { return type; }
        public void setType(String type) { this.type = type; }
        public String getTips() { return tips; }
        public void setTips(String tips) { this.tips = tips; }
        public MemberMYMailBean getAddress() { return address; }
        public void setAddress(MemberMYMailBean address) { this.address = address; }
        public boolean isSelectStatus() { return selectStatus; }
        public void setSelectStatus(boolean selectStatus) { this.selectStatus = selectStatus; }
    }
}
