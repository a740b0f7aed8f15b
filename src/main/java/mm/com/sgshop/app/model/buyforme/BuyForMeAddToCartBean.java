/*
 * Holds one item the user has put in the buy-for-me cart. It stores the product's identifiers,
 * title, picture and link, the chosen colour, size and quantity, price and shipping text, the
 * remarks, a list of shipping options, a string map and a selected flag. Prices, counts and fees
 * are all kept as strings, so any arithmetic on them needs a parse first. Most text fields start
 * as "" rather than null. Getters hand back the stored objects themselves, so a list or map
 * changed through a getter changes this bean too.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BuyForMeAddToCartBean implements Serializable {
    /**
     * Starting these fields at "" means an unset bean returns empty text rather than null, so
     * calling equals or length on a getter result will not throw.
     */
    private String id="";
    private String cartid="";
    private String biz="";
    private String cid="";
    private String num_iid="";
    private String title="";
    private String color="";
    private String size="";
    private String goodsName_trans="";
    private String pic="";
    private String number="";
    private String keyPrice="";
    private String shipping="";
    private String url="";
    private String bargain="";
    private String price="";
    private String logistics="";
    private String express="";
    private String oColor="";
    private String oSize="";
    private String oRemark="";
    private String alternative="";
    private String remak="";
    /**
     * This is the only text field with a non-empty default. An unset bean reports "0" here, which
     * parses as a number, while parsing the other empty defaults with Double.parseDouble would
     * throw NumberFormatException.
     */
    private String sgcarefee="0";
    private String property_key="";
    private String totalExpress="";
    private String shopType="";
    private String ismall="";
    private String goodsid="";
    /**
     * This holds the checkbox-style selected state. The accessors are named isSelect and
     * setSelect, so the bean property is "select" rather than "isSelect".
     */
    private boolean isSelect=false;
    /**
     * The list is created empty so getCartShipTypeBeanList returns a usable list before any setter
     * call. It can only become null if null is passed to the setter.
     */
    private List<CartShipTypeBean> cartShipTypeBeanList=new ArrayList<>();
    /**
     * The map also starts empty. setMaxExpressMap replaces the reference outright rather than
     * merging entries into the existing map.
     */
    private Map<String,String> maxExpressMap=new HashMap<String,String>();
    /**
     * minAmount and item have no initialiser, so unlike the other strings their getters return
     * null until set.
     */
    private String minAmount;
    private String item;

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    /**
     * Returns the held list itself, not a copy. Adding or removing entries through it alters this
     * bean's list.
     */
    public List<CartShipTypeBean> getCartShipTypeBeanList() {
        return cartShipTypeBeanList;
    }

    public void setCartShipTypeBeanList(List<CartShipTypeBean> cartShipTypeBeanList) {
        this.cartShipTypeBeanList = cartShipTypeBeanList;
    }

    public String getIsmall() {
        return ismall;
    }

    public void setIsmall(String ismall) {
        this.ismall = ismall;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    /**
     * Returns the live map, so a put on the result is seen by later calls to this getter.
     */
    public Map<String, String> getMaxExpressMap() {
        return maxExpressMap;
    }

    public void setMaxExpressMap(Map<String, String> maxExpressMap) {
        this.maxExpressMap = maxExpressMap;
    }

    public String getTotalExpress() {
        return totalExpress;
    }

    public void setTotalExpress(String totalExpress) {
        this.totalExpress = totalExpress;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * The field name differs from the parameter, so the assignment needs no "this." qualifier.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getAlternative() {
        return alternative;

    }

    public void setAlternative(String alternative) {
        this.alternative = alternative;
    }


    public String getBargain() {
        return bargain;
    }

    public void setBargain(String bargain) {
        this.bargain = bargain;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getCartid() {
        return cartid;
    }

    public void setCartid(String cartid) {
        this.cartid = cartid;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getGoodsName_trans() {
        return goodsName_trans;
    }

    public void setGoodsName_trans(String goodsName_trans) {
        this.goodsName_trans = goodsName_trans;
    }

    public String getKeyPrice() {
        return keyPrice;
    }

    public void setKeyPrice(String keyPrice) {
        this.keyPrice = keyPrice;
    }

    public String getLogistics() {
        return logistics;
    }

    public void setLogistics(String logistics) {
        this.logistics = logistics;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    /**
     * These accessor names keep the field's lowercase "o" after get/set, as in getoColor. Any code
     * that looks them up by name must use that exact spelling.
     */
    public String getoColor() {
        return oColor;
    }

    public void setoColor(String oColor) {
        this.oColor = oColor;
    }

    public String getoRemark() {
        return oRemark;
    }

    public void setoRemark(String oRemark) {
        this.oRemark = oRemark;
    }

    public String getoSize() {
        return oSize;
    }

    public void setoSize(String oSize) {
        this.oSize = oSize;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProperty_key() {
        return property_key;
    }

    public void setProperty_key(String property_key) {
        this.property_key = property_key;
    }

    public String getRemak() {
        return remak;
    }

    public void setRemak(String remak) {
        this.remak = remak;
    }

    /**
     * Returns "0" until a value is set, because of the field's default.
     */
    public String getSgcarefee() {
        return sgcarefee;
    }

    public void setSgcarefee(String sgcarefee) {
        this.sgcarefee = sgcarefee;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * May return null, because item has no default value.
     */
    public String getItem() {
        return item;
    }

    public void setItem(String item) {
        this.item = item;
    }

    /**
     * May return null for the same reason: minAmount is never initialised.
     */
    public String getMinAmount() {
        return minAmount;
    }

    public void setMinAmount(String minAmount) {
        this.minAmount = minAmount;
    }
}
