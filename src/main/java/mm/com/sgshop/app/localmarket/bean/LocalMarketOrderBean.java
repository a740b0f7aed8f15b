package mm.com.sgshop.app.localmarket.bean;

/** One entry of marketplace/list/delivery-menu: order count per order type. */
public class LocalMarketOrderBean {
    private String type;
    private String count;

    public String getType() { return type; }
    public void setType(String type) { this.type = type; }
    public String getCount() { return count; }
    public void setCount(String count) { this.count = count; }
}
