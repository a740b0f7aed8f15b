/*
 * Wraps a list of Top10SellersBean as one multitype Item, so the best sellers form a single entry;
 * setTop10SellersBeanList keeps the given list itself, and the field is null until set.
 */
package mm.com.sgshop.app.model.home_shop;

import java.util.List;

import me.drakeet.multitype.Item;

public class Top10SellersItem implements Item{

    private List<Top10SellersBean> top10SellersBeanList;

    public Top10SellersItem() { }

    public List<Top10SellersBean> getTop10SellersBeanList() {
        return top10SellersBeanList;
    }

    public void setTop10SellersBeanList(List<Top10SellersBean> top10SellersBeanList) {
        this.top10SellersBeanList = top10SellersBeanList;
    }
}
