/*
 * Holds one goods detail reply as plain getter and setter pairs with no logic of its own. The
 * outer bean carries the display data, goodsGroup lists the buyable combinations with their price
 * and stock, and parameter lists the options a buyer picks from. A screen matches the chosen
 * values against the group codes to find the group to buy.
 */
package mm.com.sgshop.app.localmarket.bean;

import mm.com.sgshop.app.android.index.bean.LocalMarketBean.ListBean.PriceRangeBean;

import java.util.List;

/**
 * data of marketplace/details/goods. A goods group is one buyable combination; its code holds the
 * codes of its parameter values, so a value belongs to a group when group.code contains
 * value.code.
 */
public class LocalMarketGoodsDetailBean {
    /**
     * Spelled with an underscore, unlike the other fields, so its accessors are getGoods_name and
     * setGoods_name.
     */
    private String goods_name;
    private String img;
    private String price;
    private String detail;
    private List<String> imgString;
    /**
     * Uses the nested price range type of the index list bean instead of declaring a new one.
     */
    private PriceRangeBean priceRange;
    private List<GoodsGroupBean> goodsGroup;
    private List<ParameterBean> parameter;

    public String getGoods_name() { return goods_name; }
    public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
    public String getImg() { return img; }
    public void setImg(String img) { this.img = img; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getDetail() { return detail; }
    public void setDetail(String detail) { this.detail = detail; }
    public List<String> getImgString() { return imgString; }
    public void setImgString(List<String> imgString) { this.imgString = imgString; }
    public PriceRangeBean getPriceRange() { return priceRange; }
    public void setPriceRange(PriceRangeBean priceRange) { this.priceRange = priceRange; }
    public List<GoodsGroupBean> getGoodsGroup() { return goodsGroup; }
    public void setGoodsGroup(List<GoodsGroupBean> goodsGroup) { this.goodsGroup = goodsGroup; }
    public List<ParameterBean> getParameter() { return parameter; }
    public void setParameter(List<ParameterBean> parameter) { this.parameter = parameter; }

    /** stock, minnum and price are integer strings. */
    public static class GoodsGroupBean {
        private String gid;
        private String skuid;
        /**
         * Matched by containment, not equality: the group fits each value whose code appears
         * anywhere inside this string.
         */
        private String code;
        private String price;
        /**
         * Kept as strings, so any arithmetic needs a parse first, and Integer.parseInt throws
         * NumberFormatException on a null or empty value.
         */
        private String stock;
        private String minnum;

        public String getGid() { return gid; }
        public void setGid(String gid) { this.gid = gid; }
        public String getSkuid() { return skuid; }
        public void setSkuid(String skuid) { this.skuid = skuid; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getStock() { return stock; }
        public void setStock(String stock) { this.stock = stock; }
        public String getMinnum() { return minnum; }
        public void setMinnum(String minnum) { this.minnum = minnum; }
    }

    /** One parameter (e.g. colour) and its values. */
    public static class ParameterBean {
        private String name;
        /**
         * Values of one parameter in reply order; a chosen combination takes one value from each
         * parameter.
         */
        private List<ValuesBean> values;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public List<ValuesBean> getValues() { return values; }
        public void setValues(List<ValuesBean> values) { this.values = values; }

        /** isSelectTag: 0 selectable, 1 selected, 2 not available. */
        public static class ValuesBean {
            private String code;
            private String name;
            private String pic;
            /**
             * An int, so it stays 0 (selectable) until it is set.
             */
            private int isSelectTag;

            public String getCode() { return code; }
            public void setCode(String code) { this.code = code; }
            public String getName() { return name; }
            public void setName(String name) { this.name = name; }
            public String getPic() { return pic; }
            public void setPic(String pic) { this.pic = pic; }
            public int getIsSelectTag() { return isSelectTag; }
            public void setIsSelectTag(int isSelectTag) { this.isSelectTag = isSelectTag; }
        }
    }
}
