/*
 * Represents one temporary order, with its identifiers, timestamps and price figures alongside its
 * goods grouped in a map. The price fields mix types: goodsPrice and totalPrice are doubles, while
 * logisticsPrice and totalsgcarefee are ints, and none of them is derived from the goods here. The
 * isSelected flag is local state with no link to the other fields.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

public class BuyForMeTempOrderBean implements Serializable {

    private String bid="";
    private String ismall="";
    private String post_time="";
    private String orderNumber="";
    private String orders_id="";
    private String otherdate="";
    private String uid="";
    private String virtualamount="";
    /**
     * Because the getter is isSelected() and the setter is setSelected(), bean tools see this as a
     * boolean property named selected, not isSelected.
     */
    private boolean isSelected = false;
    private double goodsPrice;
    private double totalPrice;
    /**
     * Being ints, logisticsPrice and totalsgcarefee hold whole numbers only, so a fractional
     * amount can't be stored in them as it can in goodsPrice and totalPrice; all four primitive
     * fields start at 0.
     */
    private int logisticsPrice;
    private int totalsgcarefee;
    /**
     * Goods are grouped under String keys, each mapped to a list of goods beans. The map is null
     * until set, and getGoods returns the field itself, so changes a caller makes to the returned
     * map show up in this bean.
     */
    private Map<String,List<BuyForMeTempOrderGoodsBean>> goods;//ÈîôËØØ
    private String allowedincrease = "";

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

    public double getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(double goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getIsmall() {
        return ismall;
    }

    public void setIsmall(String ismall) {
        this.ismall = ismall;
    }

    public int getLogisticsPrice() {
        return logisticsPrice;
    }

    public void setLogisticsPrice(int logisticsPrice) {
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

    public String getOtherdate() {
        return otherdate;
    }

    public void setOtherdate(String otherdate) {
        this.otherdate = otherdate;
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

    public int getTotalsgcarefee() {
        return totalsgcarefee;
    }

    public void setTotalsgcarefee(int totalsgcarefee) {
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

    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }

    public Map<String, List<BuyForMeTempOrderGoodsBean>> getGoods() {
        return goods;
    }

    public void setGoods(Map<String, List<BuyForMeTempOrderGoodsBean>> goods) {
        this.goods = goods;
    }

}
