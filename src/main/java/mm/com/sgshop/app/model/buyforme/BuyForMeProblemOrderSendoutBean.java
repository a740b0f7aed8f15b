/*
 * Holds the shipment summary for one send-out as text: when it was added and shipped, the ship
 * type fields, total and arrived counts, weights, discounts, fee totals, ETA and parcel status.
 * Each getter returns exactly what its setter stored, and nothing is computed, so figures such as
 * the fee totals and paymentOnBehalfTotal are not derived from one another here. Every field
 * starts as "".
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMeProblemOrderSendoutBean implements Serializable{
	private String addTime = "";  //推送时间
	private String shipTypename = "";  //货物类型
	/**
	 * Counts are text, and Integer.parseInt on the "" default throws NumberFormatException, so a
	 * caller comparing arrivedCount with totalCount must handle the empty case first.
	 */
	private String totalCount = ""; //总数
	private String arrivedCount = ""; //已收货数
	private String shippingTime = "";
	private String shippingType = "";
	/**
	 * status and pstatusname are held apart; updating one does not update the other.
	 */
	private String status = "";
	private String paymentOnBehalfTotal = "";
	/**
	 * totalWeight and chargeableWeight are separate values; this class does not relate or compare
	 * them.
	 */
	private String totalWeight = "";
	private String chargeableWeight = "";
	/**
	 * The field and its accessors use the uppercase name ETA, giving getETA and setETA.
	 */
	private String ETA = ""; //大概时间
	/**
	 * delayeddiscount and discount are independent fields; neither is applied to any fee here.
	 */
	private String delayeddiscount = "";
	private String discount = "";
	private String shippingFee = ""; //配送费总计
	private String serviceFee = ""; //服务费总计
	private String customsFee = ""; //关税总计
	
	private String pstatusname = ""; //包裹状态
	/**
	 * shipType, shippingType and shipTypename are three separate fields; setting one leaves the
	 * others unchanged.
	 */
	private String shipType = "";
	public String getShipType() {
		return shipType;
	}
	public void setShipType(String shipType) {
		this.shipType = shipType;
	}
	public String getPstatusname() {
		return pstatusname;
	}
	public void setPstatusname(String pstatusname) {
		this.pstatusname = pstatusname;
	}
	public String getAddTime() {
		return addTime;
	}
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	public String getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(String totalCount) {
		this.totalCount = totalCount;
	}
	public String getArrivedCount() {
		return arrivedCount;
	}
	public void setArrivedCount(String arrivedCount) {
		this.arrivedCount = arrivedCount;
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
	public String getPaymentOnBehalfTotal() {
		return paymentOnBehalfTotal;
	}
	public void setPaymentOnBehalfTotal(String paymentOnBehalfTotal) {
		this.paymentOnBehalfTotal = paymentOnBehalfTotal;
	}
	public String getTotalWeight() {
		return totalWeight;
	}
	public void setTotalWeight(String totalWeight) {
		this.totalWeight = totalWeight;
	}
	public String getChargeableWeight() {
		return chargeableWeight;
	}
	public void setChargeableWeight(String chargeableWeight) {
		this.chargeableWeight = chargeableWeight;
	}
	public String getETA() {
		return ETA;
	}
	public void setETA(String ETA) {
		this.ETA = ETA;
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
	public String getShippingFee() {
		return shippingFee;
	}
	public void setShippingFee(String shippingFee) {
		this.shippingFee = shippingFee;
	}
	public String getServiceFee() {
		return serviceFee;
	}
	public void setServiceFee(String serviceFee) {
		this.serviceFee = serviceFee;
	}
	public String getCustomsFee() {
		return customsFee;
	}
	public void setCustomsFee(String customsFee) {
		this.customsFee = customsFee;
	}
	public String getShipTypename() {
		return shipTypename;
	}
	public void setShipTypename(String shipTypename) {
		this.shipTypename = shipTypename;
	}
	
}
