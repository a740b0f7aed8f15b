package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;

import shopserver.Json.Obj;

/**
 * Member centre and account settings: profile and avatar, passwords, contact phone, e-mail addresses,
 * mailing addresses, reminder switches, the card-binding switch, favourites, withdrawals, site notices and
 * the check-in, points and account pages. Per-user data sits on the user object: realname, gender ("1"
 * male, "0" female), dateofbirth (seconds), profession, salarfyndex (0-5), shipindex (1-5), headimg
 * (below imgUrl), creditcard ("1" bound), emails[{eid, email, pass ("1" once validated)}] besides the
 * main email, remind{"type/eid": state}, checkin (last check-in day), withdrawals[{amount, bank, time}].
 */
final class MemberCenterApi {
    static final int FAV_ROWS = 10;
    /**
     * The reminder switches of the settings screen (each for e-mail "1", SMS "2" and notice "3"), in its order:
     * order awaiting payment, goods bought, problem order, arrived at the China warehouse, parcel sent out, order
     * completed, refund.
     */
    static final List<String> REMIND_EIDS = Arrays.asList("3", "4", "5", "7", "17", "8", "20");
    static final int CHECKIN_POINTS = 10;

    /** A handler that needs the calling user. */
    interface UserHandler {
        Object handle(Req q, Obj u);
    }

    static void on(Router r, String path, UserHandler h) {
        r.on(path, q -> q.user() == null ? q.needLogin() : h.handle(q, q.user()));
    }

