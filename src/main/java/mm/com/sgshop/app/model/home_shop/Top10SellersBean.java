/*
 * Holds one best seller entry as twelve String fields, with get and set pairs and a toString for
 * logging; each field stays null until set and is never parsed or checked. Its fields match
 * GoodsBean one for one, but the classes share no type, so code that takes one cannot take the
 * other.
 */
package mm.com.sgshop.app.model.home_shop;

public class Top10SellersBean {

    /**
     * The three name fields and the two url fields are independent; nothing here derives one from
     * another.
     */
    private String cn_gname;
    private String en_gname;
    private String typeid;
    private String goodsUrl;
    private String goodsid;
    private String isTaobao;
    /**
     * dprice and price are plain text, so callers must parse them and handle null before comparing
     * or adding them.
     */
    private String dprice;
    private String price;
    private String img;
    private String hot;
    private String gname;
    private String url;

    public String getCn_gname() {
        return cn_gname;
    }

    public void setCn_gname(String cn_gname) {
        this.cn_gname = cn_gname;
    }

    public String getEn_gname() {
        return en_gname;
    }

    public void setEn_gname(String en_gname) {
        this.en_gname = en_gname;
    }

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getGoodsUrl() {
        return goodsUrl;
    }

    public void setGoodsUrl(String goodsUrl) {
        this.goodsUrl = goodsUrl;
    }

    public String getGoodsid() {
        return goodsid;
    }

    public void setGoodsid(String goodsid) {
        this.goodsid = goodsid;
    }

    public String getIsTaobao() {
        return isTaobao;
    }

    public void setIsTaobao(String isTaobao) {
        this.isTaobao = isTaobao;
    }

    public String getDprice() {
        return dprice;
    }

    public void setDprice(String dprice) {
        this.dprice = dprice;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getHot() {
        return hot;
    }

    public void setHot(String hot) {
        this.hot = hot;
    }

    public String getGname() {
        return gname;
    }

    public void setGname(String gname) {
        this.gname = gname;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public String toString() {
        // The printed label is Top10SellersItem, the same name as the wrapper class in this
        // package, so a log line with that label may come from this bean rather than from the
        // wrapper.
        return "Top10SellersItem{" +
                "cn_gname='" + cn_gname + '\'' +
                ", en_gname='" + en_gname + '\'' +
                ", typeid='" + typeid + '\'' +
                ", goodsUrl='" + goodsUrl + '\'' +
                ", goodsid='" + goodsid + '\'' +
                ", isTaobao='" + isTaobao + '\'' +
                ", dprice='" + dprice + '\'' +
                ", price='" + price + '\'' +
                ", img='" + img + '\'' +
                ", hot='" + hot + '\'' +
                ", gname='" + gname + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
