package mm.com.sgshop.app.android.index.bean;

import mm.com.sgshop.app.model.home_shop.LikeBean;

/**
 * One row of the home "like" list: two LikeBean items side by side (filled by HomeShopFragment).
 * The left item is the LikeBean part; the right one sits in the ...Right fields, which stay null
 * when the row holds one item only.
 */
public class HomeShopLikeBean extends LikeBean {
    private String hidRight;
    private String pidRight;
    private String tidRight;
    private String imgRight;
    private String nameRight;
    private String priceRight;
    private String shopnameRight;
    private String numberRight;
    private String lasttimeRight;
    private String urlRight;

    public String getHidRight() { return hidRight; }
    public void setHidRight(String hidRight) { this.hidRight = hidRight; }
    public String getPidRight() { return pidRight; }
    public void setPidRight(String pidRight) { this.pidRight = pidRight; }
    public String getTidRight() { return tidRight; }
    public void setTidRight(String tidRight) { this.tidRight = tidRight; }
    public String getImgRight() { return imgRight; }
    public void setImgRight(String imgRight) { this.imgRight = imgRight; }
    public String getNameRight() { return nameRight; }
    public void setNameRight(String nameRight) { this.nameRight = nameRight; }
    public String getPriceRight() { return priceRight; }
    public void setPriceRight(String priceRight) { this.priceRight = priceRight; }
    public String getShopnameRight() { return shopnameRight; }
    public void setShopnameRight(String shopnameRight) { this.shopnameRight = shopnameRight; }
    public String getNumberRight() { return numberRight; }
    public void setNumberRight(String numberRight) { this.numberRight = numberRight; }
    public String getLasttimeRight() { return lasttimeRight; }
    public void setLasttimeRight(String lasttimeRight) { this.lasttimeRight = lasttimeRight; }
    public String getUrlRight() { return urlRight; }
    public void setUrlRight(String urlRight) { this.urlRight = urlRight; }
}
