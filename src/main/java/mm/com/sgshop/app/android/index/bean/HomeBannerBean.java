/*
 * Holds one list of BannnerBean entries; it starts as an empty ArrayList, so the getter never
 * returns null unless the setter is given null.
 */
package mm.com.sgshop.app.android.index.bean;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.model.home_shop.BannnerBean;

public class HomeBannerBean {
    private List<BannnerBean> bannnerBeanList = new ArrayList<>();

    public List<BannnerBean> getBannnerBeanList() {
        return bannnerBeanList;
    }

    public void setBannnerBeanList(List<BannnerBean> bannnerBeanList) {
        this.bannnerBeanList = bannnerBeanList;
    }
}
