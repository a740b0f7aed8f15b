/*
 * Collects what a delivery request or delivery record carries: the selected parcels, address,
 * coupon and promotion codes, weights, fee figures, payment and status text, plus a _csrf token
 * value. It is a flat Serializable holder with only accessors, so no call order is required. Java
 * serialization only succeeds when parcelList's elements and address, if non-null, are
 * serializable too. Most strings default to "", while orderType, status, typename, parcelList and
 * address start null. The deliveryId accessors carry fastjson's JSONField, so that property maps
 * to the JSON key deliveryId.
 */
package mm.com.sgshop.app.model.buyforme;

import com.alibaba.fastjson.annotation.JSONField;

import java.io.Serializable;
import java.util.List;

public class BuyForMeTempDeliveryBean implements Serializable {

    /**
     * The token is held like any other field; nothing here generates or checks it, so whoever
     * builds the request must copy in the current value before it is sent.
     */
    private String _csrf = "";
    private String codeids = "";
    /**
     * parcelList is reachable through two accessor pairs, getParcelList/setParcelList and
     * getParcellist/setParcellist, and both read and write this same field; a list set through
     * either one replaces it for both.
     */
    private List<BuyForMeParcelBean> parcelList;
    private String couponid = "";
    private String deliveryId = "";
    private BuyForMeAddressBean address;
    /**
     * parcelids is a single string, not a list, so any separator or format for several IDs is
     * decided by the code that fills it.
     */
    private String parcelids = "";//ÁªìÁÆóID
    /**
     * DeliveryType begins with a capital letter; its accessors are still
     * getDeliveryType/setDeliveryType, and the setter assigns without a this qualifier because its
     * parameter name differs in case.
     */
    private String DeliveryType = "";//Áâ©ÊµÅÁºñÂè∑
    private String promocode = "";
    private String promodiscount = "";
    private String promoshipmax = "";
    /**
     * isGo2mart is held as text, and this bean never interprets it, so any branching on its value
     * happens in callers.
     */
    private String isGo2mart = "";//Áâ©ÊµÅ0-Ë£ÖÈÖç 1-Âø´ÈÄí
    private String addressInfo = "";
    private String payfee = "";
    private String totalChargeableWeight = "";//Â§ßÈáçÈáè
    private String totalOriginalWeight = "";//100%
    private String exchangeTotal = "";//Êé®Ëçê‰ª∑Ê†ºÊÄªÈ¢ù
    private String exchangePrice = "";
    private String exchangeFreight = "";//ÈÇÆË¥π
    private String totalWeight = "";//ÈáçÈáè
    private String oversizecost = "";//Ë∂ÖÈôêË¥π
    private String originalPrice = "";
    private String shipping = "";
    private String pay = "";//ÊîØ‰ªòÂÖ•Âè£
    private String submitTime = "";
    private String shippingfee = "";//shipping
    /**
     * orderType, status and typename have no initializer, so their getters return null until set,
     * unlike the neighbouring fields, which return "".
     */
    private String orderType;
    private String paymentonbehalf = "";//‰ª£‰ªòÁä∂ÊÄÅ
    private String paymentTime = "";
    private String statusname = "";//Áâ©ÊµÅÁä∂ÊÄÅ
    /**
     * ETA is also capitalized; setETA assigns its lowercase eta parameter to it directly.
     */
    private String ETA = "";
    private String pstatus = "";
    private String status;
    private String typename;//Áâ©ÊµÅÊñπÂºè

    public String getTypename() {
        return typename;
    }

    public void setTypename(String typename) {
        this.typename = typename;
    }

    public String getPstatus() {
        return pstatus;
    }

    public void setPstatus(String pstatus) {
        this.pstatus = pstatus;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getETA() {
        return ETA;
    }

    public void setETA(String eta) {
        ETA = eta;
    }

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }

    public String getPaymentonbehalf() {
        return paymentonbehalf;
    }

    public void setPaymentonbehalf(String paymentonbehalf) {
        this.paymentonbehalf = paymentonbehalf;
    }

    public List<BuyForMeParcelBean> getParcelList() {
        return parcelList;
    }

    public void setParcelList(List<BuyForMeParcelBean> parcelList) {
        this.parcelList = parcelList;
    }

    public String getShippingfee() {
        return shippingfee;
    }

