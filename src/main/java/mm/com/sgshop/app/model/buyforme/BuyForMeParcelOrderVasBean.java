/*
 * Holds four string flags of an order's value-added service, each starting as "" so a bean that
 * was never filled reads as empty rather than null.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

/** Value-added service of an order: id empty means none; confirmed "0" awaits the customer. */
public class BuyForMeParcelOrderVasBean implements Serializable {
    private String id = "";
    private String confirmed = "";
    /**
     * vacuumPackage and woodenFrame are text, not booleans, so callers compare them against the
     * exact strings the data uses.
     */
    private String vacuumPackage = "";
    private String woodenFrame = "";

    public String getId() { return id; }
    public void setId(String id) { this.id = id; }
    public String getConfirmed() { return confirmed; }
    public void setConfirmed(String confirmed) { this.confirmed = confirmed; }
    public String getVacuumPackage() { return vacuumPackage; }
    public void setVacuumPackage(String vacuumPackage) { this.vacuumPackage = vacuumPackage; }
    public String getWoodenFrame() { return woodenFrame; }
    public void setWoodenFrame(String woodenFrame) { this.woodenFrame = woodenFrame; }
}
