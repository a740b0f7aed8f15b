/*
 * Holds a push's integer id and url; unset, pushid is 0 and url is null.
 */
package mm.com.sgshop.app.model;

public class PushInfo {
    private int pushid;
    private String url;
    public PushInfo(){}

    public int getPushid() {
        return pushid;
    }

    public void setPushid(int pushid) {
        this.pushid = pushid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
