/*
 * Serializable carrier for a top-up summary: the payment type and the top-up, balance, service fee
 * and total amounts, each held as a String and read or written through plain accessors. Fields
 * start as null, and nothing here parses the amounts or checks that the total equals the top-up
 * plus the fee.
 */
package mm.com.sgshop.app.model.topup;

import java.io.Serializable;

public class TopUpMMOnlineBean implements Serializable {
    private String paymenttype;
    private String topupamount;
    private String balanceamount;
    private String servicefee;
    private String totalamount;

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getTopupamount() {
        return topupamount;
    }

    public void setTopupamount(String topupamount) {
        this.topupamount = topupamount;
    }

    public String getBalanceamount() {
        return balanceamount;
    }

    public void setBalanceamount(String balanceamount) {
        this.balanceamount = balanceamount;
    }

    public String getServicefee() {
        return servicefee;
    }

    public void setServicefee(String servicefee) {
        this.servicefee = servicefee;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }
}
