/*
 * Serializable container for one buy-for-me goods detail bean, its list of property groups, and a
 * map from string keys to lists of property beans. All three are null until set and are exposed
 * through plain accessors; the meaning of the map keys is decided by callers.
 */
package mm.com.sgshop.app.utils;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyGroupBean;

public class GoodsPropertyHashMap implements Serializable {
    private BuyForMeGoodsDetailBean beanInfo = null;
    private List<BuyForMeGoodsPropertyGroupBean> groupList = null;
    /**
     * The field and its accessors use HashMap rather than Map, so callers must pass a HashMap
     * instance.
     */
    private HashMap<String, List<BuyForMeGoodsPropertyBean>> map = null;

    public HashMap<String, List<BuyForMeGoodsPropertyBean>> getMap() {
        return map;
    }

    public void setMap(HashMap<String, List<BuyForMeGoodsPropertyBean>> map) {
        this.map = map;
    }

    public BuyForMeGoodsDetailBean getBeanInfo() {
        return beanInfo;
    }

    public List<BuyForMeGoodsPropertyGroupBean> getGroupList() {
        return groupList;
    }

    public void setBeanInfo(BuyForMeGoodsDetailBean beanInfo) {
        this.beanInfo = beanInfo;
    }

    public void setGroupList(List<BuyForMeGoodsPropertyGroupBean> groupList) {
        this.groupList = groupList;
    }
}
