/*
 * Pairs a pre-order title with an int activeType; the title starts as null and activeType as 0
 * until set, and the accessors store values unchanged.
 */
package mm.com.sgshop.app.model.buyforme;

import java.io.Serializable;

public class BFMPreOrderBean implements Serializable {

    private String preOrderTitle;
    private int activeType;

    public int getActiveType() {
        return activeType;
    }

    public void setActiveType(int activeType) {
        this.activeType = activeType;
    }

    public String getPreOrderTitle() {
        return preOrderTitle;
    }

    public void setPreOrderTitle(String preOrderTitle) {
        this.preOrderTitle = preOrderTitle;
    }
}
