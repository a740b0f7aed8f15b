/*
 * Carries the fee, weight and shipping figures of an order being submitted, layered on top of
 * BuyForMeParcelBean. Most values are held as strings defaulting to "", while total and feeInfo
 * are nested beans that stay null until set. Several accessors override parent methods and
 * redirect reads and writes to this class's own private fields, so on an instance of this class
 * those properties live here rather than in any state the parent keeps.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMeSubmitOrderBean extends BuyForMeParcelBean implements Serializable {

    /**
     * Money and weight figures are text, not numbers; exchangePrice and the other totals are
     * stored as given and never recomputed here from exchangeFreight, customsFee or oversizecost,
     * so keeping them consistent is the caller's job.
     */
    private String exchangeTotal = "";//Êé®Ëçê‰ª∑Ê†ºÊÄªÈ¢ù
    private String exchangePrice = "";//ÊÄªÈ¢ù+ÈÇÆË¥π+ÊúçÂä°Ë¥π
    private String exchangeFreight = "";//ÈÇÆË¥π
    private String totalWeight = "";//ÈáçÈáè
    private String totalOriginalWeight = "";//100Ê≠£ÂÆû‰ΩìÁßØÈáç
    private String customsFee = "";//ÂÖ≥Á®é
    private String totalChargeableWeight = "";//Â§ßÈáçÈáè
    private String oversize = "";
    private String oversizecost = "";//Ë∂ÖÈôêË¥π
    /**
     * Unlike the string fields, total and feeInfo have no initializer, so getTotal() and
     * getFeeInfo() return null on a fresh bean.
     */
    private BuyForMeParcelTotalBean total;//ÂÖ≥Á®é-Ë∂ÖÈôêË¥π-ÈÇÆË¥π-ÊúçÂä°Ë¥π
    private BuyForMeParcelFeeInfoBean feeInfo;
    private String packNo = "";//Ë¢ãÂ≠êÁºñÂè∑
    private String shipname = "";//ÈÄâÊã©Áâ©ÊµÅÊ∏†ÈÅì
    private String finalShipping = "";
    private String ShipDiscount = "";//ÁªºÂêà‰ºòÊÉ†
    private String parcelids = "";

    /**
     * packNo is a private field of this subclass, so this override and its setter read and write
     * only that field; if the parent keeps its own state for the same property, that state is not
     * updated by setPackNo here, and the same holds for shipname, totalWeight and total.
     */
    @Override
    public String getPackNo() {
        return packNo;
    }

    @Override
    public void setPackNo(String packNo) {
        this.packNo = packNo;
    }

    @Override
    public String getShipname() {
        return shipname;
    }

    @Override
    public void setShipname(String shipname) {
        this.shipname = shipname;
    }

    public String getParcelids() {
        return parcelids;
    }

    public void setParcelids(String parcelids) {
        this.parcelids = parcelids;
    }

    public String getExchangeTotal() {
        return exchangeTotal;
    }

    public void setExchangeTotal(String exchangeTotal) {
        this.exchangeTotal = exchangeTotal;
    }

    public String getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getExchangeFreight() {
        return exchangeFreight;
    }

    public void setExchangeFreight(String exchangeFreight) {
        this.exchangeFreight = exchangeFreight;
    }

    @Override
    public String getTotalWeight() {
        return totalWeight;
    }

    @Override
    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getTotalOriginalWeight() {
        return totalOriginalWeight;
    }

    public void setTotalOriginalWeight(String totalOriginalWeight) {
        this.totalOriginalWeight = totalOriginalWeight;
    }

    public String getCustomsFee() {
        return customsFee;
    }

    public void setCustomsFee(String customsFee) {
        this.customsFee = customsFee;
    }

    public String getTotalChargeableWeight() {
        return totalChargeableWeight;
    }

    public void setTotalChargeableWeight(String totalChargeableWeight) {
        this.totalChargeableWeight = totalChargeableWeight;
    }

    public String getOversize() {
        return oversize;
    }

    public void setOversize(String oversize) {
        this.oversize = oversize;
    }

    public String getOversizecost() {
        return oversizecost;
    }

    public void setOversizecost(String oversizecost) {
        this.oversizecost = oversizecost;
    }

    public String getFinalShipping() {
        return finalShipping;
    }

    public void setFinalShipping(String finalShipping) {
        this.finalShipping = finalShipping;
    }

    public String getShipDiscount() {
        return ShipDiscount;
    }

    /**
     * The field name starts with a capital S, so the parameter shipDiscount differs from it only
     * in case and the assignment needs no this qualifier.
     */
    public void setShipDiscount(String shipDiscount) {
        ShipDiscount = shipDiscount;
    }

    @Override
    public BuyForMeParcelTotalBean getTotal() {
        return total;
    }

    @Override
    public void setTotal(BuyForMeParcelTotalBean total) {
        this.total = total;
    }

    public BuyForMeParcelFeeInfoBean getFeeInfo() {
        return feeInfo;
    }

    public void setFeeInfo(BuyForMeParcelFeeInfoBean feeInfo) {
        this.feeInfo = feeInfo;
    }
}
