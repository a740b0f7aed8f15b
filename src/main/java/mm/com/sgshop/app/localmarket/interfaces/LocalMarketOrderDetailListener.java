/*
 * Callback that adds one goods item, by image, name, attributes and ids, to the cart.
 */
package mm.com.sgshop.app.localmarket.interfaces;

public interface LocalMarketOrderDetailListener {
    void addToCart(String goods_image, String goods_name, String goods_attr, String product_id, String goods_id);
}
