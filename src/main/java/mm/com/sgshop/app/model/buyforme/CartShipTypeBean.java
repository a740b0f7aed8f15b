/*
 * Pairs a ship index with a ship name, both strings defaulting to "", so a fresh bean returns
 * empty text rather than null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class CartShipTypeBean implements Serializable {

    private String shipIndex = "";
    private String shipName = "";

    public String getShipIndex() {
        return shipIndex;
    }

    public void setShipIndex(String shipIndex) {
        this.shipIndex = shipIndex;
    }

    public String getShipName() {
        return shipName;
    }

    public void setShipName(String shipName) {
        this.shipName = shipName;
    }
}
