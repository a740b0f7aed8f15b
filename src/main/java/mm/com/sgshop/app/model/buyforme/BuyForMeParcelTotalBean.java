/*
 * Groups the summary figures for one parcel as text: tatal, price, vas, freight, maxfreight,
 * sgcarefee, weight, totalweight, packNo and oversize, with five of them paired with an exchange
 * counterpart such as exchangePrice or exchangeTotal. BuyForMeSmartBean holds one as its total
 * property. Accessors store and return values unchanged with no arithmetic, so nothing here ties
 * exchangeTotal to the other exchange fields or tatal to price and freight. Every field starts as
 * "".
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMeParcelTotalBean implements Serializable{
	/**
	 * The property is spelled tatal, so getTatal and setTatal are the accessor names, and binding
	 * by name must use that spelling.
	 */
	private String tatal = "";
	private String exchangeTotal  = "";
	private String price = "";
	private String vas = "";
	private String exchangePrice = "";
	private String freight = "";
	private String maxfreight = "";
	/**
	 * Casing differs across the exchange fields (exchangemaxfreight versus exchangeFreight and
	 * exchangeSgcarefee), and each accessor matches its field's casing exactly.
	 */
	private String exchangemaxfreight = "";
	private String exchangeFreight = "";
	private String sgcarefee = "";
	private String exchangeSgcarefee = "";
	private String packNo = "";
	private String oversize = "";
	/**
	 * weight and totalweight are separate values; setting one leaves the other unchanged.
	 */
	private String weight = "";
	private String totalweight = "";
	
	public String getPackNo() {
		return packNo;
	}
	public void setPackNo(String packNo) {
		this.packNo = packNo;
	}
	public String getOversize() {
		return oversize;
	}
	public void setOversize(String oversize) {
		this.oversize = oversize;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	public String getTotalweight() {
		return totalweight;
	}
	public void setTotalweight(String totalweight) {
		this.totalweight = totalweight;
	}
	public String getExchangeFreight() {
		return exchangeFreight;
	}
	public void setExchangeFreight(String exchangeFreight) {
		this.exchangeFreight = exchangeFreight;
	}
	public String getExchangemaxfreight() {
		return exchangemaxfreight;
	}
	public void setExchangemaxfreight(String exchangemaxfreight) {
		this.exchangemaxfreight = exchangemaxfreight;
	}
	public String getExchangePrice() {
		return exchangePrice;
	}
	public void setExchangePrice(String exchangePrice) {
		this.exchangePrice = exchangePrice;
	}
	public String getExchangeSgcarefee() {
		return exchangeSgcarefee;
	}
	public void setExchangeSgcarefee(String exchangeSgcarefee) {
		this.exchangeSgcarefee = exchangeSgcarefee;
	}
	public String getExchangeTotal() {
		return exchangeTotal;
	}
	public void setExchangeTotal(String exchangeTotal) {
		this.exchangeTotal = exchangeTotal;
	}
	public String getFreight() {
		return freight;
	}
	public void setFreight(String freight) {
		this.freight = freight;
	}
	public String getMaxfreight() {
		return maxfreight;
	}
	public void setMaxfreight(String maxfreight) {
		this.maxfreight = maxfreight;
	}
	public String getPrice() {
		return price;
	}
	public void setPrice(String price) {
		this.price = price;
	}
	public String getSgcarefee() {
		return sgcarefee;
	}
	public void setSgcarefee(String sgcarefee) {
		this.sgcarefee = sgcarefee;
	}
	public String getTatal() {
		return tatal;
	}
	public void setTatal(String tatal) {
		this.tatal = tatal;
	}
	public String getVas() {
		return vas;
	}
	public void setVas(String vas) {
		this.vas = vas;
	}
	
	
}
