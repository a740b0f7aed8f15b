/*
 * Stores five fixed photo slots as separate string fields rather than a list, so walking them
 * means calling each of the five getters in turn.
 */
package mm.com.sgshop.app.model.shipforme;

import java.io.Serializable;

/**
 * Up to five photo URLs of the value-added services of an order (photo of ShipForMeViewVasBean);
 * unused slots are "".
 */
public class SelefVasPhotoBean implements Serializable {
    /**
     * Each slot starts as "", so a bean that was never filled returns empty strings, not null; a
     * setter given null stores null, and that slot then no longer reads as "".
     */
    private String vasphoto1 = "";
    private String vasphoto2 = "";
    private String vasphoto3 = "";
    private String vasphoto4 = "";
    private String vasphoto5 = "";

    public String getVasphoto1() {
        return vasphoto1;
    }

    public void setVasphoto1(String vasphoto1) {
        this.vasphoto1 = vasphoto1;
    }

    public String getVasphoto2() {
        return vasphoto2;
    }

    public void setVasphoto2(String vasphoto2) {
        this.vasphoto2 = vasphoto2;
    }

    public String getVasphoto3() {
        return vasphoto3;
    }

    public void setVasphoto3(String vasphoto3) {
        this.vasphoto3 = vasphoto3;
    }

    public String getVasphoto4() {
        return vasphoto4;
    }

    public void setVasphoto4(String vasphoto4) {
        this.vasphoto4 = vasphoto4;
    }

    public String getVasphoto5() {
        return vasphoto5;
    }

    public void setVasphoto5(String vasphoto5) {
        this.vasphoto5 = vasphoto5;
    }
}
