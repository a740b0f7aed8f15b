/*
 * Holds one parcel's details as plain text: identifiers, hold and box flags, weight,
 * volumatricInfo, sgsection and ignore. Each value is read and written through a matching getter
 * and setter with no checks or conversion. Every field starts as the empty string, so a fresh
 * instance returns "" rather than null until a setter stores something else.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMeParcelListParcelDetailBean implements Serializable{
	private String parcelid = "";
	private String deliveryid = "";
	/**
	 * ishold, isbox and ignore are Strings rather than booleans, so callers compare their text; no
	 * parsing happens here.
	 */
	private String ishold = "";
	private String isbox = "";
	private String weight = "";
	private String volumatricInfo = "";
	private String sgsection = "";
	private String ignore = "";
	
	public String getDeliveryid() {
		return deliveryid;
	}
	public void setDeliveryid(String deliveryid) {
		this.deliveryid = deliveryid;
	}
	public String getIgnore() {
		return ignore;
	}
	public void setIgnore(String ignore) {
		this.ignore = ignore;
	}
	public String getIsbox() {
		return isbox;
	}
	public void setIsbox(String isbox) {
		this.isbox = isbox;
	}
	public String getIshold() {
		return ishold;
	}
	public void setIshold(String ishold) {
		this.ishold = ishold;
	}
	public String getParcelid() {
		return parcelid;
	}
	public void setParcelid(String parcelid) {
		this.parcelid = parcelid;
	}
	public String getSgsection() {
		return sgsection;
	}
	public void setSgsection(String sgsection) {
		this.sgsection = sgsection;
	}
	public String getVolumatricInfo() {
		return volumatricInfo;
	}
	public void setVolumatricInfo(String volumatricInfo) {
		this.volumatricInfo = volumatricInfo;
	}
	public String getWeight() {
		return weight;
	}
	public void setWeight(String weight) {
		this.weight = weight;
	}
	
	
	
}
