/*
 * Wraps the goods list of a category reply: one list of DataBean items, each holding titles,
 * picture url, price and item url as strings. data stays null until setData is called or a parser
 * fills it, so getData() can return null rather than an empty list.
 */
package mm.com.sgshop.app.model.category;

import java.util.List;

/** The whole taobao/goods/class-goods reply as CategoryGridActivity reads it (Gson). */
public class CategoryGoodsListBean {
    private List<DataBean> data;

    public List<DataBean> getData() { return data; }
    public void setData(List<DataBean> data) { this.data = data; }

    /**
     * Static, so a parser can create items without an outer CategoryGoodsListBean instance.
     */
    public static class DataBean {
        private String title;
        private String title_en;
        private String pic_url;
        private String price;
        private String item_url;

        public String getTitle() { return title; }
        public void setTitle(String title) { this.title = title; }
        public String getTitle_en() { return title_en; }
        public void setTitle_en(String title_en) { this.title_en = title_en; }
        public String getPic_url() { return pic_url; }
        public void setPic_url(String pic_url) { this.pic_url = pic_url; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getItem_url() { return item_url; }
        public void setItem_url(String item_url) { this.item_url = item_url; }
    }
}
