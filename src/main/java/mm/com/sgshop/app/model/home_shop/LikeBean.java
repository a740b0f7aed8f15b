/*
 * Holds one recommended goods as ten string fields with plain accessors and no logic. Ids, price,
 * number and lasttime are all text as set, so sorting or arithmetic on them needs parsing first;
 * for example "9" sorts after "10" when compared as strings.
 */
package mm.com.sgshop.app.model.home_shop;

/** One "guess you like" goods of home/like (data.info[], Gson). img and url are absolute. */
public class LikeBean {
    /**
     * Every field starts null, so a partly filled bean returns null for each key that was never
     * set.
     */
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
}
