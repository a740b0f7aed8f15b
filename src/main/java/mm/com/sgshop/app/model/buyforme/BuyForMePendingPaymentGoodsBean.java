/*
 * Describes one goods line as a flat set of fields: identifiers, names, picture and link, price
 * and logistics text, chosen and alternative color and size, remarks, shipping choices and status.
 * Getters and setters pass values straight through with no checks. String fields have no
 * initializer and start null, while the int fields start at 0 and sgcarefee at 0.0. Instances
 * appear as list elements in BuyForMePendingPaymentBean's goods map.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMePendingPaymentGoodsBean implements Serializable{
    /**
     * activeType, source and sourceType are ints, so an unset value reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int activeType;
    private String alternative;
    private String bargain;
    private String bid;
    private String biz;
    /**
     * c_id and cid are distinct fields with their own accessors; setting one does not change the
     * other.
     */
    private String c_id;
    private String cid;
    private String color;
    private String express;
    /**
     * The property named get yields the accessor pair getGet and setGet.
     */
    private String get;
    /**
     * goods here is a single String, not the map of lists that BuyForMePendingPaymentBean uses
     * under the same name.
     */
    private String goods;
    private String goodsName_trans;
    private String goods_id;
    /**
     * logisticsCosts and price are Strings; a caller doing arithmetic must parse them and handle
     * null, since they start unset.
     */
    private String logisticsCosts;
    private String number;
    /**
     * oColor, oRemark and oSize sit beside color, remak and size as separate values; their
     * accessors keep the lowercase o (getoColor, setoSize and so on), which bean introspection
     * reads as the properties oColor, oRemark and oSize.
     */
    private String oColor;
    private String oRemark;
    private String oSize;
    private String pic;
    private String price;
    /**
     * The field is spelled remak, and so are getRemak and setRemak.
     */
    private String remak;
    /**
     * sgcarefee is a double here, so it defaults to 0.0 and can be summed directly, while
     * BuyForMePendingPaymentBean keeps totalsgcarefee as text that needs parsing.
     */
    private double sgcarefee;
    private String shipping;
    private String shippingtype;
    private String shopType;
    private String size;
    private int source;
    private int sourceType;
    /**
     * statusName and url are stored as given; nothing here checks the url's format.
     */
    private String statusName;
    private String url;

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public String getAlternative() {
        return alternative;
    }

    public void setAlternative(String alternative) {
        this.alternative = alternative;
    }

    public String getBargain() {
        return bargain;
    }

    public void setBargain(String bargain) {
        this.bargain = bargain;
    }

    public String getBid() {
        return bid;
    }

    public void setBid(String bid) {
        this.bid = bid;
    }

    public String getBiz() {
        return biz;
    }

    public void setBiz(String biz) {
        this.biz = biz;
    }

    public String getC_id() {
        return c_id;
    }

    public void setC_id(String c_id) {
        this.c_id = c_id;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getColor() {
        return color;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public String getExpress() {
        return express;
    }

    public void setExpress(String express) {
        this.express = express;
    }

    public String getGet() {
        return get;
    }

    public void setGet(String get) {
        this.get = get;
    }

    public String getGoods() {
        return goods;
    }

    public void setGoods(String goods) {
        this.goods = goods;
    }

    public String getGoodsName_trans() {
        return goodsName_trans;
    }

    public void setGoodsName_trans(String goodsName_trans) {
        this.goodsName_trans = goodsName_trans;
    }

    public String getGoods_id() {
        return goods_id;
    }

    public void setGoods_id(String goods_id) {
        this.goods_id = goods_id;
    }

    public String getLogisticsCosts() {
        return logisticsCosts;
    }

    public void setLogisticsCosts(String logisticsCosts) {
        this.logisticsCosts = logisticsCosts;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getoColor() {
        return oColor;
    }

    public void setoColor(String oColor) {
        this.oColor = oColor;
    }

    public String getoRemark() {
        return oRemark;
    }

    public void setoRemark(String oRemark) {
        this.oRemark = oRemark;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getoSize() {
        return oSize;
    }

    public void setoSize(String oSize) {
        this.oSize = oSize;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRemak() {
        return remak;
    }

    public void setRemak(String remak) {
        this.remak = remak;
    }

    public double getSgcarefee() {
        return sgcarefee;
    }

    public void setSgcarefee(double sgcarefee) {
        this.sgcarefee = sgcarefee;
    }

    public String getShipping() {
        return shipping;
    }

    public void setShipping(String shipping) {
        this.shipping = shipping;
    }

    public String getShippingtype() {
        return shippingtype;
    }

    public void setShippingtype(String shippingtype) {
        this.shippingtype = shippingtype;
    }

    public String getShopType() {
        return shopType;
    }

    public void setShopType(String shopType) {
        this.shopType = shopType;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }

    public int getSourceType() {
        return sourceType;
    }

    public void setSourceType(int sourceType) {
        this.sourceType = sourceType;
    }

    public String getStatusName() {
        return statusName;
    }

    public void setStatusName(String statusName) {
        this.statusName = statusName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

}
