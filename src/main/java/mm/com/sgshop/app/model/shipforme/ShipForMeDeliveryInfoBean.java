/*
 * Carries the details of one ship-for-me delivery: ids, status, a breakdown of fees and discounts,
 * weight, timestamps and flags, each as a String defaulting to "". The class is pure storage: each
 * field has one getter and one setter that return or replace it unchanged, with no validation,
 * formatting or shared state between fields. Because nothing is derived, totprice is not
 * recomputed when shippingfee, servicefee or any other charge changes, so whoever sets the parts
 * must also set the total.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

/**
 * Every field is a String initialised to "", so a getter returns "" until its setter runs. Passing
 * null to a setter replaces that default with null, and later getters return null.
 */
public class ShipForMeDeliveryInfoBean implements Serializable {
    private String status ="";// 订单状态
    private String deliveryId ="";
    private String uid ="";
    private String type ="";
    /**
     * parcelids and promoids are single strings with no format imposed here, so any splitting into
     * separate ids happens in callers.
     */
    private String parcelids ="";
    private String couponId ="";
    private String promoids ="";

    /**
     * Fee amounts are kept as text, so they must be parsed before adding or comparing. Compared as
     * strings, "10.00" ranks below "9.00", and parsing the default "" throws
     * NumberFormatException.
     */
    private String shippingfee="";
    private String servicefee="";
    private String customsfee="";
    private String localfee="";
    private String vasprice="";
    private String overlengthcost="";
    private String totprice="";


    /**
     * Deductions and discounts are stored beside the fees, not subtracted from them. For example,
     * shippingfee "10" with shippingDiscount "2" stays "10" here, so any net figure must be worked
     * out by the caller.
     */
    private String membershipDeduction="";
    private String shippingDiscount="";
    private String delayedDiscount="";
    private String weight="";
    private String paymentonbehalf="";
    /**
     * Times are plain strings with no parsing here, so their format is whatever the setter
     * received.
     */
    private String paymentTime="";
    private String successTime="";
    private String storagefee="";
    private String sgcarefee="";
    private String sgcarevalue="";
    private String GST="";
    /**
     * isPrint holds a String rather than a boolean, so a flag test must compare text with equals,
     * not ==.
     */
    private String isPrint ="";
    private String AutoConfirm ="";
    private String confirmTime ="";
    private String attribute ="";
    private String typename ="";
    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAutoConfirm() {
        return AutoConfirm;
    }

    /**
     * The parameter is spelled autoConfirm and the field AutoConfirm, so the assignment needs no
     * this prefix. Renaming the parameter to match the field would make this line assign the
     * parameter to itself and leave the field unchanged.
     */
    public void setAutoConfirm(String autoConfirm) {
        AutoConfirm = autoConfirm;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }



    public String getCouponId() {
        return couponId;
    }

    public void setCouponId(String couponId) {
        this.couponId = couponId;
    }

    public String getCustomsfee() {
        return customsfee;
    }

    public void setCustomsfee(String customsfee) {
        this.customsfee = customsfee;
    }

    public String getDelayedDiscount() {
        return delayedDiscount;
    }

    public void setDelayedDiscount(String delayedDiscount) {
        this.delayedDiscount = delayedDiscount;
    }

    public String getDeliveryId() {
        return deliveryId;
    }

    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getGST() {
        return GST;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }

    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }

    public String getLocalfee() {
        return localfee;
    }

    public void setLocalfee(String localfee) {
        this.localfee = localfee;
    }

    public String getMembershipDeduction() {
        return membershipDeduction;
    }

    public void setMembershipDeduction(String membershipDeduction) {
        this.membershipDeduction = membershipDeduction;
    }

    public String getOverlengthcost() {
        return overlengthcost;
    }

    public void setOverlengthcost(String overlengthcost) {
        this.overlengthcost = overlengthcost;
    }

    public String getParcelids() {
        return parcelids;
    }

    public void setParcelids(String parcelids) {
        this.parcelids = parcelids;
    }

    public String getPaymentonbehalf() {
        return paymentonbehalf;
    }

    public void setPaymentonbehalf(String paymentonbehalf) {
        this.paymentonbehalf = paymentonbehalf;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getPromoids() {
        return promoids;
    }

    public void setPromoids(String promoids) {
        this.promoids = promoids;
    }

    public String getServicefee() {
        return servicefee;
    }

    public void setServicefee(String servicefee) {
        this.servicefee = servicefee;
    }

    public String getSgcarefee() {
        return sgcarefee;
    }

    public void setSgcarefee(String sgcarefee) {
        this.sgcarefee = sgcarefee;
    }

    public String getSgcarevalue() {
        return sgcarevalue;
    }

    public void setSgcarevalue(String sgcarevalue) {
        this.sgcarevalue = sgcarevalue;
    }

    public String getShippingDiscount() {
        return shippingDiscount;
    }

    public void setShippingDiscount(String shippingDiscount) {
        this.shippingDiscount = shippingDiscount;
    }

    public String getShippingfee() {
        return shippingfee;
    }

    public void setShippingfee(String shippingfee) {
        this.shippingfee = shippingfee;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStoragefee() {
        return storagefee;
    }

    public void setStoragefee(String storagefee) {
        this.storagefee = storagefee;
    }

    public String getSuccessTime() {
        return successTime;
    }

    public void setSuccessTime(String successTime) {
        this.successTime = successTime;
    }

    public String getTotprice() {
        return totprice;
    }

    public void setTotprice(String totprice) {
        this.totprice = totprice;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getVasprice() {
        return vasprice;
    }

    public void setVasprice(String vasprice) {
        this.vasprice = vasprice;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}
