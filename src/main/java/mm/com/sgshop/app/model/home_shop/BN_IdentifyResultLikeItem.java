/*
 * Holds one picture-search hit as four strings (title, picture url, price and detail url) with
 * plain accessors; price is text, and every field is null until set.
 */
package mm.com.sgshop.app.model.home_shop;

/** One goods found by the picture search (data.list.like[]). */
public class BN_IdentifyResultLikeItem {
    private String title;
    private String pic_url;
    private String price;
    private String detail_url;

    public String getTitle() { return title; }
    public void setTitle(String title) { this.title = title; }
    public String getPic_url() { return pic_url; }
    public void setPic_url(String pic_url) { this.pic_url = pic_url; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getDetail_url() { return detail_url; }
    public void setDetail_url(String detail_url) { this.detail_url = detail_url; }
}
