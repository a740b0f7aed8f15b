package mm.com.sgshop.app.model.buyforme;

/** A preferential price of one sku (one key/value of the preferential object). */
public class GoodsDetailPreferentialBean {
    private String sku_id;
    private String price;

    public GoodsDetailPreferentialBean(String sku_id, String price) {
        this.sku_id = sku_id;
        this.price = price;
    }

    public String getSku_id() { return sku_id; }
    public String getPrice() { return price; }

}
