/*
 * The member home figures are text fields that start as empty strings, so an unset figure reads as
 * "" rather than null.
 */
package mm.com.sgshop.app.model.Member;

/**
 * Member home figures (baseinfo/info data). balance, point and virtualbalance are numeric
 * text; news and push are unread counts ("" or "0" hides the badge); viplevel is "0", "1" or "2".
 */
public class MemberIndexBean {
    private String headimg = "";
    /**
     * balance, point and virtualbalance start as "", which is not a number, so parsing must handle
     * that default; Double.parseDouble("") throws NumberFormatException.
     */
    private String balance = "";
    private String point = "";
    private String virtualbalance = "";
    private String username = "";
    private String news = "";
    private String push = "";
    /**
     * viplevel also starts as "", a value outside "0", "1" and "2", so any level lookup needs a
     * fallback for it.
     */
    private String viplevel = "";

    public String getHeadimg() {
        return headimg;
    }

    public void setHeadimg(String headimg) {
        this.headimg = headimg;
    }

    public String getBalance() {
        return balance;
    }

    public void setBalance(String balance) {
        this.balance = balance;
    }

    public String getPoint() {
        return point;
    }

    public void setPoint(String point) {
        this.point = point;
    }

    public String getVirtualbalance() {
        return virtualbalance;
    }

    public void setVirtualbalance(String virtualbalance) {
        this.virtualbalance = virtualbalance;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getNews() {
        return news;
    }

    public void setNews(String news) {
        this.news = news;
    }

    public String getPush() {
        return push;
    }

    public void setPush(String push) {
        this.push = push;
    }

    public String getViplevel() {
        return viplevel;
    }

    public void setViplevel(String viplevel) {
        this.viplevel = viplevel;
    }
}
