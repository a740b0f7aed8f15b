package mm.com.sgshop.app.android.index.bean;

import mm.com.sgshop.app.model.home_shop.GoodsBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The new-goods grid row of HomeAdapter. Empty list by default; the setter keeps the given list.
 */
public class HomeGoodsBean {
    private List<GoodsBean> goodsBeanList = new ArrayList<>();

    public List<GoodsBean> getGoodsBeanList() { return goodsBeanList; }
    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) { this.goodsBeanList = goodsBeanList; }
}
