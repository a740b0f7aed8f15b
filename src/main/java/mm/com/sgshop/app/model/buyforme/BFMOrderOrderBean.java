/*
 * Holds one order line as flat data: identifiers, goods and merchant text, money and freight
 * figures, status fields, and three nested beans for value-added services, problem details and
 * volume information. Almost every field is a String initialized to "", so an unset text field
 * reads as an empty string rather than null. The nested beans start as null, activeType as 0 and
 * isSelected as false. Accessors store and return values directly, with no parsing, validation or
 * copying, so any arithmetic on the text figures is left to callers.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime derives one from the class shape, and any change
 * to the fields stops older serialized instances from deserializing. Serialization also requires
 * vas, probleminfo and volumatricInfo to be serializable or null.
 */
public class BFMOrderOrderBean implements Serializable {

    /**
     * Because of the "" default, getOrderid().isEmpty() works on a fresh instance without a null
     * check. A setter given null still stores null, though, so after a set the getter can return
     * null.
     */
    private String orderid = "";
    private String parcelid = "";
    private String orderNumber = "";
    private String categoryid = "";
    private String taobao_categoryid = "";
    private String uid = "";
    private String originalURL = "";
    private String goodsPicture = "";
    private String goodsName_cn = "";
    private String goodsName_trans = "";
    private String merchantId = "";
    private String merchant = "";
    private String remark = "";
    private String currency = "";
    private String exchangerate = "";
    private String shippingType = "";
    private String alternativSshippingType = "";
    private String alternateOption = "";
    private String size = "";
    private String color = "";
    /**
     * quantity is text, for example "2", so summing quantities needs Integer.parseInt, and that
     * call throws NumberFormatException on the "" default of an order whose quantity was never
     * set.
     */
    private String quantity = "";
    private String freight = "";
    private String originalFreight = "";
    /**
     * price and originalPrice are independent strings, and nothing here derives one from the
     * other. Double.parseDouble on the "" default throws NumberFormatException, so callers must
     * handle the empty case before doing arithmetic.
     */
    private String price = "";
    private String originalPrice = "";
    private String allowedincrease = "";
    private String paymentTime = "";
    private String attribute = "";
    private String sgcarefee = "";
    private String catid = "";
    private String overtime_status = "";
    /**
     * ispay, isfreight and ishold are Strings, not booleans, so tests on them are string
     * comparisons in the caller, and an unset flag reads as "".
     */
    private String ispay = "";
    private String isfreight = "";
    private String confirmTime = "";
    private String brand_agreement = "";
    private String promo_flag = "";
    private String transportnumber = "";
    private String freioriginalFreightght = "";
    /**
     * ysize, ycolor, yquantity, yfreight and yoriginalFreight are stored apart from size, color,
     * quantity, freight and originalFreight. Setting one side never changes its counterpart.
     */
    private String ysize = "";
    private String ycolor = "";
    private String yquantity = "";
    private String yfreight = "";
    private String yoriginalFreight = "";
    private String statusname = "";
    private String shipname = "";
    private String ishold = "";
    /**
     * Nothing in this class computes exchangeTotal from exchangePrice, exchangeFreight and
     * exchangeSgcarefee. Each field holds only what was last set into it, so keeping them
     * consistent is up to whoever fills the bean.
     */
    private String exchangePrice = "";
    private String exchangeFreight = "";
    private String exchangeSgcarefee = "";
    private String exchangeTotal = "";
    /**
     * status and statusname are set separately, and no code here keeps the name in step with the
     * status value.
     */
    private String status = "";
    private String trueweight = "";
    /**
     * Unlike the String fields, vas has no initializer, so getVas() returns null until setVas is
     * called.
     */
    private BuyForMeParcelOrderVasBean vas;
    private String frontNewOrderMessage = "";
    private String frontOrderMessage = "";
    /**
     * probleminfo also starts as null, so callers must check it before reading its details.
     */
    private BuyForMeParcelOrderProblemInfoBean probleminfo;
    private String weight = "";
    /**
     * activeType is an int, so an unset value reads as 0 and cannot be told apart from an explicit
     * 0.
     */
    private int activeType;
    /**
     * The accessors are isSelected() and setSelected(), so the bean property is named selected
     * while the field keeps the is prefix.
     */
    private boolean isSelected = false;
    /**
     * volumatricInfo starts as null like the other nested beans, so getVolumatricInfo() needs a
     * null check.
     */
    private BFMVolumInfoBean volumatricInfo;

    private String orderType = "";

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public BFMVolumInfoBean getVolumatricInfo() {
        return volumatricInfo;
    }

    public void setVolumatricInfo(BFMVolumInfoBean volumatricInfo) {
        this.volumatricInfo = volumatricInfo;
    }

    public String getFrontNewOrderMessage() {
        return frontNewOrderMessage;
    }

    public void setFrontNewOrderMessage(String frontNewOrderMessage) {
        this.frontNewOrderMessage = frontNewOrderMessage;
    }

    public String getFrontOrderMessage() {
        return frontOrderMessage;
    }

    public void setFrontOrderMessage(String frontOrderMessage) {
        this.frontOrderMessage = frontOrderMessage;
    }

    public BuyForMeParcelOrderProblemInfoBean getProbleminfo() {
        return probleminfo;
    }