    static void register(Router r, Store s) {
        on(r, "/v1/member/baseinfo/profile", (q, u) -> q.ok("110402000", "Success", Json.obj("username", u.s("username"), "phone", u.s("phone"),
                "email", u.s("email"), "realName", u.s("realname"), "gender", u.s("gender").isEmpty() ? "1" : u.s("gender"),
                "dateOfBirth", u.s("dateofbirth"), "profession", u.s("profession"), "salarfyndex", u.s("salarfyndex"),
                "shipindex", u.s("shipindex"), "headimg", headimg(u))));
        on(r, "/v1/member/baseinfo/upload-portrait", MemberCenterApi::portrait);
        save(r, "birthday", "dateofbirth", "-?\\d{1,11}");
        save(r, "profession", "profession", ".{1,60}");
        save(r, "gender", "gender", "[01]");
        save(r, "realname", "realname", ".{1,60}");
        save(r, "salary", "salarfyndex", "[0-5]");
        save(r, "ship", "shipindex", "[1-5]");
        on(r, "/v2/member/setting/password", (q, u) -> {
            if (!u.s("password").equals(q.s("pass"))) return q.err("110602002", "The old password is wrong");
            if (q.s("newpass").length() < 6) return q.err("110602001", "The password needs at least 6 characters");
            u.put("password", q.s("newpass"));
            return q.ok("110602000", "Password changed, please log in again", "");
        });
        on(r, "/v2/member/setting/phone", (q, u) -> u.s("password").equals(q.s("pass")) ? phone(q, u, "110603")
                : q.err("110603002", "The password is wrong"));
        on(r, "/v1/member/setting/new-phone", (q, u) -> phone(q, u, "110604"));
        on(r, "/v1/member/setting/new-paypassword", (q, u) -> {
            if (!q.s("password").matches("\\d{6}")) return q.err("110605001", "The payment password is 6 digits");
            if (!q.s("password").equals(q.s("password1"))) return q.err("110605002", "The two passwords differ");
            u.put("paypass", q.s("password"));
            return q.ok("110605000", "Payment password set", "");
        });
        on(r, "/v1/member/register/sendcode", MemberCenterApi::sendCode);
        on(r, "/v1/member/setting/creditcardinfo", (q, u) -> q.ok("110606000", "Success",
                Json.obj("status", u.s("creditcard").isEmpty() ? "0" : u.s("creditcard"))));
        on(r, "/v1/member/setting/bind-creditcard", (q, u) -> {
            if (!q.s("status").matches("[01]")) return q.err("110607001", "Parameter error");
            u.put("creditcard", q.s("status"));
            return q.ok("110607000", "Saved", "");
        });
        on(r, "/v1/member/email/view", (q, u) -> {
            List<Obj> vice = new ArrayList<>();
            for (Obj e : u.<Obj>list("emails")) if (e.s("pass").equals("1")) vice.add(Json.obj("eid", e.s("eid"), "email", e.s("email")));
            return q.ok("110701000", "Success", Json.obj("email", Json.obj("main", Json.obj("eid", "", "email", u.s("email")), "vice", vice)));
        });
        on(r, "/v1/member/email/create", MemberCenterApi::addEmail);
        on(r, "/v1/member/email/pass", (q, u) -> {
            Obj e = Store.find(u.list("emails"), "eid", q.s("eid"));
            if (e == null) return q.err("110703001", "No such e-mail");
            e.put("pass", "1");
            return q.ok("110703000", "E-mail added", "");
        });
        on(r, "/v1/member/email/delete", (q, u) -> u.<Obj>list("emails").remove(Store.find(u.list("emails"), "eid", q.s("eid")))
                ? q.ok("110704000", "Deleted", "") : q.err("110704001", "The main e-mail cannot be deleted"));
        on(r, "/v1/member/email/change-email", (q, u) -> {
            Obj e = Store.find(u.list("emails"), "eid", q.s("eid"));
            if (e == null || !e.s("pass").equals("1")) return q.err("110705001", "No such e-mail");
            String main = u.s("email");
            u.put("email", e.s("email"));
            e.put("email", main);
            return q.ok("110705000", "Main e-mail changed", "");
        });
        on(r, "/v1/member/address/list", (q, u) -> {
            List<Obj> l = new ArrayList<>();
            for (Obj a : q.st.addresses) if (a.s("uid").equals(u.s("uid"))) l.add(LocalMarketApi.mail(a));
            return q.ok("110801000", "Success", l);
        });
        r.on("/v1/member/address/area", q -> q.ok("110802000", "Success", Json.obj("area", q.st.areas)));
        on(r, "/v1/member/address/create", (q, u) -> address(q, u, Json.obj("id", q.st.nextId("address"), "uid", u.s("uid"))));
        on(r, "/v1/member/address/edit", (q, u) -> address(q, u, own(q.st.addresses, q.s("adid"), u)));
        on(r, "/v1/member/address/del", (q, u) -> q.st.addresses.remove(own(q.st.addresses, q.s("adid"), u))
                ? q.ok("110805000", "Deleted", "") : q.err("110805001", "No such address"));
        on(r, "/v1/member/remind/view", (q, u) -> {
            Obj d = new Obj();
            String[] kinds = {"email", "phone", "notice"};
            for (int t = 0; t < 3; t++) {
                List<Obj> l = new ArrayList<>();
                for (String eid : REMIND_EIDS) {
                    String st = u.obj("remind").s((t + 1) + "/" + eid);
                    l.add(Json.obj("eid", eid, "state", st.isEmpty() ? "1" : st));
                }
                d.put(kinds[t], l);
            }
            return q.ok("110901000", "Success", d);
        });
        on(r, "/v1/member/remind/edit", (q, u) -> {
            if (!REMIND_EIDS.contains(q.s("eid")) || !q.s("type").matches("[123]") || !q.s("value").matches("[01]")) return q.err("110902001", "Parameter error");
            if (!(u.get("remind") instanceof Obj)) u.put("remind", new Obj());
            u.obj("remind").put(q.s("type") + "/" + q.s("eid"), q.s("value"));
            return q.ok("110902000", "Saved", "");
        });
        on(r, "/v1/member/favourite/view", (q, u) -> {
            List<Obj> mine = new ArrayList<>();
            for (Obj f : q.st.favourites) if (f.s("uid").equals(u.s("uid"))) mine.add(0, f);
            List<Obj> l = new ArrayList<>();
            for (Obj f : Store.page(mine, q.i("page", 1), FAV_ROWS)) {
                String pic = f.s("pic");
                l.add(Json.obj("id", f.s("id"), "title", f.s("title"), "pic", pic.isEmpty() || pic.startsWith("http") ? pic : q.img(pic),
                        "price", f.s("price").isEmpty() ? "0" : f.s("price"), "goodsurl", f.s("goodsurl")));
            }
            return q.ok("110502000", "Success", Json.obj("count", String.valueOf(mine.size()), "list", l));
        });
        on(r, "/v1/member/favourite/delete", (q, u) -> q.st.favourites.remove(own(q.st.favourites, q.s("fid"), u))
                ? q.ok("110503000", "Deleted", "") : q.err("110503001", "No such favourite"));
        r.on("/v1/member/account/banklist", q -> q.ok("111001000", "Success", Json.obj("banklist", q.st.banks)));
        on(r, "/v1/member/account/withdrawal", MemberCenterApi::withdraw);
        r.on("/v1/member/news", MemberCenterApi::news);
        r.on("/web/news", q -> {
            Obj n = Store.find(q.st.news, "id", q.s("id"));
            if (n == null) return WebApi.notFound();
            if (q.user() != null) q.st.newsRead.add(q.s("uid") + "/" + n.s("id"));
            return WebApi.page(n.s("name"), "<p>" + day(n.s("time")) + "</p><img src=\"" + q.img(n.s("img")) + "\"/>");
        });
        for (String p : new String[]{"daily", "coupons", "account"}) {
            on(r, "/v1/h5/web/" + p, (q, u) -> q.ok("190102000", "Success", Json.obj("url", "web/" + p)));
        }
        r.on("/web/daily", q -> q.user() == null ? WebApi.notFound() : daily(q, q.user()));
        r.on("/web/coupons", q -> q.user() == null ? WebApi.notFound() : WebApi.page("My points", "<p>Points: " + q.user().s("point")
                + "</p><p>Coupons: Ks " + q.user().s("virtualbalance") + "</p>"));
        r.on("/web/account", q -> q.user() == null ? WebApi.notFound() : account(q.user()));
    }

