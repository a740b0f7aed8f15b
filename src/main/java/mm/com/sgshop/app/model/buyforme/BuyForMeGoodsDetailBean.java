/*
 * Holds one goods detail reply as plain fields with getters and setters, and has no logic of its
 * own. Nested data stays as raw text that callers must parse themselves, while the price tiers
 * arrive as a list of PriceMapAppBean. The tier type implements Serializable itself, as list
 * elements must for the outer bean's Java serialization to reach them.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

/**
 * data of taobao/goods/info (and goodsinfo of the cart). goodsGroup and preferential are JSON
 * objects kept as text: goodsGroup maps keys to BuyForMeGoodsPropertyGroupBean, preferential maps
 * sku ids to prices. isTaobao "1" marks a taobao goods; shopType 5 shows the mall icon.
 */
public class BuyForMeGoodsDetailBean implements Serializable {
    private BuyForMeGoodsInfoBean info;
    private String goodsid;
    private String title;
    /**
     * Starts as "" rather than null, so getIsTaobao() on a bean that was never set can be compared
     * with equals without a null check; a setter call with null still stores null.
     */
    private String isTaobao = "";
    private int ismall;
    private int shopType;
    /**
     * Starts as "" while preferential starts as null, so code reading either text has to handle
     * both the empty and the null case.
     */
    private String goodsGroup = "";
    private String preferential;
    /**
     * The getters below return these stored list references themselves, so a caller that edits the
     * returned active or priceMapApp list changes this bean.
     */
    private List<String> active;
    private List<PriceMapAppBean> priceMapApp;

    public BuyForMeGoodsInfoBean getInfo() { return info; }
    public void setInfo(BuyForMeGoodsInfoBean info) { this.info = info; }
    public String getGoodsid() { return goodsid; }
    public void setGoodsid(String goodsid) { this.goodsid = goodsid; }
    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getIsTaobao() { return isTaobao; }
    public void setIsTaobao(String isTaobao) { this.isTaobao = isTaobao; }
    public int getIsmall() { return ismall; }
    public void setIsmall(int ismall) { this.ismall = ismall; }
    public int getShopType() { return shopType; }
    public void setShopType(int shopType) { this.shopType = shopType; }
    public String getGoodsGroup() { return goodsGroup; }
    public void setGoodsGroup(String goodsGroup) { this.goodsGroup = goodsGroup; }
    public String getPreferential() { return preferential; }
    public void setPreferential(String preferential) { this.preferential = preferential; }
    public List<String> getActive() { return active; }
    public void setActive(List<String> active) { this.active = active; }
    public List<PriceMapAppBean> getPriceMapApp() { return priceMapApp; }
    public void setPriceMapApp(List<PriceMapAppBean> priceMapApp) { this.priceMapApp = priceMapApp; }

    /** A price tier: price per unit from amount units on. */
    public static class PriceMapAppBean implements Serializable {
        private int amount;
        private String price;
        private String unit;

        public int getAmount() { return amount; }
        public void setAmount(int amount) { this.amount = amount; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getUnit() { return unit; }
        public void setUnit(String unit) { this.unit = unit; }
    }
}
