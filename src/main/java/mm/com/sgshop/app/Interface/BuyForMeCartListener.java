/*
 * Callbacks a Buy-for-me cart row uses to hand a cart item back to its host: switching it,
 * deleting it, or rechecking select-all.
 */
package mm.com.sgshop.app.Interface;

import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCartListBean;

public interface BuyForMeCartListener {

    void turnToChina(BuyForMeCartListBean beans, BuyForMeAddToCartBean bean);

    void turnToSmartShop(BuyForMeAddToCartBean bean);

    void deleteGoodsFromCart(BuyForMeAddToCartBean bean);

    void checkIsCheckAll();
}
