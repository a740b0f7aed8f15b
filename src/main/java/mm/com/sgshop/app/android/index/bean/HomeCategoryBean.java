package mm.com.sgshop.app.android.index.bean;

import mm.com.sgshop.app.model.home_shop.CategoryBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The hot-category row of HomeAdapter. Empty list by default; the setter keeps the given list.
 */
public class HomeCategoryBean {
    private List<CategoryBean> categoryBeanList = new ArrayList<>();

    public List<CategoryBean> getCategoryBeanList() { return categoryBeanList; }
    public void setCategoryBeanList(List<CategoryBean> categoryBeanList) { this.categoryBeanList = categoryBeanList; }
}
