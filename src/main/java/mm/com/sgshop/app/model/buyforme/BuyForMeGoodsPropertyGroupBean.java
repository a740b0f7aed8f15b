/*
 * Carries one sku entry as text fields plus one int of screen state, with no parsing or checks of
 * its own. price and quantity stay strings, so callers turn them into numbers before comparing
 * stock with selectedQuantity.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/**
 * One sku of a goods (goodsGroup values): properties holds the group codes of its values,
 * quantity the stock. selectedQuantity is screen state.
 */
public class BuyForMeGoodsPropertyGroupBean implements Serializable {
    private String sku_id;
    private String properties;
    private String properties_name;
    private String price;
    private String quantity;
    /**
     * Starts as "" while every other string field here starts null, so it is the only one that can
     * be read without a null check on a bean that was never filled.
     */
    private String preferential = "";
    private int selectedQuantity;

    public String getSku_id() { return sku_id; }
    public void setSku_id(String sku_id) { this.sku_id = sku_id; }
    public String getProperties() { return properties; }
    public void setProperties(String properties) { this.properties = properties; }
    public String getProperties_name() { return properties_name; }
    public void setProperties_name(String properties_name) { this.properties_name = properties_name; }
    public String getPrice() { return price; }
    public void setPrice(String price) { this.price = price; }
    public String getQuantity() { return quantity; }
    public void setQuantity(String quantity) { this.quantity = quantity; }
    public String getPreferential() { return preferential; }
    public void setPreferential(String preferential) { this.preferential = preferential; }
    public int getSelectedQuantity() { return selectedQuantity; }
    public void setSelectedQuantity(int selectedQuantity) { this.selectedQuantity = selectedQuantity; }
}
