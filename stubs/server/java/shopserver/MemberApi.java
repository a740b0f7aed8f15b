package shopserver;

import java.util.Random;

import shopserver.Json.Obj;

/** Login (password and Facebook), register, verification codes, password reset, member info, favourites. */
final class MemberApi {
    private static final Random RND = new Random();

    static void register(Router r, Store s) {
        r.on("/v1/member/login/login", MemberApi::login);
        r.on("/v1/member/login/checkfbbind", MemberApi::checkFb);
        r.on("/v1/member/login/fbbind", MemberApi::bindFb);
        r.on("/v1/member/register/create", MemberApi::create);
        r.on("/v1/member/register/check-user", MemberApi::checkUser);
        r.on("/v1/member/resetpwd/send", MemberApi::resetSend);
        r.on("/v1/member/resetpwd/reset", MemberApi::reset);
        r.on("/v1/member/baseinfo/info", MemberApi::info);
        r.on("/v1/member/favourite/create", MemberApi::addFavourite);
    }

    /** UserInfo of the login replies. */
    static Obj userInfo(Obj u) {
        return Json.obj("uid", u.s("uid"), "username", u.s("username"), "email", u.s("email"), "phone", u.s("phone"), "headimg", "head/" + u.s("uid") + ".png");
    }

    /** The user named by username (or email or phone) when password matches, else null. */
    static Obj check(Req q) {
        Obj u = q.st.userByName(q.s("username"));
        return u != null && u.s("password").equals(q.s("password")) ? u : null;
    }

    static Obj login(Req q) {
        if (q.s("username").isEmpty() || q.s("password").isEmpty()) return q.err("110101001", "Please enter username and password");
        Obj u = check(q);
        if (u == null) return q.err("110101002", "Wrong username or password");
        u.put("channelid", q.s("channelid"));
        return q.ok("110101000", "Login successful", userInfo(u));
    }

    /** data.bind "1" with data.userinfo when a user is bound to fbid, else "0". */
    static Obj checkFb(Req q) {
        Obj u = q.s("fbid").isEmpty() ? null : Store.find(q.st.users, "fbid", q.s("fbid"));
        if (u == null) return q.ok("110102000", "Facebook account not bound", Json.obj("bind", "0"));
        return q.ok("110102000", "Login successful", Json.obj("bind", "1", "userinfo", userInfo(u)));
    }

    static Obj bindFb(Req q) {
        if (q.s("fbid").isEmpty()) return q.err("110103001", "Parameter error");
        Obj u = check(q);
        if (u == null) return q.err("110103002", "Wrong username or password");
        Obj other = Store.find(q.st.users, "fbid", q.s("fbid"));
        if (other != null && other != u || !u.s("fbid").isEmpty() && !u.s("fbid").equals(q.s("fbid"))) {
            return q.err("110103003", "This account is already bound to Facebook");
        }
        u.with("fbid", q.s("fbid")).with("fbinfo", q.s("fbinfo"));
        return q.ok("110103000", "Facebook account bound", userInfo(u));
    }

    static Obj create(Req q) {
        String name = q.s("username"), pass = q.s("password");
        if (name.isEmpty() || pass.isEmpty()) return q.err("110202001", "Parameter error");
        if (!pass.equals(q.s("repassword"))) return q.err("110202002", "The two passwords differ");
        if (pass.length() < 6) return q.err("110202002", "The password needs at least 6 characters");
        for (String k : new String[]{"username", "email", "phone"}) {
            if (!q.s(k).isEmpty() && q.st.userByName(q.s(k)) != null) return q.err("110202003", "Already registered: " + q.s(k));
        }
        Obj u = Json.obj("uid", q.st.nextId("user"), "username", name, "password", pass, "email", q.s("email"), "phone", q.s("phone"),
                "fbid", "", "balance", "0", "point", "0", "virtualbalance", "0", "viplevel", "0", "paypass", "", "channelid", q.s("channelid"));
        q.st.users.add(u);
        return q.ok("110202000", "Registration successful", userInfo(u));
    }

    /** Sends (answers) a code to a new phone or email; checkname must not be registered yet. */
    static Obj checkUser(Req q) {
        String name = q.s("checkname").isEmpty() ? q.s("email") : q.s("checkname");
        if (name.isEmpty()) return q.err("110201001", "Parameter error");
        if (!name.matches("\\+?\\d{6,15}") && !name.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) return q.err("110201002", "Please enter a phone number or email");
        if (!q.s("checkname").isEmpty() && q.st.userByName(name) != null) return q.err("110201003", "Already registered");
        return sendCode(q, name, "110201");
    }

    /** Answers a new 6-digit code for name in data.code (the app compares what the user types with it). */
    static Obj sendCode(Req q, String name, String codePrefix) {
        if (name.isEmpty()) return q.err(codePrefix + "001", "Parameter error");
        String code = String.format("%06d", RND.nextInt(1000000));
        return q.ok(codePrefix + "000", "Verification code sent", Json.obj("code", code));
    }

    static Obj resetSend(Req q) {
        Obj u = q.st.userByName(q.s("name"));
        if (u == null) return q.err("110301002", "Account not found");
        Obj r = sendCode(q, q.s("name"), "110301");
        r.obj("data").put("uid", u.s("uid"));
        return r;
    }

    static Obj reset(Req q) {
        Obj u = q.st.user(q.s("uid"));
        if (u == null) return q.err("110302002", "Account not found");
        if (q.s("password").length() < 6) return q.err("110302001", "The password needs at least 6 characters");
        u.put("password", q.s("password"));
        return q.ok("110302000", "Password changed", "");
    }

    /** MemberIndexBean; news and push are the counts of unread notices and messages. */
    static Obj info(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        int news = 0, push = 0;
        for (Obj n : q.st.news) if (!q.st.newsRead.contains(u.s("uid") + "/" + n.s("id"))) news++;
        for (Obj p : PushApi.visible(q.st, u.s("uid"))) if (!q.st.pushRead.contains(u.s("uid") + "/" + p.s("id"))) push++;
        return q.ok("110401000", "Success", userInfo(u).with("headimg", MemberCenterApi.headimg(u)).with("balance", u.s("balance")).with("point", u.s("point"))
                .with("virtualbalance", u.s("virtualbalance")).with("viplevel", u.s("viplevel"))
                .with("news", String.valueOf(news)).with("push", String.valueOf(push)));
    }

    static Obj addFavourite(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        if (q.s("goodsurl").isEmpty()) return q.err("110501001", "Parameter error");
        for (Obj f : q.st.favourites) {
            if (f.s("uid").equals(u.s("uid")) && f.s("goodsurl").equals(q.s("goodsurl"))) return q.err("110501003", "Already in your favourites");
        }
        q.st.favourites.add(Json.obj("id", q.st.nextId("favourite"), "uid", u.s("uid"), "title", q.s("title"), "pic", q.s("img"),
                "price", q.s("price"), "merchant", q.s("merchant"), "goodsurl", q.s("goodsurl")));
        return q.ok("110501000", "Added to favourites", "");
    }
}
