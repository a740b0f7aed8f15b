/*
 * Holds the result of a version check: whether an update exists, the update url, the version
 * string, a message and lines of update notes. It is Serializable, so it can be passed through
 * Java serialization. The strings start empty and update starts false, but updateinfo stays null
 * until it is set.
 */
package mm.com.sgshop.app.model.Member;

import java.io.Serializable;
import java.util.List;

public class CheckVersionBean implements Serializable{

    private String msg="";
    private boolean update=false;
    private String updateurl="";
    private String version="";
    private List<String> updateinfo;

    public List<String> getUpdateinfo() {
        return updateinfo;
    }

    public void setUpdateinfo(List<String> updateinfo) {
        this.updateinfo = updateinfo;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public boolean isUpdate() {
        return update;
    }

    public void setUpdate(boolean update) {
        this.update = update;
    }

    public String getUpdateurl() {
        return updateurl;
    }

    public void setUpdateurl(String updateurl) {
        this.updateurl = updateurl;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
