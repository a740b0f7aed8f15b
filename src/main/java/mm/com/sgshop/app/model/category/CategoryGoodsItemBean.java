package mm.com.sgshop.app.model.category;

import com.google.gson.annotations.SerializedName;

/**
 * One goods of taobao/goods/class-goods (Gson). shopType 5 shows the shop tag. The item url comes
 * under the key item_url, as in CategoryGoodsListBean, which reads the same reply.
 */
public class CategoryGoodsItemBean {
    private String title;
    private String title_en;
    private String pic_url;
    private String price;
    @SerializedName("item_url")
    private String itemurl;
    private int shopType;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getTitle_en() { return title_en; }
    public void setTitle_en(String title_en) { this.title_en = title_en; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getItemurl() { return itemurl; }
    public void setItemurl(String itemurl) { this.itemurl = itemurl; }
    public int getShopType() { return shopType; }
    public void setShopType(int shopType) { this.shopType = shopType; }
}
