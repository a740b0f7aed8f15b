package shopserver;

import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Path table of the stand-in server. Each area registers its paths with {@link #on}; a path that
 * ends in "/" matches every path below it (longest prefix wins over shorter ones, exact paths
 * win over prefixes).
 */
final class Router {

    /** Answers one request: a Map or List is sent as JSON, a {@link Raw} as it is. */
    interface Handler {
        Object handle(Req q) throws Exception;
    }

    /** A non-JSON reply (HTML page, image). */
    static final class Raw {
        final int status;
        final String type;
        final byte[] body;

        Raw(int status, String type, byte[] body) {
            this.status = status;
            this.type = type;
            this.body = body;
        }
    }

    static Raw html(String page) {
        return new Raw(200, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    static Raw png(byte[] bytes) {
        return new Raw(200, "image/png", bytes);
    }

    private final Map<String, Handler> exact = new HashMap<>();
    private final Map<String, Handler> prefix = new LinkedHashMap<>();

    void on(String path, Handler h) {
        (path.endsWith("/") ? prefix : exact).put(path, h);
    }

    Handler find(String path) {
        Handler h = exact.get(path);
        String best = null;
        if (h == null) {
            for (String p : prefix.keySet()) {
                if (path.startsWith(p) && (best == null || p.length() > best.length())) best = p;
            }
        }
        return h != null ? h : best == null ? null : prefix.get(best);
    }
}
