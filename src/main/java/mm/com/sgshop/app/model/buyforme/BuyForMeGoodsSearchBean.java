/*
 * Holds four strings of one search hit with plain getters and setters; price is text, and every
 * field stays null until set, so display code must allow for missing values.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/** One goods of the search result list. */
public class BuyForMeGoodsSearchBean implements Serializable {
    private String title;
    private String pic_url;
    private String price;
    private String item_url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getItem_url() { return item_url; }
    public void setItem_url(String item_url) { this.item_url = item_url; }
}
