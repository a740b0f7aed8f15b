/*
 * Each favourite goods field starts as "", so getters return "" rather than null until set.
 */
package mm.com.sgshop.app.model;

/**
 * One entry of favourite/view data.list. price is numeric text; goodsurl is opened in the
 * goods detail screen.
 */
public class MemberFavouriteBean {
    private String id = "";
    private String title = "";
    private String pic = "";
    /**
     * price is numeric text with an empty default, so parse it only after an isEmpty check; ""
     * fails while "12.5" gives 12.5.
     */
    private String price = "";
    private String goodsurl = "";

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getGoodsurl() {
        return goodsurl;
    }

    public void setGoodsurl(String goodsurl) {
        this.goodsurl = goodsurl;
    }
}
