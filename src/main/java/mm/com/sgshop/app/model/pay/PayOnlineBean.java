/*
 * Holds the values of one online payment as plain strings, filled through setters and read through
 * getters with no logic between them. Amounts, fees, selection values, a URL and signing fields
 * (sign, orderinfo, signType, sn) are stored independently. Nothing here computes one value from
 * another, so for example changing servicefee leaves totalamount as it was. It is Serializable, so
 * the whole object can be written to an object stream or passed wherever a Serializable is
 * required.
 */
package mm.com.sgshop.app.model.pay;

import java.io.Serializable;

/**
 * The first eleven fields start as empty strings and the last four start as null. A getter on an
 * unset field therefore returns "" for the former and null for the latter, so calling isEmpty() on
 * getSign() before setSign() throws NullPointerException.
 */
public class PayOnlineBean implements Serializable{

    /**
     * Amounts are text, so arithmetic needs parsing first. Both new BigDecimal("") and
     * Double.parseDouble("") throw NumberFormatException, so the empty default must be checked
     * before parsing.
     */
    private String amount ="";

    private String balanceamount ="";

    private String cardinfo ="";

    private String ids ="";

    private String onlineamount="";// 在线支付金额

    private String onlineselection="";

    private String paymodel="";

    private String servicefee="";// 服务费

    private String totalamount="";

    private String useBalance ="";

    private String url="";

    private String sign;

    private String orderinfo;

    private String signType;

    private String sn;

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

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

    public String getIds() {
        return ids;
    }

    public void setIds(String ids) {
        this.ids = ids;
    }

    public String getOnlineamount() {
        return onlineamount;
    }

    public void setOnlineamount(String onlineamount) {
        this.onlineamount = onlineamount;
    }

    public String getOnlineselection() {
        return onlineselection;
    }

    public void setOnlineselection(String onlineselection) {
        this.onlineselection = onlineselection;
    }

    public String getPaymodel() {
        return paymodel;
    }

    public void setPaymodel(String paymodel) {
        this.paymodel = paymodel;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUseBalance() {
        return useBalance;
    }

    public void setUseBalance(String useBalance) {
        this.useBalance = useBalance;
    }

    public String getSign() {
        return sign;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public String getOrderinfo() {
        return orderinfo;
    }

    public void setOrderinfo(String orderinfo) {
        this.orderinfo = orderinfo;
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
}
