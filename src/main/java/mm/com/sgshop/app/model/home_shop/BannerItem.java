/*
 * Wraps a list of BannnerBean as one multitype Item, so the whole banner list forms a single
 * entry; the list is null until setBannnerBeanList runs.
 */
package mm.com.sgshop.app.model.home_shop;

import java.util.List;

import me.drakeet.multitype.Item;

public class BannerItem implements Item{

    private List<BannnerBean> bannnerBeanList;

    public BannerItem() { }

    public List<BannnerBean> getBannnerBeanList() {
        return bannnerBeanList;
    }

    public void setBannnerBeanList(List<BannnerBean> bannnerBeanList) {
        this.bannnerBeanList = bannnerBeanList;
    }


}
