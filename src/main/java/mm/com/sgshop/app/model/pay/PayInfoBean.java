/*
 * Keeps pay info as four strings with no parsing. Comparing balance with totalAmount needs both
 * turned into numbers first, for example as BigDecimal, where "99.50" is below "100.00" even
 * though string order puts "99.50" after it.
 */
package mm.com.sgshop.app.model.pay;

/**
 * data.payinfo of the pay/pay/* calls. balance and totalAmount are decimal strings ("1000.00");
 * payPasswordSet is "1" or "0".
 */
public class PayInfoBean {
    private String ids;
    private String balance;
    private String totalAmount;
    private String payPasswordSet;

    public String getIds() { return ids; }
    public void setIds(String ids) { this.ids = ids; }
    public String getBalance() { return balance; }
    public void setBalance(String balance) { this.balance = balance; }
    public String getTotalAmount() { return totalAmount; }
    public void setTotalAmount(String totalAmount) { this.totalAmount = totalAmount; }
    public String getPayPasswordSet() { return payPasswordSet; }
    public void setPayPasswordSet(String payPasswordSet) { this.payPasswordSet = payPasswordSet; }
}
