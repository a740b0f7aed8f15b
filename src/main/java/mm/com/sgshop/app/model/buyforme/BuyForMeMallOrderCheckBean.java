/*
 * Collects what a mall order pay screen shows: the order name and count, its pictures, the
 * recipient's name, phone and address, the delivery and shipping choices, and a breakdown of fees,
 * discount, coupon, tax and total. Every amount is kept as a String exactly as set, with no sums
 * or checks, so total is not derived from the other fields here and nothing keeps it equal to
 * their sum. Fields start null, so any part the builder leaves out reads as null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

/** The mall order pay detail, built by BuyForMeParser.parseMallOrderPayDetail. */
public class BuyForMeMallOrderCheckBean implements Serializable {
    /**
     * orderCount is a String, not an int, so a count such as "3" must be parsed before any
     * arithmetic.
     */
    private String orderName;
    private String orderCount;
    /**
     * getPicList returns this same list object, so changes made through it show in the bean; it is
     * null until setPicList is called.
     */
    private List<String> picList;
    private String name;
    private String phone;
    private String address;
    private String deliveryMethod;
    private String deliveryTypeName;
    private String shipMethod;
    /**
     * Each amount below is its own string; any sum over them has to parse every value and decide
     * what a null or empty one counts as.
     */
    private String exchangeTotal;
    private String subtotal;
    private String sgCare;
    private String domeShip;
    private String serviceFee;
    private String memberDiscount;
    private String couponval;
    private String interShip;
    private String clearFee;
    private String gst;
    private String remoteAreasFee;
    private String localDeliveryFee;
    /**
     * Stored as given, not computed from subtotal and the fees above; if a screen shows both, they
     * agree only as far as the data that set them does.
     */
    private String total;

    public String getOrderName() { return orderName; }
    public void setOrderName(String orderName) { this.orderName = orderName; }
    public String getOrderCount() { return orderCount; }
    public void setOrderCount(String orderCount) { this.orderCount = orderCount; }
    public List<String> getPicList() { return picList; }
    public void setPicList(List<String> picList) { this.picList = picList; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPhone() { return phone; }
    public void setPhone(String phone) { this.phone = phone; }
    public String getAddress() { return address; }
    public void setAddress(String address) { this.address = address; }
    public String getDeliveryMethod() { return deliveryMethod; }
    public void setDeliveryMethod(String deliveryMethod) { this.deliveryMethod = deliveryMethod; }
    public String getDeliveryTypeName() { return deliveryTypeName; }
    public void setDeliveryTypeName(String deliveryTypeName) { this.deliveryTypeName = deliveryTypeName; }
    public String getShipMethod() { return shipMethod; }
    public void setShipMethod(String shipMethod) { this.shipMethod = shipMethod; }
    public String getExchangeTotal() { return exchangeTotal; }
    public void setExchangeTotal(String exchangeTotal) { this.exchangeTotal = exchangeTotal; }
    public String getSubtotal() { return subtotal; }
    public void setSubtotal(String subtotal) { this.subtotal = subtotal; }
    public String getSgCare() { return sgCare; }
    public void setSgCare(String sgCare) { this.sgCare = sgCare; }
    public String getDomeShip() { return domeShip; }
    public void setDomeShip(String domeShip) { this.domeShip = domeShip; }
    public String getServiceFee() { return serviceFee; }
    public void setServiceFee(String serviceFee) { this.serviceFee = serviceFee; }
    public String getMemberDiscount() { return memberDiscount; }
    public void setMemberDiscount(String memberDiscount) { this.memberDiscount = memberDiscount; }
    public String getCouponval() { return couponval; }
    public void setCouponval(String couponval) { this.couponval = couponval; }
    public String getInterShip() { return interShip; }
    public void setInterShip(String interShip) { this.interShip = interShip; }
    public String getClearFee() { return clearFee; }
    public void setClearFee(String clearFee) { this.clearFee = clearFee; }
    public String getGst() { return gst; }
    public void setGst(String gst) { this.gst = gst; }
    public String getRemoteAreasFee() { return remoteAreasFee; }
    public void setRemoteAreasFee(String remoteAreasFee) { this.remoteAreasFee = remoteAreasFee; }
    public String getLocalDeliveryFee() { return localDeliveryFee; }
    public void setLocalDeliveryFee(String localDeliveryFee) { this.localDeliveryFee = localDeliveryFee; }
    public String getTotal() { return total; }
    public void setTotal(String total) { this.total = total; }
}
