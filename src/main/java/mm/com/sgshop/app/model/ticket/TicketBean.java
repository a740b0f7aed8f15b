package mm.com.sgshop.app.model.ticket;

import java.io.Serializable;

/**
 * One ticket of ticket/view data; passed to TicketDetailActivity as a Serializable extra.
 */
public class TicketBean implements Serializable {
    private String ticketid = "";
    private String title = "";

    public String getTicketid() {
        return ticketid;
    }

    public void setTicketid(String ticketid) {
        this.ticketid = ticketid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
