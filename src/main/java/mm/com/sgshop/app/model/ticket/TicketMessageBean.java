package mm.com.sgshop.app.model.ticket;

/**
 * One message of ticket/getmessage data.message. issg is "1" for a reply of the shop; photo1 to
 * photo3 are paths relative to the image URL, "" when unused.
 */
public class TicketMessageBean {
    private String content = "";
    private String addtime = "";
    private String issg = "";
    private String photo1 = "";
    private String photo2 = "";
    private String photo3 = "";

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAddtime() {
        return addtime;
    }

    public void setAddtime(String addtime) {
        this.addtime = addtime;
    }

    public String getIssg() {
        return issg;
    }

    public void setIssg(String issg) {
        this.issg = issg;
    }

    public String getPhoto1() {
        return photo1;
    }

    public void setPhoto1(String photo1) {
        this.photo1 = photo1;
    }

    public String getPhoto2() {
        return photo2;
    }

    public void setPhoto2(String photo2) {
        this.photo2 = photo2;
    }

    public String getPhoto3() {
        return photo3;
    }

    public void setPhoto3(String photo3) {
        this.photo3 = photo3;
    }
}
