/*
 * Holds a temporary order summary: a shipping type name and fee, a total price and a list of
 * goods. The three Strings start as "", but goodsList starts as null, so iterating getGoodsList()
 * on a fresh instance throws NullPointerException.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

public class BFMTempOrderBean implements Serializable {


    private String shipTypeName = "";
    private String shipTypeFee = "";
    /**
     * totalPrice is stored as given; nothing here sums the goods or adds shipTypeFee to produce
     * it.
     */
    private String totalPrice = "";

    public String getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(String totalPrice) {
        this.totalPrice = totalPrice;
    }

    private List<BuyForMeTempOrderGoodsBean> goodsList;

    /**
     * Returns the held list itself, so items added or removed through it change this summary.
     */
    public List<BuyForMeTempOrderGoodsBean> getGoodsList() {
        return goodsList;
    }

    public void setGoodsList(List<BuyForMeTempOrderGoodsBean> goodsList) {
        this.goodsList = goodsList;
    }

    public String getShipTypeFee() {
        return shipTypeFee;
    }

    public void setShipTypeFee(String shipTypeFee) {
        this.shipTypeFee = shipTypeFee;
    }

    public String getShipTypeName() {
        return shipTypeName;
    }

    public void setShipTypeName(String shipTypeName) {
        this.shipTypeName = shipTypeName;
    }
}
