package shopserver;

import java.util.Map;

import shopserver.Json.Obj;

/**
 * One request as the areas see it: query and body parameters merged (whatever the method),
 * uploaded files, the store, and the reply helpers that wrap data in the envelope the app reads:
 * {"code": 9 digits, "message", "data", "imgUrl", "baseUrl"}; success codes end in "000".
 */
final class Req {
    /** Error code of every call that needs a logged-in user (no or unknown uid). */
    static final String NEED_LOGIN = "100001001";

    /** An uploaded file of a multipart/form-data request. */
    static final class Upload {
        final String fileName;
        final byte[] bytes;

        Upload(String fileName, byte[] bytes) {
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    final String path;
    final Map<String, String> params;
    final Map<String, Upload> files;
    /** This server's root URL with a trailing "/", e.g. http://127.0.0.1:18080/ */
    final String base;
    final Store st;

    Req(String path, Map<String, String> params, Map<String, Upload> files, String base, Store st) {
        this.path = path;
        this.params = params;
        this.files = files;
        this.base = base;
        this.st = st;
    }

    /** Parameter text, "" when absent. */
    String s(String k) {
        String v = params.get(k);
        return v == null ? "" : v.trim();
    }

    /** Whole-number parameter, def when absent or not a number. */
    int i(String k, int def) {
        try {
            return (int) Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return def;
        }
    }

    double d(String k) {
        try {
            return Double.parseDouble(s(k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** The calling user from the uid parameter, or null when logged out ("" / "0") or unknown. */
    Obj user() {
        return st.user(s("uid"));
    }

    /** Full image URL of a path below /img/. */
    String img(String rel) {
        return base + "img/" + rel;
    }

    Obj ok(String code, String message, Object data) {
        return Json.obj("code", code, "message", message, "data", data, "imgUrl", base + "img/", "baseUrl", base);
    }

    Obj err(String code, String message) {
        return ok(code, message, "");
    }

    Obj needLogin() {
        return err(NEED_LOGIN, "Please log in first");
    }
}
