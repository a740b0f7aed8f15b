package mm.com.sgshop.app.model.topup;

/** A preset top-up amount tag ("Ks 5000") and whether it is chosen. */
public class TopUpTagBean {
    private String amount;
    private boolean selected;

    public TopUpTagBean(String amount, boolean selected) {
        this.amount = amount;
        this.selected = selected;
    }

    public String getAmount() { return amount; }

    public boolean isSelected() { return selected; }
    public void setSelected(boolean selected) { this.selected = selected; }
}
