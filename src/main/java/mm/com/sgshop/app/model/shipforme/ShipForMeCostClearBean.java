/*
 * Groups the cost summary for a set of ship-for-me orders: the order list, weight and
 * shipping-type strings, extra charge fields and a nested ShipForMeFeeInfoBean. Every member is a
 * getter/setter pair over a private field, and no method combines or checks values. The orders and
 * fee details are held by reference, so the list and fee object seen through the getters are the
 * same instances that were passed to the setters.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;
import java.util.List;

/**
 * For Java serialization every reachable field must be serializable. ShipForMeOrderBean and
 * ShipForMeFeeInfoBean both implement Serializable, while whether the order list itself serializes
 * depends on the List implementation that was passed in.
 */
public class ShipForMeCostClearBean implements Serializable {
    private String orderids="";
    /**
     * Defaults to null, unlike the String fields, so callers must null-check getOrderlist() before
     * iterating. orderids is a separate string and is not kept in step with this list.
     */
    private List<ShipForMeOrderBean> orderlist;// 订单列表
    /**
     * Weights are strings, so compare them as numbers only after parsing, since String.compareTo
     * ranks "10" before "9".
     */
    private String orderWeightCont="";
    private String orderOrignalWeight="";
    private String shiptype="";
    private String shiptypeen="";
    private String chargeableweight="";
    private String packNo="";
    private String declaration ="";
    private String carefeevalue ="";
    private String sgcareselect ="";
    private String shiptypename ="";
    private String vasvalue ="";
    private String GST ="";
    private String overlengthCost ="";
    private String sgcarefee ="";

    /**
     * Null until setFeeinfo is called. The accessors are named getFeeinfo/setFeeinfo, differing in
     * case from the field, so a search by the field name will not find them.
     */
    private ShipForMeFeeInfoBean feeInfo;
    public String getVasvalue() {
        return vasvalue;
    }

    public void setVasvalue(String vasvalue) {
        this.vasvalue = vasvalue;
    }

    public String getSgcarefee() {
        return sgcarefee;
    }

    public void setSgcarefee(String sgcarefee) {
        this.sgcarefee = sgcarefee;
    }

    public String getGST() {
        return GST;
    }

    public void setGST(String GST) {
        this.GST = GST;
    }

    public String getOverlengthCost() {
        return overlengthCost;
    }

    public void setOverlengthCost(String overlengthCost) {
        this.overlengthCost = overlengthCost;
    }

    public String getCarefeevalue() {
        return carefeevalue;
    }

    public void setCarefeevalue(String carefeevalue) {
        this.carefeevalue = carefeevalue;
    }

    public String getChargeableweight() {
        return chargeableweight;
    }

    public void setChargeableweight(String chargeableweight) {
        this.chargeableweight = chargeableweight;
    }

    public String getDeclaration() {
        return declaration;
    }

    public void setDeclaration(String declaration) {
        this.declaration = declaration;
    }

    public String getOrderids() {
        return orderids;
    }

    public void setOrderids(String orderids) {
        this.orderids = orderids;
    }

    public List<ShipForMeOrderBean> getOrderlist() {
        return orderlist;
    }

    public void setOrderlist(List<ShipForMeOrderBean> orderlist) {
        this.orderlist = orderlist;
    }

    public String getOrderOrignalWeight() {
        return orderOrignalWeight;
    }

    public void setOrderOrignalWeight(String orderOrignalWeight) {
        this.orderOrignalWeight = orderOrignalWeight;
    }

    public String getOrderWeightCont() {
        return orderWeightCont;
    }

    public void setOrderWeightCont(String orderWeightCont) {
        this.orderWeightCont = orderWeightCont;
    }

    public String getPackNo() {
        return packNo;
    }

    public void setPackNo(String packNo) {
        this.packNo = packNo;
    }

    public String getSgcareselect() {
        return sgcareselect;
    }

    public void setSgcareselect(String sgcareselect) {
        this.sgcareselect = sgcareselect;
    }

    public String getShiptype() {
        return shiptype;
    }

    public void setShiptype(String shiptype) {
        this.shiptype = shiptype;
    }

    public String getShiptypeen() {
        return shiptypeen;
    }

    public void setShiptypeen(String shiptypeen) {
        this.shiptypeen = shiptypeen;
    }

    public String getShiptypename() {
        return shiptypename;
    }

    public void setShiptypename(String shiptypename) {
        this.shiptypename = shiptypename;
    }
    public ShipForMeFeeInfoBean getFeeinfo() {
        return feeInfo;
    }

    public void setFeeinfo(ShipForMeFeeInfoBean feeInfo) {
        this.feeInfo = feeInfo;
    }



}
