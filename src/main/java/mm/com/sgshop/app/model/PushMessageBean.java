package mm.com.sgshop.app.model;

/**
 * One push message (push/view data.info). time is seconds since the epoch as text; read is
 * "0" while unread.
 */
public class PushMessageBean {
    private String title = "";
    private String msg = "";
    private String time = "";
    private String read = "";

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getRead() {
        return read;
    }

    public void setRead(String read) {
        this.read = read;
    }
}
