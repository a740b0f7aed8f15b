/*
 * Represents one buy-for-me order line as shown to the user. It carries the goods name, picture,
 * link, colour, size and quantity, the converted price, fee and total, status text, remarks, a
 * problem record and a selected flag. It extends BFMOrderOrderBean, and every overridden accessor
 * reads and writes a field declared in this class. A value set through these methods therefore
 * lives in this subclass's fields. Only brand_agreement, returnMsg, stopair, volumatricrTime and
 * expressNumber start as ""; the other reference fields start null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

/**
 * Because this type extends BFMOrderOrderBean, it can be stored in lists typed by that base class,
 * such as BuyForMeDeliveryListBean's orderList.
 */
public class BuyForMeChinaOrderBean extends BFMOrderOrderBean implements Serializable {

    private String orderid;
    private String orderType;
    /**
     * This is the one int field, so it defaults to 0 when never set rather than null.
     */
    private int activeType;
    private String shippingType;
    private String orderNumber;
    private String shipname;
    /**
     * These three start at "" so their getters return text even if the order data never supplied
     * them.
     */
    private String brand_agreement="";
    private String returnMsg="";
    private String stopair="";
    /**
     * This list has no initialiser, so getStopshiptype returns null until set.
     */
    private List<String> stopshiptype;
    private String paymentTime;
    private String goodsPicture;
    private String goodsName_cn;
    private String goodsName_trans;
    private String originalURL;
    private String color;
    private String size;
    private String quantity;
    private String exchangeTotal;
    private String remark;
    /**
     * These two fields have no overriding accessors and are only reachable through this subclass's
     * own getters and setters.
     */
    private String volumatricrTime = "";
    private String expressNumber = "";

    /**
     * status and statusname are separate fields, and setting one does not update the other. Both
     * start null.
     */
    private String statusname, status;

    /**
     * These converted amounts are kept as text and start null.
     */
    private String exchangePrice,exchangeSgcarefee,exchangeFreight;

    private List<String> orderRemark;
    private boolean isSelect=false;
    private String weight;
    private String frontOrderMessage;
    /**
     * This starts null when no problem record has been attached.
     */
    private BuyForMeParcelOrderProblemInfoBean probleminfo;
    private String frontNewOrderMessage;

    public String getStopair() {
        return stopair;
    }

    public void setStopair(String stopair) {
        this.stopair = stopair;
    }

    public List<String> getStopshiptype() {
        return stopshiptype;
    }

    public void setStopshiptype(List<String> stopshiptype) {
        this.stopshiptype = stopshiptype;
    }


    public String getReturnMsg() {
        return returnMsg;
    }

    public void setReturnMsg(String returnMsg) {
        this.returnMsg = returnMsg;
    }

    @Override
    public String getWeight() {
        return weight;
    }

    @Override
    public void setWeight(String weight) {
        this.weight = weight;
    }

    @Override
    public String getFrontOrderMessage() {
        return frontOrderMessage;
    }

    @Override
    public void setFrontOrderMessage(String frontOrderMessage) {
        this.frontOrderMessage = frontOrderMessage;
    }

    @Override
    public String getFrontNewOrderMessage() {
        return frontNewOrderMessage;
    }

    @Override
    public void setFrontNewOrderMessage(String frontNewOrderMessage) {
        this.frontNewOrderMessage = frontNewOrderMessage;
    }

    @Override
    public BuyForMeParcelOrderProblemInfoBean getProbleminfo() {
        return probleminfo;
    }

    @Override
    public void setProbleminfo(BuyForMeParcelOrderProblemInfoBean probleminfo) {
        this.probleminfo = probleminfo;
    }

    @Override
    public String getBrand_agreement() {
        return brand_agreement;
    }

    @Override
    public void setBrand_agreement(String brand_agreement) {
        this.brand_agreement = brand_agreement;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    /**
     * Builds its result by string concatenation, so an unset weight comes back as the text "null"
     * rather than null. For example, after setWeight("2.5") this returns "2.5".
     */
    public String getTotalWeight() {
        return "" + weight;
    }

    /**
     * Writes the same weight field as setWeight, so total weight and weight are one value. After
     * setTotalWeight("3"), getWeight() returns "3".
     */
    public void setTotalWeight(String totalWeight) {
        this.weight = totalWeight;
    }

    public List<String> getOrderRemark() {
        return orderRemark;
    }

    public void setOrderRemark(List<String> orderRemark) {
        this.orderRemark = orderRemark;
    }

    @Override
    public String getShipname() {
        return shipname;
    }

    @Override
    public void setShipname(String shipname) {
        this.shipname = shipname;
    }

    @Override
    public String getOrderNumber() {
        return orderNumber;
    }

    @Override
    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    @Override
    public String getOrderid() {
        return orderid;
    }

    @Override
    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    @Override
    public String getPaymentTime() {
        return paymentTime;
    }

    @Override
    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    @Override
    public String getGoodsPicture() {
        return goodsPicture;
    }

    @Override
    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    @Override
    public String getGoodsName_cn() {
        return goodsName_cn;
    }

    @Override
    public void setGoodsName_cn(String goodsName_cn) {
        this.goodsName_cn = goodsName_cn;
    }

    @Override
    public String getGoodsName_trans() {
        return goodsName_trans;
    }

    @Override
    public void setGoodsName_trans(String goodsName_trans) {
        this.goodsName_trans = goodsName_trans;
    }

    @Override
    public String getOriginalURL() {
        return originalURL;
    }

    @Override
    public void setOriginalURL(String originalURL) {
        this.originalURL = originalURL;
    }

    @Override
    public String getQuantity() {
        return quantity;
    }

    @Override
    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    @Override
    public String getExchangeTotal() {
        return exchangeTotal;
    }

    @Override
    public void setExchangeTotal(String exchangeTotal) {
        this.exchangeTotal = exchangeTotal;
    }

    @Override
    public String getColor() {
        return color;
    }

    @Override
    public void setColor(String color) {
        this.color = color;
    }

    @Override
    public String getSize() {
        return size;
    }

    @Override
    public void setSize(String size) {
        this.size = size;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    @Override
    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public String getStatus() {
        return status;
    }

    @Override
    public void setStatus(String status) {
        this.status = status;
    }

    @Override
    public String getOrderType() {
        return orderType;
    }

    @Override
    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    @Override
    public int getActiveType() {
        return activeType;
    }

    @Override
    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    @Override
    public String getShippingType() {
        return shippingType;
    }

    @Override
    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    @Override
    public String getStatusname() {
        return statusname;
    }

    @Override
    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    @Override
    public String getExchangeFreight() {
        return exchangeFreight;
    }

    @Override
    public void setExchangeFreight(String exchangeFreight) {
        this.exchangeFreight = exchangeFreight;
    }

    @Override
    public String getExchangePrice() {
        return exchangePrice;
    }

    @Override
    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    @Override
    public String getExchangeSgcarefee() {
        return exchangeSgcarefee;
    }

    @Override
    public void setExchangeSgcarefee(String exchangeSgcarefee) {
        this.exchangeSgcarefee = exchangeSgcarefee;
    }

    public String getExpressNumber() {
        return expressNumber;
    }

    public void setExpressNumber(String expressNumber) {
        this.expressNumber = expressNumber;
    }

    public String getVolumatricrTime() {
        return volumatricrTime;
    }

    public void setVolumatricrTime(String volumatricrTime) {
        this.volumatricrTime = volumatricrTime;
    }
}
