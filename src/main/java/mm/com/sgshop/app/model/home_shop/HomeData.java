/*
 * Gathers the home page lists (banners, best sellers, categories, themes, goods and info), each as
 * a List of its own bean type with plain accessors. The setters keep the given list objects
 * themselves, and every list is null until it is set.
 */
package mm.com.sgshop.app.model.home_shop;

import java.util.List;

public class HomeData {


    private List<BannnerBean> banner;
    private List<Top10SellersBean> bestSellers;
    private List<CategoryBean> categories;
    /**
     * The theme list holds PosterBean and the info list holds LikeBean, so these field names do
     * not follow their bean type names.
     */
    private List<PosterBean> theme;
    private List<GoodsBean> goods;
    private List<LikeBean> info;

    public List<BannnerBean> getBanner() {
        return banner;
    }

    public void setBanner(List<BannnerBean> banner) {
        this.banner = banner;
    }

    public List<Top10SellersBean> getBestSellers() {
        return bestSellers;
    }

    public void setBestSellers(List<Top10SellersBean> bestSellers) {
        this.bestSellers = bestSellers;
    }

    public List<CategoryBean> getCategories() {
        return categories;
    }

    public void setCategories(List<CategoryBean> categories) {
        this.categories = categories;
    }

    public List<PosterBean> getTheme() {
        return theme;
    }

    public void setTheme(List<PosterBean> theme) {
        this.theme = theme;
    }

    public List<GoodsBean> getGoods() {
        return goods;
    }

    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
    }


    public List<LikeBean> getInfo() {
        return info;
    }

    public void setInfo(List<LikeBean> info) {
        this.info = info;
    }

    @Override
    public String toString() {
        // Only five lists are printed; info is left out, so log lines built from this never show
        // it.
        return "HomeData{" +
                "banner=" + banner +
                ", bestSellers=" + bestSellers +
                ", categories=" + categories +
                ", theme=" + theme +
                ", goods=" + goods +
                '}';
    }
}
