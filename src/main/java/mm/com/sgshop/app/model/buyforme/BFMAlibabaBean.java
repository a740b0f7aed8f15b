/*
 * Carries one product's display data (default picture, title, express fee), its price list, its
 * property lookups and mix-parameter lookups, a wrapped BuyForMeGoodsDetailBean and a translated
 * flag. Accessors store and return references without copying, so a list or map obtained from a
 * getter is the same object held here. Every reference field starts as null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * No serialVersionUID is declared, so the serialization runtime derives one from the class shape,
 * and adding, removing or retyping fields stops older serialized forms from being read back.
 * Serializing also requires every non-null referenced list, map and bean to be serializable.
 */
public class BFMAlibabaBean implements Serializable {

    private String goodsDefaultPic;
    private String goodsTitle;
    private String expressFee;

    private List<BuyForMeGoodsDetailBean.PriceMapAppBean> priceMapApp;
    /**
     * The accessors are isTranslate() and setTranslate(), so the bean property is named translate
     * even though the field is named isTranslate.
     */
    private boolean isTranslate = false;

    public String getGoodsDefaultPic() {
        return goodsDefaultPic;
    }

    public void setGoodsDefaultPic(String goodsDefaultPic) {
        this.goodsDefaultPic = goodsDefaultPic;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getExpressFee() {
        return expressFee;
    }

    public void setExpressFee(String expressFee) {
        this.expressFee = expressFee;
    }

    public List<BuyForMeGoodsDetailBean.PriceMapAppBean> getPriceMapApp() {
        return priceMapApp;
    }

    public void setPriceMapApp(List<BuyForMeGoodsDetailBean.PriceMapAppBean> priceMapApp) {
        this.priceMapApp = priceMapApp;
    }

    /**
     * These accessors come before the fields they use; Java lets a field be declared anywhere in
     * the class body, so the order has no effect.
     */
    public Map<String, List<BuyForMeGoodsPropertyBean>> getPropertyMap() {
        return propertyMap;
    }

    public void setPropertyMap(Map<String, List<BuyForMeGoodsPropertyBean>> propertyMap) {
        this.propertyMap = propertyMap;
    }

    public List<BuyForMeGoodsPropertyGroupBean> getPropertyGroupList() {
        return propertyGroupList;
    }

    public void setPropertyGroupList(List<BuyForMeGoodsPropertyGroupBean> propertyGroupList) {
        this.propertyGroupList = propertyGroupList;
    }

    ///Alibaba

    private Map<String, List<BuyForMeGoodsPropertyBean>> propertyMap;

    private List<BuyForMeGoodsPropertyGroupBean> propertyGroupList;

    /**
     * Maps each string key to a list of MixParameterBean. The field is null until set, so
     * getMixParameterMap() can return null.
     */
    private Map<String,List<MixParameterBean>> mixParameterMap;

    public Map<String, List<MixParameterBean>> getMixParameterMap() {
        return mixParameterMap;
    }

    public void setMixParameterMap(Map<String, List<MixParameterBean>> mixParameterMap) {
        this.mixParameterMap = mixParameterMap;
    }

    private BuyForMeGoodsDetailBean bean;

    public BuyForMeGoodsDetailBean getBean() {
        return bean;
    }

    public void setBean(BuyForMeGoodsDetailBean bean) {
        this.bean = bean;
    }

    public boolean isTranslate() {
        return isTranslate;
    }

    public void setTranslate(boolean translate) {
        isTranslate = translate;
    }
}
