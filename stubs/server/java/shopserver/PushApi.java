package shopserver;

import java.util.ArrayList;
import java.util.List;

import shopserver.Json.Obj;

/** Push messages (notification centre). Messages with uid "0" go to everyone, others to one user. */
final class PushApi {
    static final int ROWS = 10;

    static void register(Router r, Store s) {
        r.on("/v1/push/push/list", PushApi::list);
        r.on("/v1/push/push/view", PushApi::view);
    }

    /** Messages a uid sees ("" / "0": only those to everyone), newest first. */
    static List<Obj> visible(Store st, String uid) {
        List<Obj> l = new ArrayList<>();
        for (Obj p : HomeApi.sorted(st.pushes, "time")) {
            if (p.s("uid").equals("0") || !uid.isEmpty() && p.s("uid").equals(uid)) l.add(p);
        }
        return l;
    }

    /** data.list: one page of {id, title, msg, time, read 0/1}. */
    static Obj list(Req q) {
        String uid = q.user() == null ? "0" : q.s("uid");
        List<Obj> list = new ArrayList<>();
        for (Obj p : Store.page(visible(q.st, uid), q.i("page", 1), ROWS)) {
            list.add(Json.obj("id", p.s("id"), "title", p.s("title"), "msg", p.s("msg"), "time", p.s("time"),
                    "read", q.st.pushRead.contains(uid + "/" + p.s("id")) ? 1 : 0));
        }
        return q.ok("180101000", "Success", Json.obj("list", list));
    }

    /** data.info: one message the user may see, {id, title, msg, time, read}; marks it read. */
    static Obj view(Req q) {
        if (q.user() == null) return q.needLogin();
        String uid = q.s("uid");
        Obj p = Store.find(visible(q.st, uid), "id", q.s("pushid"));
        if (p == null) return q.err("180102001", "No such message");
        q.st.pushRead.add(uid + "/" + p.s("id"));
        return q.ok("180102000", "Success", Json.obj("info", Json.obj("id", p.s("id"), "title", p.s("title"),
                "msg", p.s("msg"), "time", p.s("time"), "read", 1)));
    }
}
