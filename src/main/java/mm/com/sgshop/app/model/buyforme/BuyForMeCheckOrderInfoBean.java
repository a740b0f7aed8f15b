/*
 * A ship type has a shipname, a shiptype and an orderlist of goods, and orderlist stays null until
 * set. No field is transient, so serializing needs the list and each of its elements to be
 * Serializable.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

/** One ship type of cart/submit-goods (data.orders[]) with its goods. */
public class BuyForMeCheckOrderInfoBean implements Serializable {
    private String shipname;
    private String shiptype;
    private List<BuyForMeAddToCartBean> orderlist;

    public String getShipname() { return shipname; }
    public void setShipname(String shipname) { this.shipname = shipname; }
    public String getShiptype() { return shiptype; }
    public void setShiptype(String shiptype) { this.shiptype = shiptype; }
    public List<BuyForMeAddToCartBean> getOrderlist() { return orderlist; }
    public void setOrderlist(List<BuyForMeAddToCartBean> orderlist) { this.orderlist = orderlist; }
}
