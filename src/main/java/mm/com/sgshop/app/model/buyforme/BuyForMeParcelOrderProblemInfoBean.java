/*
 * Carries the data of one problem on an order as text: the item's color, size and quantity, its
 * price, freight and sgcarefee with their offsets, a parallel set of exchange values, shipping
 * choices, confirmation state and timestamps. Each field has a getter and setter that store and
 * return the value unchanged, with no validation, parsing or link between fields. All fields start
 * as "", so an untouched instance yields empty strings, not null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMeParcelOrderProblemInfoBean implements Serializable{
	private String color = "";
	private String confirmed = "";
	/**
	 * confirmed and confirmTime have separate setters with no coupling; updating one leaves the
	 * other as it was.
	 */
	private String confirmTime = "";
	/**
	 * Money and quantity values are Strings, so arithmetic needs parsing first, and
	 * Double.parseDouble or Integer.parseInt on the "" default throws NumberFormatException;
	 * callers must handle the empty case.
	 */
	private String difference = "";
	private String exchangedifference = "";
	private String exchangefreight = "";
	/**
	 * Field names mix casing (exchangePrice, exchangepriceOffset, exchangeTotalOffset), and each
	 * accessor follows its field's spelling exactly, so anything mapping data onto this bean by
	 * property name must use these exact spellings.
	 */
	private String exchangePrice = "";
	private String exchangepriceOffset = "";
	private String exchangesgcarefee = "";
	private String exchangesgcarefeeoffset = "";
	private String exchangeTotalOffset = "";
	private String freight = "";
	/**
	 * id and orderid are separate keys held as text; both default to "" and nothing here requires
	 * either to be set.
	 */
	private String id = "";
	private String ishandel = "";
	/**
	 * lastModifyTime is plain text like confirmTime; any ordering or comparison of times depends
	 * on the caller parsing them.
	 */
	private String lastModifyTime = "";
	private String orderid = "";
	private String price = "";
	private String priceOffset = "";
	private String quantity = "";
	/**
	 * selectedShippingType and shippingType are independent fields; setting one does not change
	 * the other.
	 */
	private String selectedShippingType = "";
	private String sgcarefee = "";
	private String sgcarefeeoffset = "";
	private String shipname = "";
	private String shippingType = "";
	private String size = "";
	/**
	 * taobaodata is stored as a plain String; this class neither parses nor validates its
	 * contents.
	 */
	private String taobaodata = "";
	
	public String getColor() {
		return color;
	}
	public void setColor(String color) {
		this.color = color;
	}
	public String getConfirmed() {
		return confirmed;
	}
	public void setConfirmed(String confirmed) {
		this.confirmed = confirmed;
	}
	public String getConfirmTime() {
		return confirmTime;
	}
	public void setConfirmTime(String confirmTime) {
		this.confirmTime = confirmTime;
	}
	public String getDifference() {
		return difference;
	}
	public void setDifference(String difference) {
		this.difference = difference;
	}
	public String getExchangedifference() {
		return exchangedifference;
	}
	public void setExchangedifference(String exchangedifference) {
		this.exchangedifference = exchangedifference;
	}
	public String getExchangefreight() {
		return exchangefreight;
	}
	public void setExchangefreight(String exchangefreight) {
		this.exchangefreight = exchangefreight;
	}
	public String getExchangePrice() {
		return exchangePrice;
	}
	public void setExchangePrice(String exchangePrice) {
		this.exchangePrice = exchangePrice;
	}
	public String getExchangepriceOffset() {
		return exchangepriceOffset;
	}
	public void setExchangepriceOffset(String exchangepriceOffset) {
		this.exchangepriceOffset = exchangepriceOffset;
	}
	public String getExchangesgcarefee() {
		return exchangesgcarefee;
	}
	public void setExchangesgcarefee(String exchangesgcarefee) {
		this.exchangesgcarefee = exchangesgcarefee;
	}
	public String getExchangesgcarefeeoffset() {
		return exchangesgcarefeeoffset;
	}
	public void setExchangesgcarefeeoffset(String exchangesgcarefeeoffset) {
		this.exchangesgcarefeeoffset = exchangesgcarefeeoffset;
	}
	public String getExchangeTotalOffset() {
		return exchangeTotalOffset;
	}
	public void setExchangeTotalOffset(String exchangeTotalOffset) {
		this.exchangeTotalOffset = exchangeTotalOffset;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	public String getIshandel() {
		return ishandel;
	}
	public void setIshandel(String ishandel) {
		this.ishandel = ishandel;
	}
	public String getLastModifyTime() {
		return lastModifyTime;
	}
	public void setLastModifyTime(String lastModifyTime) {
		this.lastModifyTime = lastModifyTime;
	}
	public String getOrderid() {
		return orderid;
	}
	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getPriceOffset() {
		return priceOffset;
	}
	public void setPriceOffset(String priceOffset) {
		this.priceOffset = priceOffset;
	}
	public String getQuantity() {
		return quantity;
	}
	public void setQuantity(String quantity) {
		this.quantity = quantity;
	}
	public String getSelectedShippingType() {
		return selectedShippingType;
	}
	public void setSelectedShippingType(String selectedShippingType) {
		this.selectedShippingType = selectedShippingType;
	}
	public String getSgcarefee() {
		return sgcarefee;
	}
	public void setSgcarefee(String sgcarefee) {
		this.sgcarefee = sgcarefee;
	}
	public String getSgcarefeeoffset() {
		return sgcarefeeoffset;
	}
	public void setSgcarefeeoffset(String sgcarefeeoffset) {
		this.sgcarefeeoffset = sgcarefeeoffset;
	}
	public String getShipname() {
		return shipname;
	}
	public void setShipname(String shipname) {
		this.shipname = shipname;
	}
	public String getShippingType() {
		return shippingType;
	}
	public void setShippingType(String shippingType) {
		this.shippingType = shippingType;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getTaobaodata() {
		return taobaodata;
	}
	public void setTaobaodata(String taobaodata) {
		this.taobaodata = taobaodata;
	}
	
}
