/*
 * Holds one home page category entry as six String fields, with get and set pairs and a toString
 * for logging; nothing is parsed or checked, and each field stays null until set.
 */
package mm.com.sgshop.app.model.home_shop;

public class CategoryBean {

    private String typeid;
    /**
     * The accessors for this field are getImageurl and setImageurl, so anything that goes by
     * getter names sees the property imageurl, while anything that reads fields directly sees
     * imgurl; toString also prints it as imageurl.
     */
    private String imgurl;
    private String imgtype;
    private String cn_tname;
    private String en_tname;
    private String taobao_cid;

    public String getTypeid() {
        return typeid;
    }

    public void setTypeid(String typeid) {
        this.typeid = typeid;
    }

    public String getImageurl() {
        return imgurl;
    }

    public void setImageurl(String imgurl) {
        this.imgurl = imgurl;
    }

    public String getImgtype() {
        return imgtype;
    }

    public void setImgtype(String imgtype) {
        this.imgtype = imgtype;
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

    public String getTaobao_cid() {
        return taobao_cid;
    }

    public void setTaobao_cid(String taobao_cid) {
        this.taobao_cid = taobao_cid;
    }

    @Override
    public String toString() {
        // The printed label is CategoryItem rather than the class name.
        return "CategoryItem{" +
                "typeid='" + typeid + '\'' +
                ", imageurl='" + imgurl + '\'' +
                ", imgtype='" + imgtype + '\'' +
                ", cn_tname='" + cn_tname + '\'' +
                ", en_tname='" + en_tname + '\'' +
                ", taobao_cid='" + taobao_cid + '\'' +
                '}';
    }
}
