package mm.com.sgshop.app.android.index.bean;

/**
 * One row of the home "like" list: two LikeBean items side by side (filled by HomeShopFragment).
 * The right item sits in the ...Right fields, which stay null when the row holds one item only.
 */
public class HomeShopLikeBean {
    private String hid;
    private String pid;
    private String tid;
    private String img;
    private String name;
    private String price;
    private String shopname;
    private String number;
    private String lasttime;
    private String url;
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

    public String getHid() { return hid; }
    public void setHid(String hid) { this.hid = hid; }
    public String getPid() { return pid; }
    public void setPid(String pid) { this.pid = pid; }
    public String getTid() { return tid; }
    public void setTid(String tid) { this.tid = tid; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getName() { return name; }
    public void setName(String name) { this.name = name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getShopname() { return shopname; }
    public void setShopname(String shopname) { this.shopname = shopname; }
    public String getNumber() { return number; }
    public void setNumber(String number) { this.number = number; }
    public String getLasttime() { return lasttime; }
    public void setLasttime(String lasttime) { this.lasttime = lasttime; }
    public String getUrl() { return url; }
    public void setUrl(String url) { this.url = url; }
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
