/*
 * Describes one delivery request. It holds its address, the parcels it contains, and an itemised
 * set of fees, discounts and deductions. It also carries status and type codes with their display
 * names, timestamps, and a selected flag. Every amount and time is held as a string, most starting
 * as "", while orderType, address and parcelinfo start null. The fields are independent: setting a
 * total does not recompute it from the fees, and setting one of a code/name pair does not change
 * the other.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

public class BuyForMeDeliveryBean implements Serializable{
    
    /**
     * orderType, address and parcelinfo have no initialiser, so their getters return null until
     * set.
     */
    private String orderType;
    private BuyForMeAddressBean address;
    private String attribute="";
    /**
     * The field name starts with a capital letter, but the accessors are getAutoConfirm and
     * setAutoConfirm, so the bean property is "autoConfirm". The setter assigns without "this."
     * because the parameter name differs in case.
     */
    private String AutoConfirm="";
    private String confirmTime="";
    private String couponId="";
    /**
     * Fees are stored as text defaulting to "". Parsing an unset fee with Double.parseDouble
     * throws NumberFormatException rather than yielding 0.
     */
    private String customsfee="";
    private String delayedDiscount="";
    private String deliveryId="";
    private String detail="";
    private String gst="";
    private String isPrint="";
    private String localfee="";
    private String membershipDeduction="";
    private String overlengthcost="";
    /**
     * parcelids is a single string kept apart from the parcelinfo list. Setting either one leaves
     * the other unchanged.
     */
    private String parcelids="";
    private List<BuyForMeParcelBean> parcelinfo;
    private String paymentonbehalf="";
    private String paymentTime="";
    private String promoids="";
    private String servicefee="";
    private String shippingDiscount="";
    private String shippingfee="";
    /**
     * status and statusname are stored separately, so a changed status code needs its name set as
     * well.
     */
    private String status="";
    private String statusname="";
    private String storagefee="";
    private String successTime="";
    /**
     * totprice is stored as given and is not derived from the fee fields in this class.
     */
    private String totprice="";
    /**
     * type and typename are another independent code/name pair.
     */
    private String type="";
    private String typename="";
    private String uid="";
    private String vasprice="";
    private String weight="";
    /**
     * The accessors for this flag are isSelected and setSelected, unlike the isSelect/setSelect
     * pair used by the cart and order beans.
     */
    private boolean isSelected=false;

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public BuyForMeAddressBean getAddress() {
        return address;
    }

    public void setAddress(BuyForMeAddressBean address) {
        this.address = address;
    }


    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getAutoConfirm() {
        return AutoConfirm;
    }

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

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getGst() {
        return gst;
    }

    public void setGst(String gst) {
        this.gst = gst;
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

    /**
     * Returns the stored list or null. It is not built from parcelids.
     */
    public List<BuyForMeParcelBean> getParcelinfo() {
        return parcelinfo;
    }

    public void setParcelinfo(List<BuyForMeParcelBean> parcelinfo) {
        this.parcelinfo = parcelinfo;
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

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }
}