    /** baseinfo/save-NAME stores parameter key on the user when it matches pattern. */
    static void save(Router r, String name, String key, String pattern) {
        on(r, "/v1/member/baseinfo/save-" + name, (q, u) -> {
            if (!q.s(key).matches(pattern)) return q.err("110404001", "Please enter a valid " + name);
            u.put(key, q.s(key));
            return q.ok("110404000", "Saved", "");
        });
    }

    static String headimg(Obj u) {
        return u.s("headimg").isEmpty() ? "head/" + u.s("uid") + ".png" : u.s("headimg");
    }

    /** Keeps the uploaded imgtitle picture as the user's head picture; data.imgpath below imgUrl. */
    static Object portrait(Req q, Obj u) {
        Req.Upload f = q.files.get("imgtitle");
        if (f == null || f.bytes.length == 0) return q.err("110403001", "Please choose a picture");
        String name = "head" + u.s("uid") + "-" + q.st.nextId("head") + ".jpg";
        q.st.uploads.put(name, f.bytes);
        u.put("headimg", "upload/" + name);
        return q.ok("110403000", "Head picture saved", Json.obj("imgpath", u.s("headimg")));
    }

    static Object phone(Req q, Obj u, String code) {
        String phone = q.s("phone");
        if (!phone.matches("\\+?\\d{7,15}")) return q.err(code + "001", "Please enter a valid phone number");
        Obj other = q.st.userByName(phone);
        if (other != null && other != u) return q.err(code + "003", "This phone number is already registered");
        u.put("phone", phone);
        return q.ok(code + "000", "Contact number saved", "");
    }

    /** A code for the user's own e-mail (main or added) or phone; data.code is compared in the app. */
    static Object sendCode(Req q, Obj u) {
        String name = q.s("name");
        boolean own = name.equalsIgnoreCase(u.s("email")) || name.equals(u.s("phone"));
        for (Obj e : u.<Obj>list("emails")) own |= e.s("pass").equals("1") && name.equalsIgnoreCase(e.s("email"));
        if (!own) return q.err("110203002", "This is not the e-mail or phone number of your account");
        return MemberApi.sendCode(q, name, "110203");
    }

