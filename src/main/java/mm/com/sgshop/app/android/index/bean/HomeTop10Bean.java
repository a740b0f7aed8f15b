/*
 * Holds one list of Top10SellersBean entries; it starts as an empty ArrayList, so the getter
 * returns an empty list rather than null until the setter replaces it.
 */
package mm.com.sgshop.app.android.index.bean;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.model.home_shop.Top10SellersBean;

public class HomeTop10Bean {
    private List<Top10SellersBean> top10SellersBeanList = new ArrayList<>();

    public List<Top10SellersBean> getTop10SellersBeanList() {
        return top10SellersBeanList;
    }

    public void setTop10SellersBeanList(List<Top10SellersBean> top10SellersBeanList) {
        this.top10SellersBeanList = top10SellersBeanList;
    }
}
