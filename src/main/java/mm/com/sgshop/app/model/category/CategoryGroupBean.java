/*
 * Holds one category group: the same six String fields as CategoryChildBean, plus a list of
 * CategoryChildBean entries under child, all with plain accessors. The two classes share no
 * supertype, so a field added to one must be added to the other by hand.
 */
package mm.com.sgshop.app.model.category;

import java.util.List;

public class CategoryGroupBean {

    private String typeid;
    private String cn_tname;
    private String en_tname;
    private String parentid;
    private String taobao_cid;
    private String tname;
    /**
     * setChild keeps the caller's list itself, so getChild returns that same object and changes
     * made through either reference are seen by both; the field is null until set.
     */
    private List<CategoryChildBean> child;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getCn_tname() {
        return cn_tname;
    }

    public void setCn_tname(String cn_tname) {
        this.cn_tname = cn_tname;
    }

    public String getEn_tname() {
        return en_tname;
    }

    public void setEn_tname(String en_tname) {
        this.en_tname = en_tname;
    }

    public String getParentid() {
        return parentid;
    }

    public void setParentid(String parentid) {
        this.parentid = parentid;
    }

    public String getTaobao_cid() {
        return taobao_cid;
    }

    public void setTaobao_cid(String taobao_cid) {
        this.taobao_cid = taobao_cid;
    }

    public String getTname() {
        return tname;
    }

    public void setTname(String tname) {
        this.tname = tname;
    }

    public List<CategoryChildBean> getChild() {
        return child;
    }

    public void setChild(List<CategoryChildBean> child) {
        this.child = child;
    }

    @Override
    public String toString() {
        // The printed label is CategoryData; child is rendered by the list's own toString, which
        // calls each CategoryChildBean.toString, or prints null when unset.
        return "CategoryData{" +
                "typeid='" + typeid + '\'' +
                ", cn_tname='" + cn_tname + '\'' +
                ", en_tname='" + en_tname + '\'' +
                ", parentid='" + parentid + '\'' +
                ", taobao_cid='" + taobao_cid + '\'' +
                ", tname='" + tname + '\'' +
                ", child=" + child +
                '}';
    }
}
