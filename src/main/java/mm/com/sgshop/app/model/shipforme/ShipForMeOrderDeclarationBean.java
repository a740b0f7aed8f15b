/*
 * Holds declaration-step values for a ship-for-me order as String fields that start empty: counts,
 * a weight total, a selection, a stop-air id, over-length cost and price, and the order id. Each
 * getter returns its field and each setter replaces it, and nothing is computed or validated.
 */
package mm.com.sgshop.app.model.shipforme;

/**
 * Unlike the other ship-for-me beans here, it does not implement Serializable. ObjectOutputStream
 * rejects it with NotSerializableException, including when it is reached from a serializable
 * object.
 */
public class ShipForMeOrderDeclarationBean {
    private String orderCount="";
    private String orderWeightCount="";
    private String submitselect="";
    private String stopairid="";
    private String overlengthCost="";
    private String overlengthPrice="";
    private String orderid="";

    public String getOrderCount() {
        return orderCount;
    }

    public void setOrderCount(String orderCount) {
        this.orderCount = orderCount;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderWeightCount() {
        return orderWeightCount;
    }

    public void setOrderWeightCount(String orderWeightCount) {
        this.orderWeightCount = orderWeightCount;
    }

    public String getOverlengthCost() {
        return overlengthCost;
    }

    public void setOverlengthCost(String overlengthCost) {
        this.overlengthCost = overlengthCost;
    }

    public String getOverlengthPrice() {
        return overlengthPrice;
    }

    public void setOverlengthPrice(String overlengthPrice) {
        this.overlengthPrice = overlengthPrice;
    }

    public String getStopairid() {
        return stopairid;
    }

    public void setStopairid(String stopairid) {
        this.stopairid = stopairid;
    }

    public String getSubmitselect() {
        return submitselect;
    }

    public void setSubmitselect(String submitselect) {
        this.submitselect = submitselect;
    }
}
