/*
 * Specializes BuyForMeParcelBean by overriding the accessors listed here with getters and setters
 * backed by this class's own private fields. Those fields hold a parcel's identifiers, times,
 * shipping name, counts, send-out value, a BuyForMeParcelTotalBean and a list of BFMOrderOrderBean
 * orders. Because every override reads and writes only these fields, a value set through them
 * lives here, and any state the parent keeps for the same property is left untouched. Fields have
 * no initializers and start null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

public class BuyForMeSmartBean extends BuyForMeParcelBean implements Serializable{
	private String packNo;
	private String parcelid;
	private String addTime;
	private String shipname; //运输方式
	private String ordercount; //总数
	private String arrivedCount; //已收货数
	private String orderType;
	private String sendout;
	private BuyForMeParcelTotalBean total; 
	/**
	 * The list reference is stored and returned as is, so callers share it with this object.
	 */
	private List<BFMOrderOrderBean> orderList;
	
	@Override
	public String getPackNo() {
		return packNo;
	}
	@Override
	public void setPackNo(String packNo) {
		this.packNo = packNo;
	}
	@Override
	public String getParcelid() {
		return parcelid;
	}
	@Override
	public void setParcelid(String parcelid) {
		this.parcelid = parcelid;
	}
	@Override
	public String getAddTime() {
		return addTime;
	}
	@Override
	public void setAddTime(String addTime) {
		this.addTime = addTime;
	}
	@Override
	public String getShipname() {
		return shipname;
	}
	@Override
	public void setShipname(String shipname) {
		this.shipname = shipname;
	}
	@Override
	public String getOrdercount() {
		return ordercount;
	}
	@Override
	public void setOrdercount(String ordercount) {
		this.ordercount = ordercount;
	}
	@Override
	public String getArrivedCount() {
		return arrivedCount;
	}
	@Override
	public void setArrivedCount(String arrivedCount) {
		this.arrivedCount = arrivedCount;
	}
	@Override
	public String getOrderType() {
		return orderType;
	}
	@Override
	public void setOrderType(String orderType) {
		this.orderType = orderType;
	}
	@Override
	public String getSendout() {
		return sendout;
	}
	@Override
	public void setSendout(String sendout) {
		this.sendout = sendout;
	}
	@Override
	public BuyForMeParcelTotalBean getTotal() {
		return total;
	}
	@Override
	public void setTotal(BuyForMeParcelTotalBean total) {
		this.total = total;
	}
	@Override
	public List<BFMOrderOrderBean> getOrderList() {
		return orderList;
	}
	@Override
	public void setOrderList(List<BFMOrderOrderBean> orderList) {
		this.orderList = orderList;
	}

	
	/**
	 * Total is a non-static inner class, so creating one needs an enclosing instance (outer.new
	 * Total()), and serializing it also writes that enclosing BuyForMeSmartBean.
	 */
	public class Total implements Serializable {
		private String exchangePrice;

		
		public String getExchangePrice() {
			return exchangePrice;
		}

		public void setExchangePrice(String exchangePrice) {
			this.exchangePrice = exchangePrice;
		}

		
	}
}
