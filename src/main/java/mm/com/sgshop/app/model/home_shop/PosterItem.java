/*
 * Wraps a list of PosterBean as one multitype Item, so all posters form a single entry; the list
 * is null until setPosterBeanList runs.
 */
package mm.com.sgshop.app.model.home_shop;

import java.util.List;

import me.drakeet.multitype.Item;

public class PosterItem implements Item {

    private List<PosterBean> posterBeanList;

    public PosterItem() { }

    public List<PosterBean> getPosterBeanList() {
        return posterBeanList;
    }

    public void setPosterBeanList(List<PosterBean> posterBeanList) {
        this.posterBeanList = posterBeanList;
    }
}
