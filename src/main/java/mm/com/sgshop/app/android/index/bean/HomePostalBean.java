/*
 * Holds one list of PosterBean entries; it starts as an empty ArrayList, so the getter never
 * returns null unless the setter is given null.
 */
package mm.com.sgshop.app.android.index.bean;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.model.home_shop.PosterBean;

public class HomePostalBean {
    private List<PosterBean> posterBeanList = new ArrayList<>();

    public List<PosterBean> getPosterBeanList() {
        return posterBeanList;
    }

    public void setPosterBeanList(List<PosterBean> posterBeanList) {
        this.posterBeanList = posterBeanList;
    }
}
