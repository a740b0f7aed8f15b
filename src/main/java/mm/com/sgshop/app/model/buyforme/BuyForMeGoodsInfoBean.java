/*
 * Carries one product's listing data as a Serializable bean. Every field except parameterBeanList
 * is a String, and each field has a plain getter and setter that only reads or assigns it, with no
 * parsing, checks or side effects. Prices, fees, counts and times are therefore held as text, and
 * a caller that needs a number must parse it and handle the empty-string default itself. No setter
 * updates any other field, so parameter, mixParameter and parameterBeanList, or the several price
 * and fee fields, must each be set on their own to stay consistent.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;

/**
 * @描述: 商品信息模型类
 */
public class BuyForMeGoodsInfoBean implements Serializable {

    /**
     * String fields start as "" rather than null, so a getter returns null only if a caller has
     * passed null to the matching setter.
     */
    private String iid = "";
    private String shopname = "";
    /**
     * Held apart from price, ratePrice and the other fee fields; the bean never converts between
     * them, so each must be set separately.
     */
    private String express_sgfee = "";//本平台运费
    private String sgprice = "";//本平台价格
    private String approve_status = "";//审核状态
    private String auction_point = "";
    private String cid = "";//商品分类
    private String delist_time = "";//下架时间
    private String desc = "";//商品描叙
    private String detail_url = "";//淘宝详细网址
    private String ems_fee = "";//EMS邮费
    /**
     * Starts as "0" rather than "", so Integer.parseInt or Double.parseDouble on the default
     * succeeds, whereas parsing "" would throw NumberFormatException.
     */
    private String express_fee = "0";//快递邮费
    private String freight_payer = "";//邮费支付
    /**
     * Also starts as "0", so a count read before any setter runs parses as zero instead of failing
     * on an empty string.
     */
    private String goods_sum = "0";//商品数量
    private String has_discount = "";//是否有折扣
    private String has_invoice = "";//是否有发票
    private String has_showcase = "";
    private String has_warranty = "";//是否保修
    private String imagePhoto = "";//商品图片
    private String imgString = "";//拼凑的图片
    private String input_pids = "";
    private String input_str = "";
    private String is_virtual = "";
    private String list_time = "";//上架时间
    private String location = "";//仓库地址
    /**
     * Unlike goods_sum this defaults to "", so a caller that parses it must first check for the
     * empty value.
     */
    private String minNumber = "";//最小购买数量
    private String modified = "";//修改时间
    private String nick = "";//卖家昵称
    private String num_iid = "";//数字ID
    /**
     * Raw text that parameterBeanList and mixParameter are meant to be parsed from; setParameter
     * does not do that parsing, so after changing this field both of those stay as they were until
     * set explicitly.
     */
    private String parameter = "";//属性 拼串
    private String pic_url = "";//商品主图片路径
    private String post_fee = "";//商品运费
    private String postage_id = "";//邮费模板
    private String price = "";//商品价格
    private String props = "";//属性（pid:vid）
    private String props_name = "";//属性值
    private String rateExpress_fee = "";//人民币邮费
    /**
     * Not derived from price here: the bean holds no rate and does no arithmetic, so the two
     * values agree only if the caller sets both.
     */
    private String ratePrice = "";//人民币价格
    private String seller_cids = "";//会员分类
    private String skutypes = "";
    private String stuff_status = "";//新旧
    private String title = "";//商品标题
    private String titleEn = "";//英文标题
    private String type = "";
    private String useTemp = "";//是否使用免运费模板
    private String valid_thru = "";//最大限制时间
    /**
     * The only non-String field. It starts null, so getParameterBeanList returns null until
     * setParameterBeanList runs, and callers must check for null before iterating. Java
     * serialization of the bean writes this list too, so when it is non-null both the list and
     * each MixParameterBean in it must be serializable, or writeObject throws
     * NotSerializableException.
     */
    private List<MixParameterBean> parameterBeanList;//parameter解析出来的具体属性集合
    /**
     * Starts null, unlike the other String fields, so getMixParameter can return null on a fresh
     * bean.
     */
    private String mixParameter;//parameter解析出来的属性字符串
    /**
     * Defaults to "" like most fields; a caller that parses it must check for the empty value
     * first.
     */
    private String numPerBatch = "";//拼单每批最少数量

    public String getIid() {
        return iid;
    }

    public void setIid(String iid) {
        this.iid = iid;
    }

    public String getShopname() {
        return shopname;
    }

    public void setShopname(String shopname) {
        this.shopname = shopname;
    }

    public String getExpress_sgfee() {
        return express_sgfee;
    }

    public void setExpress_sgfee(String express_sgfee) {
        this.express_sgfee = express_sgfee;
    }

    public String getSgprice() {
        return sgprice;
    }

    public void setSgprice(String sgprice) {
        this.sgprice = sgprice;
    }

    public String getTitleEn() {
        return titleEn;
    }

    public void setTitleEn(String titleEn) {
        this.titleEn = titleEn;
    }

    public String getApprove_status() {
        return approve_status;
    }

    public void setApprove_status(String approve_status) {
        this.approve_status = approve_status;
    }

    public String getAuction_point() {
        return auction_point;
    }

    public void setAuction_point(String auction_point) {
        this.auction_point = auction_point;
    }

    public String getCid() {
        return cid;
    }

    public void setCid(String cid) {
        this.cid = cid;
    }

    public String getDelist_time() {
        return delist_time;
    }

