/*
 * Pairs an image url with a merchant string. Both start empty, so the getters return null only if
 * a setter stored null.
 */
package mm.com.sgshop.app.model;

public class ShipForMeUrltoInfoBean {
    private String tbimgurl = "";
    private String merchant = "";

    public String getTbimgurl() {
        return tbimgurl;
    }

    public void setTbimgurl(String tbimgurl) {
        this.tbimgurl = tbimgurl;
    }

    public String getMerchant() {
        return merchant;
    }

    public void setMerchant(String merchant) {
        this.merchant = merchant;
    }
}
