/*
 * An empty interface with no methods, so implementing it adds no callbacks.
 */
package mm.com.sgshop.app.Interface;

public interface BuyForMeSubmitOrderListener {
}
