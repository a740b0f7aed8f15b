package mm.com.sgshop.app.model.Member;

/**
 * One switch of remind/view (entries of data.email, data.phone and data.notice): eid names the
 * notice kind, state is "1" when it is on.
 */
public class MemberNotifiSettingBean {
    private String eid = "";
    private String state = "";

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }
}
