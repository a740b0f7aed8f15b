/*
 * Holds the fee breakdown for one parcel's shipping: weight, estimate, declared value, base and
 * discounted prices, rates, timeout and oversize costs, and ETA, all as Strings defaulting to "".
 * Each accessor only reads or assigns its field, so the bean performs none of the arithmetic
 * linking these values; any consistency between them depends on whoever fills the bean.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * @描述: 包裹费用信息
 */
public class BuyForMeParcelFeeInfoBean implements Serializable {
    private String weight = "";
    private String estimated = "";
    private String declaration = "";
    private String nofirstweightfee = "";
    /**
     * originalPrice, discount, discountRate, trueShippingFee and finalShipping are stored
     * independently; nothing checks that finalShipping matches originalPrice less discount, so
     * each must be set from the same source.
     */
    private String originalPrice = "";

    private String discount = "";
    private String discountRate = "";
    private String trueShippingFee = "";
    private String finalShipping = "";
    /**
     * timeoutCosts is kept apart from finalShipping; the bean does not add it in.
     */
    private String timeoutCosts = "";

    private String ETA = "";
    /**
     * initialRate and condRate are held as text, and nothing is computed from them here; a caller
     * must parse them before use.
     */
    private String initialRate = "";
    private String condRate = "";
    /**
     * Starts as "" like every field here, so a caller parsing it must treat the empty string as no
     * value.
     */
    private String oversizecost = "";

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getEstimated() {
        return estimated;
    }

    public void setEstimated(String estimated) {
        this.estimated = estimated;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getNofirstweightfee() {
        return nofirstweightfee;
    }

    public void setNofirstweightfee(String nofirstweightfee) {
        this.nofirstweightfee = nofirstweightfee;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getTrueShippingFee() {
        return trueShippingFee;
    }

    public void setTrueShippingFee(String trueShippingFee) {
        this.trueShippingFee = trueShippingFee;
    }

    public String getFinalShipping() {
        return finalShipping;
    }

    public void setFinalShipping(String finalShipping) {
        this.finalShipping = finalShipping;
    }

    public String getTimeoutCosts() {
        return timeoutCosts;
    }

    public void setTimeoutCosts(String timeoutCosts) {
        this.timeoutCosts = timeoutCosts;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String ETA) {
        this.ETA = ETA;
    }

    public String getInitialRate() {
        return initialRate;
    }

    public void setInitialRate(String initialRate) {
        this.initialRate = initialRate;
    }

    public String getCondRate() {
        return condRate;
    }

    public void setCondRate(String condRate) {
        this.condRate = condRate;
    }

    public String getOversizecost() {
        return oversizecost;
    }

    public void setOversizecost(String oversizecost) {
        this.oversizecost = oversizecost;
    }
}
