package mm.com.sgshop.app.model.Member;

import java.io.Serializable;

/**
 * One e-mail address of email/view (data.email.main or an entry of data.email.vice). eid is
 * empty for the main address.
 */
public class MemberEmailBean implements Serializable {
    private String eid = "";
    private String email = "";

    public String getEid() {
        return eid;
    }

    public void setEid(String eid) {
        this.eid = eid;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }
}
