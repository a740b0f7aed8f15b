package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import shopserver.Json.Obj;

/**
 * Support tickets of a user: create (with up to three photos), list by status, close, the message
 * thread and replies. Photos are kept in store.uploads and named in messages by their path below imgUrl.
 */
final class TicketApi {
    static final int ROWS = 20;

    static void register(Router r, Store s) {
        r.on("/v1/member/ticket/create", TicketApi::create);
        r.on("/v1/member/ticket/view", TicketApi::view);
        r.on("/v1/member/ticket/close", TicketApi::close);
        r.on("/v1/member/ticket/getmessage", TicketApi::messages);
        r.on("/v1/member/ticket/reply", TicketApi::reply);
    }

    /** New ticket (status 0) from type, title, content, referenceNo and photo1..3; data.ticketid. */
    static Obj create(Req q) {
        if (q.user() == null) return q.needLogin();
        if (q.s("type").isEmpty() || q.s("title").isEmpty() || q.s("content").isEmpty()) {
            return q.err("110701001", "Please fill in department, title and content");
        }
        Obj t = Json.obj("ticketid", q.st.nextId("ticket"), "uid", q.s("uid"), "type", q.s("type"), "title", q.s("title"),
                "referenceNo", q.s("referenceNo"), "status", 0, "addtime", now());
        t.list("message").add(message(q, "0"));
        q.st.tickets.add(t);
        return q.ok("110701000", "Submitted", Json.obj("ticketid", t.s("ticketid")));
    }

    /** data: the user's tickets with the given status (0 processing, 1 resolved), newest first, one page. */
    static Obj view(Req q) {
        if (q.user() == null) return q.needLogin();
        List<Obj> mine = new ArrayList<>();
        for (Obj t : q.st.tickets) {
            if (t.s("uid").equals(q.s("uid")) && t.s("status").equals(q.s("status"))) {
                mine.add(0, Json.obj("ticketid", t.s("ticketid"), "title", t.s("title"), "type", t.s("type"),
                        "status", t.s("status"), "addtime", t.s("addtime")));
            }
        }
        return q.ok("110702000", "Success", Store.page(mine, q.i("page", 1), ROWS));
    }

    /** Moves an open ticket of the user to resolved. */
    static Obj close(Req q) {
        if (q.user() == null) return q.needLogin();
        Obj t = ticket(q);
        if (t == null || t.i("status") != 0) return q.err("110703001", "Ticket not found or already closed");
        t.put("status", 1);
        return q.ok("110703000", "Ticket closed", "");
    }

    /** data.message: the thread of one ticket of the user, oldest first. */
    static Obj messages(Req q) {
        if (q.user() == null) return q.needLogin();
        Obj t = ticket(q);
        if (t == null) return q.err("110704001", "Ticket not found");
        return q.ok("110704000", "Success", Json.obj("ticketid", t.s("ticketid"), "title", t.s("title"), "message", t.list("message")));
    }

    /** Adds content and/or photo1..3 of the user to an open ticket's thread. */
    static Obj reply(Req q) {
        if (q.user() == null) return q.needLogin();
        Obj t = ticket(q);
        if (t == null || t.i("status") != 0) return q.err("110705001", "Ticket not found or already closed");
        Obj m = message(q, "0");
        if (m.s("content").isEmpty() && m.s("photo1").isEmpty()) return q.err("110705002", "Nothing to send");
        t.list("message").add(m);
        return q.ok("110705000", "Sent", "");
    }

    private static Obj ticket(Req q) {
        Obj t = Store.find(q.st.tickets, "ticketid", q.s("ticketid"));
        return t != null && t.s("uid").equals(q.s("uid")) ? t : null;
    }

    /** A message from the request's content and uploaded photo1..3 (kept as upload/name), numbered without gaps. */
    private static Obj message(Req q, String issg) {
        Obj m = Json.obj("content", q.s("content"), "addtime", now(), "issg", issg, "photo1", "", "photo2", "", "photo3", "");
        int n = 0;
        for (int i = 1; i <= 3; i++) {
            Req.Upload f = q.files.get("photo" + i);
            if (f == null || f.bytes.length == 0) continue;
            String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
            String name = "ticket" + q.st.nextId("upload") + ext;
            q.st.uploads.put(name, f.bytes);
            m.put("photo" + ++n, "upload/" + name);
        }
        return m;
    }

    private static String now() {
        return new SimpleDateFormat("dd/MM/yyyy HH:mm:ss").format(new Date());
    }
}
