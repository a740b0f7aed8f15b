package mm.com.sgshop.app.model.home_shop;

import me.drakeet.multitype.Item;

import java.util.List;

/** Wraps the home goods list as one multitype row. */
public class GoodsItem implements Item {
    private List<GoodsBean> goodsBeanList;

    public List<GoodsBean> getGoodsBeanList() { return goodsBeanList; }
    public void setGoodsBeanList(List<GoodsBean> goodsBeanList) { this.goodsBeanList = goodsBeanList; }
}
