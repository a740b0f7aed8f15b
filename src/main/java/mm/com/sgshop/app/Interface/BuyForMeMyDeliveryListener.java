/*
 * Single callback a delivery list raises to confirm receipt, given a string id.
 */
package mm.com.sgshop.app.Interface;

public interface BuyForMeMyDeliveryListener {

    void confirmReceivied(String id);
}
