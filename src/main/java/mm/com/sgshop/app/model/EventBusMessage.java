package mm.com.sgshop.app.model;

/**
 * Posted on the EventBus; code 1 carries the KBZ Pay result ("1" done, "2" failed, "3"
 * cancelled).
 */
public class EventBusMessage {
    private int code;
    private String content;

    public EventBusMessage(int code, String content) {
        this.code = code;
        this.content = content;
    }

    public int getCode() { return code; }
    public String getContent() { return content; }

}
