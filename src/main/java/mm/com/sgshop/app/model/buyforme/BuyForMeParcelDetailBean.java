/*
 * Holds one parcel's detail record: counts, weights, fees, status, shipping type, ETA and merge
 * information, all as Strings defaulting to "". Each accessor only reads or assigns its field, so
 * no getter returns null unless a caller stored null. The bean converts, sums and localises
 * nothing, so parsing values and choosing among the language variants of a name fall to the
 * caller.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * @描述: 包裹详细信息
 */
public class BuyForMeParcelDetailBean implements Serializable {
    private String addTime = "";
    /**
     * totalCount and arrivedCount are independent strings; the bean does not check that the
     * arrived count stays within the total.
     */
    private String totalCount = "";
    private String arrivedCount = "";

    private String shippingTime = "";
    private String shippingType = "";
    /**
     * status, statusEn, statusCn and statusname are four separate fields; setStatus does not fill
     * in any name, so a caller must set every one it will display.
     */
    private String status = "";

    private String paymentOnBehalfTotal = "";
    /**
     * totalWeight and chargeableWeight are stored separately and neither is derived from the
     * other, so a caller showing both must set both.
     */
    private String totalWeight = "";
    private String chargeableWeight = "";

    private String ETA = "";
    /**
     * delayeddiscount and discount are kept as independent text; the bean neither combines them
     * nor applies them to shippingFee.
     */
    private String delayeddiscount = "";
    private String discount = "";
    /**
     * The fee fields shippingFee, serviceFee, customsFee and oversizecost have no stored total; a
     * caller that adds them must parse each string and handle "" itself.
     */
    private String shippingFee = "";
    private String serviceFee = "";
    private String customsFee = "";
    private String shipTypeEn = "";
    /**
     * shipTypeEn, shipTypeCn and shiptypename are held apart from shippingType, and
     * setShippingType does not update them.
     */
    private String shipTypeCn = "";
    private String statusEn = "";
    private String statusCn = "";

    private String oversizecost = "";
    private String shiptypename = "";
    private String statusname = "";

    /**
     * mergeInfo and mergeTime are set independently; the bean does not require one whenever the
     * other is present.
     */
    private String mergeInfo = "";
    private String mergeTime = "";


    public String getMergeInfo() {
        return mergeInfo;
    }

    public void setMergeInfo(String mergeInfo) {
        this.mergeInfo = mergeInfo;
    }

    public String getMergeTime() {
        return mergeTime;
    }

    public void setMergeTime(String mergeTime) {
        this.mergeTime = mergeTime;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public String getArrivedCount() {
        return arrivedCount;
    }

    public void setArrivedCount(String arrivedCount) {
        this.arrivedCount = arrivedCount;
    }

    public String getChargeableWeight() {
        return chargeableWeight;
    }

    public void setChargeableWeight(String chargeableWeight) {
        this.chargeableWeight = chargeableWeight;
    }

    public String getCustomsFee() {
        return customsFee;
    }

    public void setCustomsFee(String customsFee) {
        this.customsFee = customsFee;
    }

    public String getDelayeddiscount() {
        return delayeddiscount;
    }

    public void setDelayeddiscount(String delayeddiscount) {
        this.delayeddiscount = delayeddiscount;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public String getOversizecost() {
        return oversizecost;
    }

    public void setOversizecost(String oversizecost) {
        this.oversizecost = oversizecost;
    }

    public String getPaymentOnBehalfTotal() {
        return paymentOnBehalfTotal;
    }

    public void setPaymentOnBehalfTotal(String paymentOnBehalfTotal) {
        this.paymentOnBehalfTotal = paymentOnBehalfTotal;
    }

    public String getServiceFee() {
        return serviceFee;
    }

    public void setServiceFee(String serviceFee) {
        this.serviceFee = serviceFee;
    }

    public String getShippingFee() {
        return shippingFee;
    }

    public void setShippingFee(String shippingFee) {
        this.shippingFee = shippingFee;
    }

    public String getShippingTime() {
        return shippingTime;
    }

    public void setShippingTime(String shippingTime) {
        this.shippingTime = shippingTime;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }

    public String getShipTypeCn() {
        return shipTypeCn;
    }

    public void setShipTypeCn(String shipTypeCn) {
        this.shipTypeCn = shipTypeCn;
    }

    public String getShipTypeEn() {
        return shipTypeEn;
    }

    public void setShipTypeEn(String shipTypeEn) {
        this.shipTypeEn = shipTypeEn;
    }

    public String getShiptypename() {
        return shiptypename;
    }

    public void setShiptypename(String shiptypename) {
        this.shiptypename = shiptypename;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusCn() {
        return statusCn;
    }

    public void setStatusCn(String statusCn) {
        this.statusCn = statusCn;
    }

    public String getStatusEn() {
        return statusEn;
    }

    public void setStatusEn(String statusEn) {
        this.statusEn = statusEn;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(String totalCount) {
        this.totalCount = totalCount;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }
}