    public void setProbleminfo(BuyForMeParcelOrderProblemInfoBean probleminfo) {
        this.probleminfo = probleminfo;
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

    /**
     * trueweight and weight are separate strings, and setting one leaves the other unchanged.
     */
    public String getTrueweight() {
        return trueweight;
    }

    public void setTrueweight(String trueweight) {
        this.trueweight = trueweight;
    }

    /**
     * Returns the stored object itself, so changes made through it affect this order's data.
     */
    public BuyForMeParcelOrderVasBean getVas() {
        return vas;
    }

    public void setVas(BuyForMeParcelOrderVasBean vas) {
        this.vas = vas;
    }

    public String getYcolor() {
        return ycolor;
    }

    public void setYcolor(String ycolor) {
        this.ycolor = ycolor;
    }

    public String getYfreight() {
        return yfreight;
    }

    public void setYfreight(String yfreight) {
        this.yfreight = yfreight;
    }

    public String getYoriginalFreight() {
        return yoriginalFreight;
    }

    public void setYoriginalFreight(String yoriginalFreight) {
        this.yoriginalFreight = yoriginalFreight;
    }

    public String getYquantity() {
        return yquantity;
    }

    public void setYquantity(String yquantity) {
        this.yquantity = yquantity;
    }

    public String getYsize() {
        return ysize;
    }

    public void setYsize(String ysize) {
        this.ysize = ysize;
    }

    public String getOrderid() {
        return orderid;
    }

    public void setOrderid(String orderid) {
        this.orderid = orderid;
    }

    public String getOrderNumber() {
        return orderNumber;
    }

    public void setOrderNumber(String orderNumber) {
        this.orderNumber = orderNumber;
    }

    public String getCategoryid() {
        return categoryid;
    }

    public void setCategoryid(String categoryid) {
        this.categoryid = categoryid;
    }

    public String getTaobao_categoryid() {
        return taobao_categoryid;
    }

    public void setTaobao_categoryid(String taobao_categoryid) {
        this.taobao_categoryid = taobao_categoryid;
    }

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getOriginalURL() {
        return originalURL;
    }

    public void setOriginalURL(String originalURL) {
        this.originalURL = originalURL;
    }

    public String getGoodsPicture() {
        return goodsPicture;
    }

    public void setGoodsPicture(String goodsPicture) {
        this.goodsPicture = goodsPicture;
    }

    public String getGoodsName_cn() {
        return goodsName_cn;
    }

    public void setGoodsName_cn(String goodsName_cn) {
        this.goodsName_cn = goodsName_cn;
    }

    public String getGoodsName_trans() {
        return goodsName_trans;
    }

    public void setGoodsName_trans(String goodsName_trans) {
        this.goodsName_trans = goodsName_trans;
    }

    public String getMerchantId() {
        return merchantId;
    }

    public void setMerchantId(String merchantId) {
        this.merchantId = merchantId;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getCurrency() {
        return currency;
    }

    public void setCurrency(String currency) {
        this.currency = currency;
    }

    public String getExchangerate() {
        return exchangerate;
    }

    public void setExchangerate(String exchangerate) {
        this.exchangerate = exchangerate;
    }

    public String getShippingType() {
        return shippingType;
    }

    public void setShippingType(String shippingType) {
        this.shippingType = shippingType;
    }
    
    public String getAlternativSshippingType() {
        return alternativSshippingType;
    }

    public void setAlternativSshippingType(String alternativSshippingType) {
        this.alternativSshippingType = alternativSshippingType;
    }

    public String getAlternateOption() {
        return alternateOption;
    }

    public void setAlternateOption(String alternateOption) {
        this.alternateOption = alternateOption;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getQuantity() {
        return quantity;
    }

    public void setQuantity(String quantity) {
        this.quantity = quantity;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getOriginalFreight() {
        return originalFreight;
    }

    public void setOriginalFreight(String originalFreight) {
        this.originalFreight = originalFreight;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getAllowedincrease() {
        return allowedincrease;
    }

    public void setAllowedincrease(String allowedincrease) {
        this.allowedincrease = allowedincrease;
    }

    public String getPaymentTime() {
        return paymentTime;
    }

    public void setPaymentTime(String paymentTime) {
        this.paymentTime = paymentTime;
    }

    public String getAttribute() {
        return attribute;
    }

    public void setAttribute(String attribute) {
        this.attribute = attribute;
    }

    public String getSgcarefee() {
        return sgcarefee;
    }

    public void setSgcarefee(String sgcarefee) {
        this.sgcarefee = sgcarefee;
    }

    public String getCatid() {
        return catid;
    }

    public void setCatid(String catid) {
        this.catid = catid;
    }

    public String getOvertime_status() {
        return overtime_status;
    }

    public void setOvertime_status(String overtime_status) {
        this.overtime_status = overtime_status;
    }

    public String getIspay() {
        return ispay;
    }

    public void setIspay(String ispay) {
        this.ispay = ispay;
    }

    public String getIsfreight() {
        return isfreight;
    }

    public void setIsfreight(String isfreight) {
        this.isfreight = isfreight;
    }

    public String getConfirmTime() {
        return confirmTime;
    }

    public void setConfirmTime(String confirmTime) {
        this.confirmTime = confirmTime;
    }

    public String getBrand_agreement() {
        return brand_agreement;
    }

    public void setBrand_agreement(String brand_agreement) {
        this.brand_agreement = brand_agreement;
    }

    public String getPromo_flag() {
        return promo_flag;
    }

    public void setPromo_flag(String promo_flag) {
        this.promo_flag = promo_flag;
    }

    public String getTransportnumber() {
        return transportnumber;
    }

    public void setTransportnumber(String transportnumber) {
        this.transportnumber = transportnumber;
    }

    public String getShipname() {
        return shipname;
    }

    public void setShipname(String shipname) {
        this.shipname = shipname;
    }

    /**
     * freioriginalFreightght is its own field, distinct from originalFreight and yoriginalFreight,
     * and these accessors read and write only it.
     */
    public String getFreioriginalFreightght() {
        return freioriginalFreightght;
    }

    public void setFreioriginalFreightght(String freioriginalFreightght) {
        this.freioriginalFreightght = freioriginalFreightght;
    }
}
