package mm.com.sgshop.app.model.shipforme;

/**
 * One goods kind in the submit-order grid: image is a drawable id, title a string id, checked
 * the tick of the user. Built in code, not from JSON.
 */
public class ShipForMeSubKindBean {
    private int image;
    private int title;
    private boolean checked;

    public int getImage() {
        return image;
    }

    public void setImage(int image) {
        this.image = image;
    }

    public int getTitle() {
        return title;
    }

    public void setTitle(int title) {
        this.title = title;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