    static Object addEmail(Req q, Obj u) {
        String email = q.s("email");
        if (!email.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return q.err("110702001", "Please enter a valid e-mail");
        for (Obj o : q.st.users) {
            boolean used = o.s("email").equalsIgnoreCase(email);
            for (Obj e : o.<Obj>list("emails")) used |= e.s("pass").equals("1") && e.s("email").equalsIgnoreCase(email);
            if (used) return q.err("110702003", "This e-mail is already in use");
        }
        Obj e = Json.obj("eid", q.st.nextId("email"), "email", email, "pass", "0");
        u.<Obj>list("emails").add(e);
        return q.ok("110702000", "E-mail added", Json.obj("eid", e.s("eid")));
    }

    /** The entry of list with this id that belongs to the user, else null. */
    static Obj own(List<Obj> list, String id, Obj u) {
        Obj o = Store.find(list, "id", id);
        return o != null && o.s("uid").equals(u.s("uid")) ? o : null;
    }

    /** Fills address a (new or the user's own) from the form; choose "1" makes it the only default. */
    static Object address(Req q, Obj u, Obj a) {
        if (a == null) return q.err("110803001", "No such address");
        for (String k : new String[]{"firstname", "lastname", "phone", "address1", "cityid"}) {
            if (q.s(k).isEmpty()) return q.err("110803002", "Please fill in " + k);
        }
        Obj city = Store.find(q.st.areas, "id", q.s("cityid"));
        if (city == null) return q.err("110803003", "Please choose a city");
        for (String k : new String[]{"firstname", "lastname", "phone", "address1", "address2", "region"}) a.put(k, q.s(k));
        a.with("phone1", q.s("phone1").isEmpty() ? "0" : q.s("phone1")).with("city", city.s("name")).with("cityid", city.s("id"));
        boolean def = "1".equals(q.s("choose"));
        if (def) for (Obj o : q.st.addresses) if (o.s("uid").equals(u.s("uid"))) o.put("choose", "0");
        a.put("choose", def ? "1" : "0");
        if (!q.st.addresses.contains(a)) q.st.addresses.add(a);
        return q.ok("110803000", "Address saved", "");
    }

    /** Takes amount (whole Ks, steps of 50) from the balance to a bank account of the bank list. */
    static Object withdraw(Req q, Obj u) {
        String bank = q.st.banks.s(q.s("bankindex"));
        double amount = q.d("amount");
        if (bank.isEmpty() || q.s("realname").isEmpty() || q.s("bankaccount").isEmpty()) return q.err("111002001", "Please fill in the bank details");
        if (amount <= 0 || amount % 50 != 0) return q.err("111002002", "Please enter an amount in steps of Ks 50");
        if (amount > u.d("balance")) return q.err("111002003", "Your balance is not enough");
        u.put("balance", Json.text(u.d("balance") - amount));
        u.<Obj>list("withdrawals").add(Json.obj("amount", Json.text(amount), "bank", bank + " " + q.s("bankaccount"),
                "time", String.valueOf(System.currentTimeMillis() / 1000)));
        return q.ok("111002000", "Withdrawal requested", "");
    }

    /** data.info: one page of notices, newest first: {name, url (below baseUrl, with a query), read}. */
    static Object news(Req q) {
        String uid = q.user() == null ? "0" : q.s("uid");
        List<Obj> l = new ArrayList<>();
        for (Obj n : Store.page(HomeApi.sorted(q.st.news, "time"), q.i("page", 1), q.i("rows", 10))) {
            l.add(Json.obj("name", n.s("name"), "url", "web/news?id=" + n.s("id"), "read", q.st.newsRead.contains(uid + "/" + n.s("id")) ? 1 : 0));
        }
        return q.ok("111101000", "Success", Json.obj("info", l));
    }

    static String day(String seconds) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(Long.parseLong(seconds.isEmpty() ? "0" : seconds) * 1000));
    }

    /** The check-in page; posting do=checkin adds the day's points once and says so in an alert. */
    static Object daily(Req q, Obj u) {
        String today = day(String.valueOf(System.currentTimeMillis() / 1000));
        String said = "";
        if (q.s("do").equals("checkin")) {
            said = today.equals(u.s("checkin")) ? "You have already checked in today" : "Checked in: +" + CHECKIN_POINTS + " points";
            if (!today.equals(u.s("checkin"))) u.with("checkin", today).put("point", Json.text(u.d("point") + CHECKIN_POINTS));
        }
        return WebApi.page("Daily check-in", "<p>Points: " + u.s("point") + "</p>" + (today.equals(u.s("checkin")) ? "<p>Checked in today</p>"
                : "<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"" + u.s("uid") + "\"/><input type=\"hidden\" name=\"do\" value=\"checkin\"/>"
                + "<button>Check in</button></form>") + (said.isEmpty() ? "" : "<script>alert('" + said + "')</script>"));
    }

    static Object account(Obj u) {
        StringBuilder sb = new StringBuilder("<p>Balance: Ks " + u.s("balance") + "</p><ul>");
        for (Obj w : u.<Obj>list("withdrawals")) {
            sb.append("<li>").append(day(w.s("time"))).append(" withdrawal Ks ").append(w.s("amount")).append(" to ").append(WebApi.esc(w.s("bank"))).append("</li>");
        }
        return WebApi.page("Account history", sb.append("</ul>").toString());
    }
}
