/*
 * Callback through which a temp-order goods row asks its host to delete one goods item from an
 * order.
 */
package mm.com.sgshop.app.Interface;

public interface BuyForMeTempOrderDetailListener {

    void deleteSubGoods(String orderId, String goodsId);
}
