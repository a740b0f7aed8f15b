/*
 * Holds one cart entry as plain data. The outer object carries user and entry identifiers, a flag
 * string and a time string, and a nested DataBean carries the item's details. Every accessor only
 * reads or writes its own field, with no validation, conversion or copying, so a value comes back
 * exactly as it was put in. Nothing has an initializer, so each String field starts as null and
 * each int field as 0 until its setter runs.
 */
package mm.com.sgshop.app.model.buyforme;

/**
 * Does not implement Serializable, so handing an instance to Java serialization throws
 * NotSerializableException; the other beans in this package do implement it.
 */
public class AlibabaCartInfoBean {

    private String uid;
    private String ismall;
    private String id;
    private String time;
    /**
     * Stays null until setData is called, so getData() on a fresh or partly filled instance
     * returns null and callers must check it before reading item fields.
     */
    private DataBean data;

    public String getUid() {
        return uid;
    }

    public void setUid(String uid) {
        this.uid = uid;
    }

    public String getIsmall() {
        return ismall;
    }

    public void setIsmall(String ismall) {
        this.ismall = ismall;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Kept as raw text with no parsing or format check, so any ordering or date arithmetic must
     * parse it first, and a null or badly formed value only fails at that point.
     */
    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    /**
     * Returns the stored DataBean itself rather than a copy, so changes made through the returned
     * object are changes to this entry.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * DataBean is a non-static inner class, so each instance holds a hidden reference to an
     * enclosing AlibabaCartInfoBean and can only be created through one, as outer.new DataBean();
     * any reflective construction must supply that outer instance as well.
     */
    public class DataBean {

        /**
         * The int fields activeType, number, shipping, source, alternative and sourceType default
         * to 0, so an unset value cannot be told apart from an explicit 0.
         */
        private int activeType;
        private String bargain;
        private String biz;
        private String logistics;
        private int number;
        private String oColor;
        private String oRemark;
        private String oSize;
        /**
         * Money figures here (price, sgcarefee, minAmount) are Strings, while number is an int, so
         * combining them needs a parse in the caller; Double.parseDouble throws
         * NumberFormatException on "" and NullPointerException on null.
         */
        private String price;
        private String remak;
        private int shipping;
        private int source;
        private String title;
        /**
         * Identifiers such as skuid, num_iid, cid and property_key are held as text, so
         * comparisons must use equals rather than ==.
         */
        private String skuid;
        private int alternative;
        private String goodsName_trans;
        private String pic;
        private String express;
        private String num_iid;
        private String color;
        private String property_key;
        private String detailurl;
        private String sgcarefee;
        private String minAmount;
        private String shopType;
        private int sourceType;
        private String cid;
        private String url;
        private String size;

        public String getMinAmount() {
            return minAmount;
        }

        public void setMinAmount(String minAmount) {
            this.minAmount = minAmount;
        }

        public String getColor() {
            return color;
        }

        public void setColor(String color) {
            this.color = color;
        }

        public String getProperty_key() {
            return property_key;
        }

        public void setProperty_key(String property_key) {
            this.property_key = property_key;
        }

        public String getLogistics() {
            return logistics;
        }

        public void setLogistics(String logistics) {
            this.logistics = logistics;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public String getExpress() {
            return express;
        }

        public void setExpress(String express) {
            this.express = express;
        }

        public String getPic() {
            return pic;
        }

        public void setPic(String pic) {
            this.pic = pic;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * The accessor names keep the lowercase letter after get and set (getoRemark, setoRemark),
         * matching the field oRemark; if either the field or the accessors are renamed, the other
         * side has to change with it.
         */
        public String getoRemark() {
            return oRemark;
        }

        public void setoRemark(String oRemark) {
            this.oRemark = oRemark;
        }

        public String getBargain() {
            return bargain;
        }

        public void setBargain(String bargain) {
            this.bargain = bargain;
        }

        public int getNumber() {
            return number;
        }

        public void setNumber(int number) {
            this.number = number;
        }

        public String getBiz() {
            return biz;
        }

        public void setBiz(String biz) {
            this.biz = biz;
        }

        public String getoSize() {
            return oSize;
        }

        public void setoSize(String oSize) {
            this.oSize = oSize;
        }

        public int getShipping() {
            return shipping;
        }

        public void setShipping(int shipping) {
            this.shipping = shipping;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }

        public String getSgcarefee() {
            return sgcarefee;
        }

        public void setSgcarefee(String sgcarefee) {
            this.sgcarefee = sgcarefee;
        }

        public String getDetailurl() {
            return detailurl;
        }

        public void setDetailurl(String detailurl) {
            this.detailurl = detailurl;
        }

        public int getAlternative() {
            return alternative;
        }

        public void setAlternative(int alternative) {
            this.alternative = alternative;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getGoodsName_trans() {
            return goodsName_trans;
        }

        public void setGoodsName_trans(String goodsName_trans) {
            this.goodsName_trans = goodsName_trans;
        }

        /**
         * remak is a separate field from oRemark; each setter changes only its own field.
         */
        public String getRemak() {
            return remak;
        }

        public void setRemak(String remak) {
            this.remak = remak;
        }

        /**
         * size and oSize, like color and oColor, are independent fields, and setting one never
         * updates the other.
         */
        public String getSize() {
            return size;
        }

        public void setSize(String size) {
            this.size = size;
        }

        public int getActiveType() {
            return activeType;
        }

        public void setActiveType(int activeType) {
            this.activeType = activeType;
        }

        public int getSourceType() {
            return sourceType;
        }

        public void setSourceType(int sourceType) {
            this.sourceType = sourceType;
        }

        public String getoColor() {
            return oColor;
        }

        public void setoColor(String oColor) {
            this.oColor = oColor;
        }

        public String getShopType() {
            return shopType;
        }

        public void setShopType(String shopType) {
            this.shopType = shopType;
        }

        public String getSkuid() {
            return skuid;
        }

        public void setSkuid(String skuid) {
            this.skuid = skuid;
        }

        public String getCid() {
            return cid;
        }

        public void setCid(String cid) {
            this.cid = cid;
        }
    }
}
