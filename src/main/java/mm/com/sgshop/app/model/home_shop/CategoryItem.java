/*
 * Wraps a list of CategoryBean in one object that implements the multitype Item type, so the whole
 * list fills a single adapter row.
 */
package mm.com.sgshop.app.model.home_shop;

import me.drakeet.multitype.Item;

import java.util.List;

/** Wraps the home categories as one multitype row. */
public class CategoryItem implements Item {
    private List<CategoryBean> categoryBeanList;

    public List<CategoryBean> getCategoryBeanList() { return categoryBeanList; }
    public void setCategoryBeanList(List<CategoryBean> categoryBeanList) { this.categoryBeanList = categoryBeanList; }
}
