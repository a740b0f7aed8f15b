/*
 * Describes a single goods line inside a temporary order, the element type of the lists in
 * BuyForMeTempOrderBean's goods map. It only stores values: prices, shipping costs, fees and
 * number are all strings with no parsing or validation. Near-duplicate pairs such as goods_id and
 * goodsid, or c_id and cid, are separate fields that nothing here keeps in sync. Its selection
 * flag is independent of the order-level flag, so calling setSelected on an order leaves its goods
 * unchanged.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BuyForMeTempOrderGoodsBean implements Serializable {

    /**
     * Most String fields default to "", so their getters return empty text on a fresh bean;
     * goodsid, statusName and url have no initializer and return null instead.
     */
    private String alternative = "";
    private  String bargain = "";
    private  String bid = "";
    private  String biz = "";
    private  String c_id = "";
    private  String cid = "";
    private  String color = "";
    private  String express = "";
    private  String get = "";
    /**
     * activeType, source and sourceType are ints defaulting to 0, so a 0 looks the same as a value
     * that was never set.
     */
    private  int activeType;
    private  String goods = "";
    private  String goodsName_trans = "";
    /**
     * goods_id and goodsid are distinct fields with their own accessors; setting one leaves the
     * other unchanged, so code reading an ID must know which one its source filled.
     */
    private  String goods_id = "";
    private  String goodsid;
    private  String logisticsCosts = "";
    /**
     * number is text, like price, so a caller combining them arithmetically must parse both and
     * handle "" first.
     */
    private  String number = "";
    private  String oColor = "";
    private  String oRemark = "";
    private  String oSize = "";
    private  String pic = "";
    private String price = "";
    /**
     * remak is a separate field from oRemark, each with its own accessors.
     */
    private String remak = "";
    private String sgcarefee = "";
    private String shipping = "";
    private String shippingtype = "";
    private int source;
    private int sourceType;
    private String shopType = "";
    private String size = "";
    private String statusName;
    private String url;
    private boolean isSelected = false;

    public int getActiveType()
    {
        return activeType;
    }

    public void setActiveType(int activeType)
    {
        this.activeType = activeType;
    }

    public String getAlternative()
    {
        return alternative;
    }

    public void setAlternative(String alternative)
    {
        this.alternative = alternative;
    }

    public String getBargain()
    {
        return bargain;
    }

    public void setBargain(String bargain)
    {
        this.bargain = bargain;
    }

    public String getBid()
    {
        return bid;
    }

    public void setBid(String bid)
    {
        this.bid = bid;
    }

    public String getBiz()
    {
        return biz;
    }

    public void setBiz(String biz)
    {
        this.biz = biz;
    }

    public String getC_id()
    {
        return c_id;
    }

    public void setC_id(String c_id)
    {
        this.c_id = c_id;
    }

    public String getCid()
    {
        return cid;
    }

    public void setCid(String cid)
    {
        this.cid = cid;
    }

    public String getColor()
    {
        return color;
    }

    public void setColor(String color)
    {
        this.color = color;
    }

    public String getExpress()
    {
        return express;
    }

    public void setExpress(String express)
    {
        this.express = express;
    }

    public String getGet()
    {
        return get;
    }

    public void setGet(String get)
    {
        this.get = get;
    }

    public String getGoods()
    {
        return goods;
    }

    public void setGoods(String goods)
    {
        this.goods = goods;
    }

    public String getGoodsName_trans()
    {
        return goodsName_trans;
    }

    public void setGoodsName_trans(String goodsName_trans)
    {
        this.goodsName_trans = goodsName_trans;
    }

    public String getGoods_id()
    {
        return goods_id;
    }

    public void setGoods_id(String goods_id)
    {
        this.goods_id = goods_id;
    }

    public String getGoodsid()
    {
        return goodsid;
    }

    public void setGoodsid(String goodsid)
    {
        this.goodsid = goodsid;
    }

    public String getLogisticsCosts()
    {
        return logisticsCosts;
    }

    public void setLogisticsCosts(String logisticsCosts)
    {
        this.logisticsCosts = logisticsCosts;
    }

    public String getNumber()
    {
        return number;
    }

    public void setNumber(String number)
    {
        this.number = number;
    }

    /**
     * These accessors keep the lowercase o after get and set, so under JavaBeans naming the
     * property is oColor; the same holds for getoRemark and getoSize.
     */
    public String getoColor()
    {
        return oColor;
    }

    public void setoColor(String oColor)
    {
        this.oColor = oColor;
    }

    public String getoRemark()
    {
        return oRemark;
    }

    public void setoRemark(String oRemark)
    {
        this.oRemark = oRemark;
    }

    public String getoSize()
    {
        return oSize;
    }

    public void setoSize(String oSize)
    {
        this.oSize = oSize;
    }

    public String getPic()
    {
        return pic;
    }

    public void setPic(String pic)
    {
        this.pic = pic;
    }

    public String getPrice()
    {
        return price;
    }

    public void setPrice(String price)
    {
        this.price = price;
    }

    public String getRemak()
    {
        return remak;
    }

    public void setRemak(String remak)
    {
        this.remak = remak;
    }

    public String getSgcarefee()
    {
        return sgcarefee;
    }

    public void setSgcarefee(String sgcarefee)
    {
        this.sgcarefee = sgcarefee;
    }

    public String getShipping()
    {
        return shipping;
    }

    public void setShipping(String shipping)
    {
        this.shipping = shipping;
    }

    public String getShippingtype()
    {
        return shippingtype;
    }

    public void setShippingtype(String shippingtype)
    {
        this.shippingtype = shippingtype;
    }

    public String getShopType()
    {
        return shopType;
    }

    public void setShopType(String shopType)
    {
        this.shopType = shopType;
    }

    public String getSize()
    {
        return size;
    }

    public void setSize(String size)
    {
        this.size = size;
    }

    public int getSource()
    {
        return source;
    }

    public void setSource(int source)
    {
        this.source = source;
    }

    public int getSourceType()
    {
        return sourceType;
    }

    public void setSourceType(int sourceType)
    {
        this.sourceType = sourceType;
    }

    public String getStatusName()
    {
        return statusName;
    }

    public void setStatusName(String statusName)
    {
        this.statusName = statusName;
    }

    public String getUrl()
    {
        return url;
    }

    public void setUrl(String url)
    {
        this.url = url;
    }

    /**
     * A getter isSelected() paired with setSelected() gives a boolean property named selected; it
     * starts false and changes only through this setter.
     */
    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
