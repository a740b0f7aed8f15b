/*
 * Holds a shipping fee breakdown as independent String fields, each starting as "": estimate,
 * weight, promotion values and ids, payable fee, final and true shipping fees, declaration and
 * several rate strings. Each getter returns its field and each setter overwrites it. No rate is
 * applied to any fee here, so for example changing discountRate leaves finalShipping and payfee as
 * they were.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

/**
 * Being Serializable lets it travel inside a serialized ShipForMeCostClearBean, which holds one as
 * its fee details.
 */
public class ShipForMeFeeInfoBean implements Serializable{

    /**
     * promocodeids and promoids are two separate fields, and setting one does not touch the other.
     */
    private String promocodeids ="";
    private String estimated ="";
    private String weight ="";
    private String promovalue ="";
    private String payfee ="";
    private String promoids ="";
    private String finalShipping ="";
    private String declaration ="";
    private String trueShippingFee ="";
    /**
     * Rates are text with no unit or scale fixed here, so callers must parse them, and parsing the
     * empty default throws NumberFormatException.
     */
    private String discountRate ="";
    private String discount ="";
    private String initialRate ="";
    private String condRate ="";
    public String getCondRate() {
        return condRate;
    }

    public void setCondRate(String condRate) {
        this.condRate = condRate;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getDiscountRate() {
        return discountRate;
    }

    public void setDiscountRate(String discountRate) {
        this.discountRate = discountRate;
    }

    public String getDiscount() {
        return discount;
    }

    public void setDiscount(String discount) {
        this.discount = discount;
    }

    public String getFinalShipping() {
        return finalShipping;
    }

    public void setFinalShipping(String finalShipping) {
        this.finalShipping = finalShipping;
    }

    public String getInitialRate() {
        return initialRate;
    }

    public void setInitialRate(String initialRate) {
        this.initialRate = initialRate;
    }

    public String getPromoids() {
        return promoids;
    }

    public void setPromoids(String promoids) {
        this.promoids = promoids;
    }

    public String getTrueShippingFee() {
        return trueShippingFee;
    }

    public void setTrueShippingFee(String trueShippingFee) {
        this.trueShippingFee = trueShippingFee;
    }

    public String getEstimated() {
        return estimated;
    }

    public void setEstimated(String estimated) {
        this.estimated = estimated;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getPromovalue() {
        return promovalue;
    }

    public void setPromovalue(String promovalue) {
        this.promovalue = promovalue;
    }

    public String getPromocodeids() {
        return promocodeids;
    }

    public void setPromocodeids(String promocodeids) {
        this.promocodeids = promocodeids;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }
}
