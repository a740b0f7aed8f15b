/*
 * Serializable carrier for an online top-up: the same amount fields as strings, plus card info, a
 * URL, and a signature, its sign type, an sn value and order info. Every field is read and written
 * only through its plain getter and setter. No value is derived, parsed or checked here, so a
 * caller that needs the total or the signature to agree with the other fields has to keep them
 * consistent itself.
 */
package mm.com.sgshop.app.model.topup;

import java.io.Serializable;

public class TopUpOnlineBean implements Serializable {

    /**
     * The first seven fields start as empty strings, so their getters return "" rather than null
     * until set; sign, signType, sn and orderinfo start as null.
     */
    private String balanceamount = "";
    private String cardinfo = "";
    private String paymenttype = "";
    private String servicefee = "";
    private String topupamount = "";
    private String totalamount = "";
    private String url = "";
    private String sign;
    private String signType;
    private String sn;
    private String orderinfo;


    public String getBalanceamount() {
        return balanceamount;
    }

    public void setBalanceamount(String balanceamount) {
        this.balanceamount = balanceamount;
    }

    public String getCardinfo() {
        return cardinfo;
    }

    public void setCardinfo(String cardinfo) {
        this.cardinfo = cardinfo;
    }

    public String getPaymenttype() {
        return paymenttype;
    }

    public void setPaymenttype(String paymenttype) {
        this.paymenttype = paymenttype;
    }

    public String getServicefee() {
        return servicefee;
    }

    public void setServicefee(String servicefee) {
        this.servicefee = servicefee;
    }

    public String getTopupamount() {
        return topupamount;
    }

    public void setTopupamount(String topupamount) {
        this.topupamount = topupamount;
    }

    public String getTotalamount() {
        return totalamount;
    }

    public void setTotalamount(String totalamount) {
        this.totalamount = totalamount;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getSignType() {
        return signType;
    }

    public void setSignType(String signType) {
        this.signType = signType;
    }

    public String getSn() {
        return sn;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
    }
}
