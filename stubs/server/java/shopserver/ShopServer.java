/*
 * Stand-in of the shop server the app talks to (not the real one): a small JDK-only HTTP server
 * on 127.0.0.1 that answers the app's API paths from an in-memory store seeded from
 * data/seed.json, serves every /img/... image as one placeholder PNG and simple HTML pages
 * under /web/....
 *
 * Start:  javac -d /tmp/srv $(find stubs/server/java -name '*.java')
 *         java -cp /tmp/srv -Dshopserver.port=18080 shopserver.ShopServer
 * (port 0 = any free port; -Dshopserver.data=DIR if not started from the project root or
 * stubs/server). Tests call ShopServer.start(0) in-process and url() for the app's setting.
 */
package shopserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

public final class ShopServer {
    private final HttpServer http;
    private final Router router = new Router();
    private final Store store;

    private ShopServer(int port) throws IOException {
        store = new Store(dataDir());
        HomeApi.register(router, store);
        GoodsApi.register(router, store);
        MemberApi.register(router, store);
        MemberCenterApi.register(router, store);
        CartApi.register(router, store);
        PayApi.register(router, store);
        OrderApi.register(router, store);
        LocalMarketApi.register(router, store);
        PushApi.register(router, store);
        TicketApi.register(router, store);
        ShipForMeApi.register(router, store);
        WebApi.register(router, store);
        AboutApi.register(router, store);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    /** Starts a server on 127.0.0.1:port (0 = any free port). */
    public static ShopServer start(int port) throws IOException {
        return new ShopServer(port);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** The API root without trailing slash, e.g. http://127.0.0.1:18080 */
    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** Changes a setting of the store's seed (tests: e.g. the newest app version). */
    public void setting(String key, String value) {
        store.settings.put(key, value);
    }

    /** Changes a field of a stored user (tests: e.g. a fresh user's balance or payment password). */
    public void user(String uid, String key, String value) {
        store.user(uid).put(key, value);
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        ShopServer s = start(Integer.getInteger("shopserver.port", 18080));
        System.out.println("Shop server stand-in at " + s.url());
    }

    private static Path dataDir() {
        String dir = System.getProperty("shopserver.data");
        if (dir != null) return Paths.get(dir);
        Path p = Paths.get("stubs/server/data");
        return Files.isDirectory(p) ? p : Paths.get("data");
    }

    private void serve(HttpExchange ex) throws IOException {
        Object reply;
        String base = url() + "/";
        try {
            Map<String, String> params = new HashMap<>();
            Map<String, Req.Upload> files = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), params);
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), params, files);
            } else if (body.length > 0) {
                form(new String(body, StandardCharsets.UTF_8), params);
            }
            String path = ex.getRequestURI().getPath();
            Router.Handler h = router.find(path);
            Req q = new Req(path, params, files, base, store);
            reply = h == null ? new Router.Raw(404, "application/json; charset=utf-8",
                    Json.write(q.err("100000404", "No such path: " + path)).getBytes(StandardCharsets.UTF_8)) : h.handle(q);
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Router.Raw(500, "application/json; charset=utf-8", Json.write(Json.obj("code", "100000500",
                    "message", String.valueOf(e), "data", "", "imgUrl", base + "img/", "baseUrl", base)).getBytes(StandardCharsets.UTF_8));
        }
        Router.Raw raw = reply instanceof Router.Raw ? (Router.Raw) reply
                : new Router.Raw(200, "application/json; charset=utf-8", Json.write(reply).getBytes(StandardCharsets.UTF_8));
        ex.getResponseHeaders().set("Content-Type", raw.type);
        ex.sendResponseHeaders(raw.status, raw.body.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(raw.body);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    /** Adds the pairs of an application/x-www-form-urlencoded text (or query string). */
    private static void form(String text, Map<String, String> params) throws UnsupportedEncodingException {
        if (text == null || text.isEmpty()) return;
        for (String pair : text.split("&")) {
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            if (!k.isEmpty()) params.put(URLDecoder.decode(k, "UTF-8"), eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    /** Splits a multipart/form-data body into text fields and files. */
    private static void multipart(byte[] body, String boundary, Map<String, String> params, Map<String, Req.Upload> files) {
        String all = new String(body, StandardCharsets.ISO_8859_1);
        String sep = "--" + boundary;
        for (String part : all.split(java.util.regex.Pattern.quote(sep))) {
            int headEnd = part.indexOf("\r\n\r\n");
            if (headEnd < 0) continue;
            String head = part.substring(0, headEnd);
            String content = part.substring(headEnd + 4);
            if (content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
            String name = attr(head, "name"), fileName = attr(head, "filename");
            if (name == null) continue;
            byte[] bytes = content.getBytes(StandardCharsets.ISO_8859_1);
            if (fileName != null) files.put(name, new Req.Upload(fileName, bytes));
            else params.put(name, new String(bytes, StandardCharsets.UTF_8));
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) i = head.indexOf(";" + key + "=\"");
        if (i < 0) return null;
        int st = i + key.length() + 3;
        return head.substring(st, head.indexOf('"', st));
    }
}
