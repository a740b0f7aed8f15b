/*
 * Models one cart line, with its goods and its chosen sku held in two nested Serializable beans
 * linked by reference. Numbers stay as strings, so a line total such as quantity "2" times price
 * "150" becomes 300 only after the caller parses both as integers.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * One local market cart line (marketplace cart list). quantity, sku.price and sku.stock are
 * integer strings; sku.name and sku.code list the chosen values as "name:value;..." and
 * "code;...". selected is screen state.
 */
public class LocalMarketCartBean implements Serializable {
    private String id;
    private String goods_id;
    private String quantity;
    /**
     * Plain boolean that starts false, so every line comes in unselected until screen code sets
     * it; it is not derived from any other field.
     */
    private boolean selected;
    private GoodsBean goods;
    private SkuBean sku;

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getGoods_id() { return goods_id; }
    public void setGoods_id(String goods_id) { this.goods_id = goods_id; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
    public GoodsBean getGoods() { return goods; }
    public void setGoods(GoodsBean goods) { this.goods = goods; }
    public SkuBean getSku() { return sku; }
    public void setSku(SkuBean sku) { this.sku = sku; }

    public static class GoodsBean implements Serializable {
        private String image;
        private String goods_name;

        public String getImage() { return image; }
        public void setImage(String image) { this.image = image; }
        public String getGoods_name() { return goods_name; }
        public void setGoods_name(String goods_name) { this.goods_name = goods_name; }
    }

    /**
     * Static nested and Serializable, like GoodsBean, so serializing a cart line also serializes
     * its goods and sku without a NotSerializableException; stock is text and needs parsing before
     * it is compared with quantity.
     */
    public static class SkuBean implements Serializable {
        private String name;
        private String code;
        private String price;
        private String stock;

        public String getName() { return name; }
        public void setName(String name) { this.name = name; }
        public String getCode() { return code; }
        public void setCode(String code) { this.code = code; }
        public String getPrice() { return price; }
        public void setPrice(String price) { this.price = price; }
        public String getStock() { return stock; }
        public void setStock(String stock) { this.stock = stock; }
    }
}
