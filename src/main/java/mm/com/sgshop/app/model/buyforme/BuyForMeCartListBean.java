/*
 * Groups the cart items of one shop, using its shopname and shopkey. It holds the list of item
 * beans, the shop's shipping options, two string maps, a numeric maxExpress and a selected flag.
 * The maps and shipping list start empty, but beanList starts null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyForMeCartListBean implements Serializable {
    private String id="";
    private String shopname="";
    private String shopkey="";
    /**
     * Unlike the item bean's text fields, this total is held as a double and starts at 0.0.
     */
    private double maxExpress=0.0;
    private Map<String,String> selMap=new HashMap<String, String>();
    private Map<String,String> maxExMap=new HashMap<String,String>();
    private boolean isSelect=false;
    /**
     * This has no initialiser, so getBeanList returns null until setBeanList is called. Callers
     * that loop over it must handle that case.
     */
    private List<BuyForMeAddToCartBean> beanList;
    private List<CartShipTypeBean> cartShipTypeBeanList=new ArrayList<CartShipTypeBean>();

    public double getMaxExpress() {
        return maxExpress;
    }

    public void setMaxExpress(double maxExpress) {
        this.maxExpress = maxExpress;
    }

    public Map<String, String> getSelMap() {
        return selMap;
    }

    public void setSelMap(Map<String, String> selMap) {
        this.selMap = selMap;
    }

    public List<CartShipTypeBean> getCartShipTypeBeanList() {
        return cartShipTypeBeanList;
    }

    public void setCartShipTypeBeanList(List<CartShipTypeBean> cartShipTypeBeanList) {
        this.cartShipTypeBeanList = cartShipTypeBeanList;
    }

    /**
     * The accessors isSelect and setSelect make the bean property "select". Setting it here does
     * not change the isSelect flag of any item in beanList.
     */
    public boolean isSelect() {
        return isSelect;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Returns the stored list reference, or null if none was set.
     */
    public List<BuyForMeAddToCartBean> getBeanList() {
        return beanList;
    }

    public void setBeanList(List<BuyForMeAddToCartBean> beanList) {
        this.beanList = beanList;
    }

    public String getShopkey() {
        return shopkey;
    }

    public void setShopkey(String shopkey) {
        this.shopkey = shopkey;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public Map<String, String> getMaxExMap() {
        return maxExMap;
    }

    public void setMaxExMap(Map<String, String> maxExMap) {
        this.maxExMap = maxExMap;
    }
}
