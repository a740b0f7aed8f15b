package mm.com.sgshop.app.model.pay;

/**
 * data.payinfo of cart/pay-goods: ids to pay; isphone "1" means the phone must be verified first.
 */
public class BuyForMeCartPayInfoBean {
    private String ids;
    private String isphone;

    public String getIds() { return ids; }
    public void setIds(String ids) { this.ids = ids; }
    public String getIsphone() { return isphone; }
    public void setIsphone(String isphone) { this.isphone = isphone; }
}