    public void setDelist_time(String delist_time) {
        this.delist_time = delist_time;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDetail_url() {
        return detail_url;
    }

    public void setDetail_url(String detail_url) {
        this.detail_url = detail_url;
    }

    public String getEms_fee() {
        return ems_fee;
    }

    public void setEms_fee(String ems_fee) {
        this.ems_fee = ems_fee;
    }

    public String getExpress_fee() {
        return express_fee;
    }

    public void setExpress_fee(String express_fee) {
        this.express_fee = express_fee;
    }

    public String getFreight_payer() {
        return freight_payer;
    }

    public void setFreight_payer(String freight_payer) {
        this.freight_payer = freight_payer;
    }

    public String getGoods_sum() {
        return goods_sum;
    }

    public void setGoods_sum(String goods_sum) {
        this.goods_sum = goods_sum;
    }

    public String getHas_discount() {
        return has_discount;
    }

    public void setHas_discount(String has_discount) {
        this.has_discount = has_discount;
    }

    public String getHas_invoice() {
        return has_invoice;
    }

    public void setHas_invoice(String has_invoice) {
        this.has_invoice = has_invoice;
    }

    public String getHas_showcase() {
        return has_showcase;
    }

    public void setHas_showcase(String has_showcase) {
        this.has_showcase = has_showcase;
    }

    public String getHas_warranty() {
        return has_warranty;
    }

    public void setHas_warranty(String has_warranty) {
        this.has_warranty = has_warranty;
    }

    public String getImagePhoto() {
        return imagePhoto;
    }

    public void setImagePhoto(String imagePhoto) {
        this.imagePhoto = imagePhoto;
    }

    public String getImgString() {
        return imgString;
    }

    public void setImgString(String imgString) {
        this.imgString = imgString;
    }

    public String getInput_pids() {
        return input_pids;
    }

    public void setInput_pids(String input_pids) {
        this.input_pids = input_pids;
    }

    public String getInput_str() {
        return input_str;
    }

    public void setInput_str(String input_str) {
        this.input_str = input_str;
    }

    public String getIs_virtual() {
        return is_virtual;
    }

    public void setIs_virtual(String is_virtual) {
        this.is_virtual = is_virtual;
    }

    public String getLocation() {
        return location;
    }

    public void setLocation(String location) {
        this.location = location;
    }

    public String getList_time() {
        return list_time;
    }

    public void setList_time(String list_time) {
        this.list_time = list_time;
    }

    public String getMinNumber() {
        return minNumber;
    }

    public void setMinNumber(String minNumber) {
        this.minNumber = minNumber;
    }

    public String getModified() {
        return modified;
    }

    public void setModified(String modified) {
        this.modified = modified;
    }

    public String getNick() {
        return nick;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public String getNum_iid() {
        return num_iid;
    }

    public void setNum_iid(String num_iid) {
        this.num_iid = num_iid;
    }

    public String getParameter() {
        return parameter;
    }

    /**
     * Only replaces the raw string; parameterBeanList and mixParameter are not rebuilt from it.
     */
    public void setParameter(String parameter) {
        this.parameter = parameter;
    }

    public String getPic_url() {
        return pic_url;
    }

    public void setPic_url(String pic_url) {
        this.pic_url = pic_url;
    }

    public String getPost_fee() {
        return post_fee;
    }

    public void setPost_fee(String post_fee) {
        this.post_fee = post_fee;
    }

    public String getPostage_id() {
        return postage_id;
    }

    public void setPostage_id(String postage_id) {
        this.postage_id = postage_id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getProps() {
        return props;
    }

    public void setProps(String props) {
        this.props = props;
    }

    public String getProps_name() {
        return props_name;
    }

    public void setProps_name(String props_name) {
        this.props_name = props_name;
    }

    public String getRatePrice() {
        return ratePrice;
    }

    public void setRatePrice(String ratePrice) {
        this.ratePrice = ratePrice;
    }

    public String getRateExpress_fee() {
        return rateExpress_fee;
    }

    public void setRateExpress_fee(String rateExpress_fee) {
        this.rateExpress_fee = rateExpress_fee;
    }

    public String getSeller_cids() {
        return seller_cids;
    }

    public void setSeller_cids(String seller_cids) {
        this.seller_cids = seller_cids;
    }

    public String getSkutypes() {
        return skutypes;
    }

    public void setSkutypes(String skutypes) {
        this.skutypes = skutypes;
    }

    public String getStuff_status() {
        return stuff_status;
    }

    public void setStuff_status(String stuff_status) {
        this.stuff_status = stuff_status;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUseTemp() {
        return useTemp;
    }

    public void setUseTemp(String useTemp) {
        this.useTemp = useTemp;
    }

    public String getValid_thru() {
        return valid_thru;
    }

    public void setValid_thru(String valid_thru) {
        this.valid_thru = valid_thru;
    }

    public String getMixParameter() {
        return mixParameter;
    }

    public void setMixParameter(String mixParameter) {
        this.mixParameter = mixParameter;
    }

    /**
     * Returns the held list itself, so changes made through the returned reference alter this
     * bean's list.
     */
    public List<MixParameterBean> getParameterBeanList() {
        return parameterBeanList;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes to that list show
     * through getParameterBeanList.
     */
    public void setParameterBeanList(List<MixParameterBean> parameterBeanList) {
        this.parameterBeanList = parameterBeanList;
    }

    public String getNumPerBatch() {
        return numPerBatch;
    }

    public void setNumPerBatch(String numPerBatch) {
        this.numPerBatch = numPerBatch;
    }
}
