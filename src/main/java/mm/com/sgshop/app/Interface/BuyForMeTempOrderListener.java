/*
 * Single callback asking the host to recheck its select-all state for temp orders.
 */
package mm.com.sgshop.app.Interface;

public interface BuyForMeTempOrderListener {

    void checkIsCheckAll();
}