    public void setShippingfee(String shippingfee) {
        this.shippingfee = shippingfee;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getSubmitTime() {
        return submitTime;
    }

    public void setSubmitTime(String submitTime) {
        this.submitTime = submitTime;
    }

    /**
     * The leading underscore is kept in the accessor names get_csrf and set_csrf, while the setter
     * parameter drops it, which is why the assignment needs no this qualifier.
     */
    public String get_csrf() {
        return _csrf;
    }

    public void set_csrf(String csrf) {
        _csrf = csrf;
    }

    public BuyForMeAddressBean getAddress()
    {
        return address;
    }

    public void setAddress(BuyForMeAddressBean address)
    {
        this.address = address;
    }

    public String getAddressInfo() {
        return addressInfo;
    }

    public void setAddressInfo(String addressInfo) {
        this.addressInfo = addressInfo;
    }

    public String getCodeids() {
        return codeids;
    }

    public void setCodeids(String codeids) {
        this.codeids = codeids;
    }

    public String getCouponid() {
        return couponid;
    }

    public void setCouponid(String couponid) {
        this.couponid = couponid;
    }

    /**
     * The annotation sits on both the getter and the setter so that fastjson uses the name
     * deliveryId in both directions, serializing and parsing, rather than a name derived from the
     * method.
     */
    @JSONField(name = "deliveryId")
    public String getDeliveryId() {
        return deliveryId;
    }

    @JSONField(name = "deliveryId")
    public void setDeliveryId(String deliveryId) {
        this.deliveryId = deliveryId;
    }

    public String getDeliveryType() {
        return DeliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        DeliveryType = deliveryType;
    }

    public String getExchangeFreight() {
        return exchangeFreight;
    }

    public void setExchangeFreight(String exchangeFreight) {
        this.exchangeFreight = exchangeFreight;
    }

    public String getExchangePrice() {
        return exchangePrice;
    }

    public void setExchangePrice(String exchangePrice) {
        this.exchangePrice = exchangePrice;
    }

    public String getExchangeTotal() {
        return exchangeTotal;
    }

    public void setExchangeTotal(String exchangeTotal) {
        this.exchangeTotal = exchangeTotal;
    }

    public String getIsGo2mart() {
        return isGo2mart;
    }

    public void setIsGo2mart(String isGo2mart) {
        this.isGo2mart = isGo2mart;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getOversizecost() {
        return oversizecost;
    }

    public void setOversizecost(String oversizecost) {
        this.oversizecost = oversizecost;
    }

    public String getParcelids() {
        return parcelids;
    }

    public void setParcelids(String parcelids) {
        this.parcelids = parcelids;
    }

    /**
     * Second accessor pair for the same list as getParcelList; both return the identical field
     * reference.
     */
    public List<BuyForMeParcelBean> getParcellist() {
        return parcelList;
    }

    public void setParcellist(List<BuyForMeParcelBean> parcelList) {
        this.parcelList = parcelList;
    }

    public String getPay() {
        return pay;
    }

    public void setPay(String pay) {
        this.pay = pay;
    }

    public String getPayfee() {
        return payfee;
    }

    public void setPayfee(String payfee) {
        this.payfee = payfee;
    }

    public String getPromocode() {
        return promocode;
    }

    public void setPromocode(String promocode) {
        this.promocode = promocode;
    }

    public String getPromodiscount() {
        return promodiscount;
    }

    public void setPromodiscount(String promodiscount) {
        this.promodiscount = promodiscount;
    }

    public String getPromoshipmax() {
        return promoshipmax;
    }

    public void setPromoshipmax(String promoshipmax) {
        this.promoshipmax = promoshipmax;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getTotalChargeableWeight() {
        return totalChargeableWeight;
    }

    public void setTotalChargeableWeight(String totalChargeableWeight) {
        this.totalChargeableWeight = totalChargeableWeight;
    }

    public String getTotalOriginalWeight() {
        return totalOriginalWeight;
    }

    public void setTotalOriginalWeight(String totalOriginalWeight) {
        this.totalOriginalWeight = totalOriginalWeight;
    }

    public String getTotalWeight() {
        return totalWeight;
    }

    public void setTotalWeight(String totalWeight)
    {
        this.totalWeight = totalWeight;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    /**
     * Nested holder for an address record with six String fields, all defaulting to null rather
     * than "" as in the outer class; being static, it holds no reference to an enclosing
     * BuyForMeTempDeliveryBean and can be created on its own.
     */
    public static class Address implements Serializable {

        private String id;
        private String uid;
        private String postalCode;
        private String address;
        private String name;
        private String phone;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getPostalCode() {
            return postalCode;
        }

        public void setPostalCode(String postalCode) {
            this.postalCode = postalCode;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

    }

}
