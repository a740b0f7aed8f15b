/*
 * Holds one child category record as six String fields, with a get and set pair for each and a
 * toString for logging. Nothing is parsed, checked or defaulted, so each field stays null until
 * its setter runs and keeps the exact String it was given.
 */
package mm.com.sgshop.app.model.category;

public class CategoryChildBean {

    /**
     * The ids typeid, parentid and taobao_cid are Strings, so callers must compare them with
     * equals and parse them themselves if they need numbers.
     */
    private String typeid;
    private String cn_tname;
    private String en_tname;
    private String parentid;
    private String taobao_cid;
    private String tname;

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

    @Override
    public String toString() {
        // The printed label is ChildCategoryData, not the class name, and unset fields print as
        // the text null inside the quotes.
        return "ChildCategoryData{" +
                "typeid='" + typeid + '\'' +
                ", cn_tname='" + cn_tname + '\'' +
                ", en_tname='" + en_tname + '\'' +
                ", parentid='" + parentid + '\'' +
                ", taobao_cid='" + taobao_cid + '\'' +
                ", tname='" + tname + '\'' +
                '}';
    }
}
