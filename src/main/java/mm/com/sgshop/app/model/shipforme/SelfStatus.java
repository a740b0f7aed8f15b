package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

/**
 * Status of a ship-for-me order (selfOrderStatus of ShipForMeOrderBean).
 */
public class SelfStatus implements Serializable {
    private String statusname = "";

    public String getStatusname() {
        return statusname;
    }

    public void setStatusname(String statusname) {
        this.statusname = statusname;
    }
}
