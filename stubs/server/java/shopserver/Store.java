package shopserver;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import shopserver.Json.Obj;

/**
 * In-memory data of the stand-in server, seeded from data/seed.json (see that file for the
 * fields of each kind). Seed lists stay mutable: areas add users, cart lines, favourites and
 * so on to them. All requests run on one thread, so no locking.
 */
final class Store {
    final Obj settings, dict;
    final List<Obj> users, categories, goods, banners, posters, news, pushes, market;

    /** Buy-for-me cart lines: {id, uid, shopType, num_iid, data{add-goods fields}}. */
    final List<Obj> cart = new ArrayList<>();
    /** Local-market cart lines: {id, uid, ...fields the local-market cart list sends}. */
    final List<Obj> marketCart = new ArrayList<>();
    /** Favourites: {id, uid, title, pic, price, merchant, goodsurl}. */
    final List<Obj> favourites = new ArrayList<>();
    /** Uploaded images by name, served again under /img/upload/name. */
    final Map<String, byte[]> uploads = new HashMap<>();
    /** "uid/id" of push messages and news items a user has read. */
    final Set<String> pushRead = new HashSet<>(), newsRead = new HashSet<>();
    final byte[] placeholder;

    private final Map<String, Integer> counters = new HashMap<>();

    Store(Path dataDir) throws IOException {
        Obj seed = (Obj) Json.parse(new String(Files.readAllBytes(dataDir.resolve("seed.json")), StandardCharsets.UTF_8));
        placeholder = Files.readAllBytes(dataDir.resolve("placeholder.png"));
        settings = seed.obj("settings");
        dict = seed.obj("dict");
        users = seed.list("users");
        categories = seed.list("categories");
        goods = seed.list("goods");
        banners = seed.list("banners");
        posters = seed.list("posters");
        news = seed.list("news");
        pushes = seed.list("pushes");
        market = seed.list("market");
    }

    /** Next id of a kind: 1001, 1002, ... for the first call of each kind. */
    String nextId(String kind) {
        int n = counters.containsKey(kind) ? counters.get(kind) + 1 : 1001;
        counters.put(kind, n);
        return String.valueOf(n);
    }

    static Obj find(List<Obj> list, String key, String value) {
        for (Obj o : list) if (o.s(key).equals(value)) return o;
        return null;
    }

    /** The user with this uid; null for "", "0" or an unknown uid. */
    Obj user(String uid) {
        return uid == null || uid.isEmpty() ? null : find(users, "uid", uid);
    }

    /** The user whose username, email or phone equals name (case-insensitive for the first two). */
    Obj userByName(String name) {
        if (name == null || name.trim().isEmpty()) return null;
        for (Obj u : users) {
            if (u.s("username").equalsIgnoreCase(name.trim()) || u.s("email").equalsIgnoreCase(name.trim()) || u.s("phone").equals(name.trim())) return u;
        }
        return null;
    }

    Obj goods(String id) {
        return find(goods, "id", id);
    }

    private static final Pattern ID = Pattern.compile("(?:id=|/item/)(\\d+)");

    /**
     * The goods a URL, a share text or a bare id points at: "...id=1001", ".../item/1001", a text
     * containing a goods' share code, or "1001". Null when none matches.
     */
    Obj goodsFromText(String text) {
        if (text == null) return null;
        Matcher m = ID.matcher(text);
        if (m.find() && goods(m.group(1)) != null) return goods(m.group(1));
        for (Obj g : goods) if (!g.s("share").isEmpty() && text.contains(g.s("share"))) return g;
        return goods(text.trim());
    }

    /** The link the app keeps for a goods item (an address on this server). */
    static String goodsUrl(Req q, Obj g) {
        return q.base + "item.htm?id=" + g.s("id");
    }

    Obj category(String typeid) {
        return find(categories, "typeid", typeid);
    }

    /** True when category typeid is ancestor (or itself) of category leaf. */
    boolean inCategory(String leaf, String typeid) {
        for (Obj c = category(leaf); c != null; c = category(c.s("parent"))) {
            if (c.s("typeid").equals(typeid)) return true;
        }
        return false;
    }

    List<Obj> children(String parent) {
        List<Obj> l = new ArrayList<>();
        for (Obj c : categories) if (c.s("parent").equals(parent)) l.add(c);
        return l;
    }

    /** Page (1-based) of a list; empty past the end. */
    static <T> List<T> page(List<T> all, int page, int rows) {
        int from = Math.max(0, (page - 1) * rows);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + rows)));
    }

    /** English of a Chinese word or goods title when known, else the text itself. */
    String translate(String text) {
        String t = text.trim();
        if (dict.containsKey(t)) return dict.s(t);
        for (Obj g : goods) if (g.s("title").equals(t)) return g.s("title_en");
        return text;
    }
}
