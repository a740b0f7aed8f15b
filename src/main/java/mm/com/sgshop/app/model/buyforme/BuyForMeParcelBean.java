/*
 * Describes one parcel: String fields for its identifiers, status, shipping, counts and weights,
 * plus an address, an order list, a detail object and a totals object, and a selection flag. Most
 * String fields default to "", but orderType and the four object fields start null, so their
 * getters can return null until set. Each accessor only reads or assigns its field, and Java
 * serialization of a parcel also writes any non-null nested objects, which then must be
 * serializable themselves.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 包裹列表
 */
public class BuyForMeParcelBean implements Serializable {
    /**
     * String fields here default to "" so their getters return non-null text unless a caller
     * stores null.
     */
    private String parcelid = "";
    private String packNo = "";
    private String addTime = "";
    private String uid = "";
    private String uname = "";
    private String shippingType = "";
    private String box_id = "";
    private String batch_id = "";
    private String shippingTime = "";
    private String arrivingTime = "";
    private String isPrint = "";
    private String status = "";
    private String parcelStorage = "";
    private String statusname = "";
    private String shipname = "";
    /**
     * ordercount and arrivedCount are stored as independent strings; nothing checks that the
     * arrived count stays within the order count, and neither is computed from orderList.
     */
    private String ordercount = "";
    private String arrivedCount = "";
    private String sendout = "";
    /**
     * weight and totalWeight are separate values; neither is computed from the other or from the
     * orders.
     */
    private String weight = "";
    private String totalWeight = "";
    /**
     * Null until setAddress runs, so callers must check before reading address fields.
     */
    private BuyForMeAddressBean address;
    /**
     * Starts null, not empty; the setter keeps the caller's list reference, so later edits to that
     * list show through getOrderList. When non-null, the list and each BFMOrderOrderBean in it
     * must be serializable for writeObject on the parcel to succeed.
     */
    private List<BFMOrderOrderBean> orderList;
    /**
     * Starts null like address and total, so a parcel from a list may carry no detail until
     * setParcelDetail is called.
     */
    private BuyForMeParcelListParcelDetailBean parcelDetail;
    private BuyForMeParcelTotalBean total;
    /**
     * Primitive flag that starts false, so a new parcel is unselected; it can never be null.
     */
    private boolean isSelect = false;
    /**
     * Unlike the other String fields this has no initializer, so getOrderType returns null on a
     * fresh parcel.
     */
    private String orderType;

    public BuyForMeAddressBean getAddress() {
        return address;
    }

    public void setAddress(BuyForMeAddressBean address) {
        this.address = address;
    }

    public boolean isSelect() {
        return isSelect;
    }

    /**
     * Changes only this parcel's flag; no other parcel is deselected.
     */
    public void setSelect(boolean isSelect) {
        this.isSelect = isSelect;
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

    public String getArrivingTime() {
        return arrivingTime;
    }

    public void setArrivingTime(String arrivingTime) {
        this.arrivingTime = arrivingTime;
    }

    public String getBatch_id() {
        return batch_id;
    }

    public void setBatch_id(String batch_id) {
        this.batch_id = batch_id;
    }

    public String getBox_id() {
        return box_id;
    }

    public void setBox_id(String box_id) {
        this.box_id = box_id;
    }

    public String getIsPrint() {
        return isPrint;
    }

    public void setIsPrint(String isPrint) {
        this.isPrint = isPrint;
    }

    public String getOrdercount() {
        return ordercount;
    }

    public void setOrdercount(String ordercount) {
        this.ordercount = ordercount;
    }

    public List<BFMOrderOrderBean> getOrderList() {
        return orderList;
    }

    /**
     * Stores the given reference, including null, which replaces any earlier list.
     */
    public void setOrderList(List<BFMOrderOrderBean> orderList) {
        this.orderList = orderList;
    }

    public String getPackNo() {
        return packNo;
    }

    public void setPackNo(String packNo) {
        this.packNo = packNo;
    }

    public BuyForMeParcelListParcelDetailBean getParcelDetail() {
        return parcelDetail;
    }

    public void setParcelDetail(BuyForMeParcelListParcelDetailBean parcelDetail) {
        this.parcelDetail = parcelDetail;
    }

    public String getParcelid() {
        return parcelid;
    }

    public void setParcelid(String parcelid) {
        this.parcelid = parcelid;
    }

    public String getParcelStorage() {
        return parcelStorage;
    }

    public void setParcelStorage(String parcelStorage) {
        this.parcelStorage = parcelStorage;
    }

    public String getSendout() {
        return sendout;
    }

    public void setSendout(String sendout) {
        this.sendout = sendout;
    }

    public String getShipname() {
        return shipname;
    }

    public void setShipname(String shipname) {
        this.shipname = shipname;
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

    public BuyForMeParcelTotalBean getTotal() {
        return total;
    }

    public void setTotal(BuyForMeParcelTotalBean total) {
        this.total = total;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight) {
        this.totalWeight = totalWeight;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getUname() {
        return uname;
    }

    public void setUname(String uname) {
        this.uname = uname;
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
