package mm.com.sgshop.app.model.category;

import java.util.List;

/** The whole taobao/goods/class-goods reply as CategoryFragment reads it (Gson). */
public class CategoryGoodsBean {
    private List<CategoryGoodsItemBean> data;

    public List<CategoryGoodsItemBean> getData() { return data; }
    public void setData(List<CategoryGoodsItemBean> data) { this.data = data; }
}
