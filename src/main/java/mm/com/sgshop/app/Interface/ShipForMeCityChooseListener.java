package mm.com.sgshop.app.Interface;

public interface ShipForMeCityChooseListener {

    /**
     * The arguments come in province, city, country order; the last two are swapped compared with
     * the usual order.
     */
    void chooseCityText(String province, String city, String country);
}
