/*
 * Describes one shipping option offered at checkout. Its weight, fee, discount and total fields
 * are Strings defaulting to "", plus an isSelect flag that starts false. The bean only stores and
 * returns values: it computes no total from the fee parts and never clears the flag on other
 * options, so keeping at most one option selected is up to the caller.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * @描述: 物流模型类
 */
public class BuyForMeMallCheckOrderShipTypeBean implements Serializable {
    private String shipType = "";
    private String shipName = "";
    /**
     * ETA1 and ETA2 are separate strings; the bean enforces no ordering or relation between them.
     */
    private String ETA1 = "";
    private String ETA2 = "";
    private String domeShipping = "";
    private String sgCare = "";
    private String interShipping = "";
    private String clearanceFee = "";
    private String gstFee = "";
    private String shipDiscount = "";
    private String goodsPrice = "";
    private String totalChargeableWeight = "";
    /**
     * Stored as given rather than summed from the domestic, international, clearance, GST and
     * service fees, so it can disagree with them if a caller sets them inconsistently.
     */
    private String subtotalFee = "";
    /**
     * Not derived from subtotalFee, shipDiscount or membershipDiscount; the bean does no
     * arithmetic, so a caller must set it to match them.
     */
    private String totalCost = "";

    private String serviceCharge = "";//服务费用
    private String membershipDiscount = "";//会员折扣
    /**
     * The only non-String field; as a primitive it cannot be null and starts false, so a freshly
     * built option is unselected until setSelect(true) runs.
     */
    private boolean isSelect = false;//是否被选中


    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this option's flag; selecting one option does not deselect any other.
     */
    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getTotalCost() {
        return totalCost;
    }

    public void setTotalCost(String totalCost) {
        this.totalCost = totalCost;
    }

    public String getTotalChargeableWeight() {
        return totalChargeableWeight;
    }

    public void setTotalChargeableWeight(String totalChargeableWeight) {
        this.totalChargeableWeight = totalChargeableWeight;
    }

    public String getSubtotalFee() {
        return subtotalFee;
    }

    public void setSubtotalFee(String subtotalFee) {
        this.subtotalFee = subtotalFee;
    }

    public String getShipType() {
        return shipType;
    }

    public void setShipType(String shipType) {
        this.shipType = shipType;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }

    public String getShipDiscount() {
        return shipDiscount;
    }

    public void setShipDiscount(String shipDiscount) {
        this.shipDiscount = shipDiscount;
    }

    public String getSgCare() {
        return sgCare;
    }

    public void setSgCare(String sgCare) {
        this.sgCare = sgCare;
    }

    public String getServiceCharge() {
        return serviceCharge;
    }

    public void setServiceCharge(String serviceCharge) {
        this.serviceCharge = serviceCharge;
    }

    public String getMembershipDiscount() {
        return membershipDiscount;
    }

    public void setMembershipDiscount(String membershipDiscount) {
        this.membershipDiscount = membershipDiscount;
    }

    public String getInterShipping() {
        return interShipping;
    }

    public void setInterShipping(String interShipping) {
        this.interShipping = interShipping;
    }

    public String getGstFee() {
        return gstFee;
    }

    public void setGstFee(String gstFee) {
        this.gstFee = gstFee;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getETA2() {
        return ETA2;
    }

    public void setETA2(String ETA2) {
        this.ETA2 = ETA2;
    }

    public String getETA1() {
        return ETA1;
    }

    public void setETA1(String ETA1) {
        this.ETA1 = ETA1;
    }

    public String getDomeShipping() {
        return domeShipping;
    }

    public void setDomeShipping(String domeShipping) {
        this.domeShipping = domeShipping;
    }

    public String getClearanceFee() {
        return clearanceFee;
    }

    public void setClearanceFee(String clearanceFee) {
        this.clearanceFee = clearanceFee;
    }
}
