/*
 * Holds one order's data: text fields for ids, prices and times, a numeric totalPrice, a map of
 * goods lists and a selection flag. Accessors store and return values as given, and getGoods hands
 * back the stored map itself, so changes made through it affect this object. Only orderType and
 * shopType have initial values ("0" and ""); the other String fields stay null until set.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BuyForMePendingPaymentBean implements Serializable {

    private String orderType = "0";
    private String shopType = "";

    /**
     * The only constructor is private, so other classes cannot use new; instances come from
     * reflection or Java deserialization, and deserialization does not run this constructor.
     */
    private BuyForMePendingPaymentBean() {
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
    private String allowedincrease;
    private String bid;
    private String goodsPrice;
    private String ismall;
    private String logisticsPrice;
    private String orderNumber;
    private String orders_id;
    private String post_time;
    /**
     * totalPrice is a double, unlike the text price fields, so it defaults to 0.0 rather than null
     * and needs no parsing.
     */
    private double totalPrice;
    private String totalsgcarefee;
    private String uid;
    private String virtualamount;

    /**
     * Each map key groups a list of goods; the map is null until setGoods runs, so callers must
     * check it before iterating.
     */
    private Map<String, List<BuyForMePendingPaymentGoodsBean>> goods;
    /**
     * Selection state only; no other method here reads it, and the isSelected/setSelected pair
     * names the bean property selected.
     */
    private boolean isSelected = false;

    public String getAllowedincrease() {
        return allowedincrease;
    }

    public void setAllowedincrease(String allowedincrease) {
        this.allowedincrease = allowedincrease;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getIsmall() {
        return ismall;
    }

    public void setIsmall(String ismall) {
        this.ismall = ismall;
    }

    public String getLogisticsPrice() {
        return logisticsPrice;
    }

    public void setLogisticsPrice(String logisticsPrice) {
        this.logisticsPrice = logisticsPrice;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getOrders_id() {
        return orders_id;
    }

    public void setOrders_id(String orders_id) {
        this.orders_id = orders_id;
    }

    public String getPost_time() {
        return post_time;
    }

    public void setPost_time(String post_time) {
        this.post_time = post_time;
    }

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    public String getTotalsgcarefee() {
        return totalsgcarefee;
    }

    public void setTotalsgcarefee(String totalsgcarefee) {
        this.totalsgcarefee = totalsgcarefee;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVirtualamount() {
        return virtualamount;
    }

    public void setVirtualamount(String virtualamount) {
        this.virtualamount = virtualamount;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public Map<String, List<BuyForMePendingPaymentGoodsBean>> getGoods() {
        return goods;
    }

    public void setGoods(Map<String, List<BuyForMePendingPaymentGoodsBean>> goods) {
        this.goods = goods;
    }


}
