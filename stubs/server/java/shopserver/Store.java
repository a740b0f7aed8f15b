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
    /** Buy-for-me goods sold as pre-orders: {goods (goods id), title (shown at checkout)}. */
    final List<Obj> preorders;

    /** Buy-for-me cart lines: {id, uid, shopType, num_iid, ismall, time, data{add-goods fields}} (see CartApi). */
    final List<Obj> cart = new ArrayList<>();
    /** Local-market cart lines: {id, uid, goods_id, skuid, quantity, remark}. */
    final List<Obj> marketCart = new ArrayList<>();
    /**
     * Mailing addresses (member address/list; the local-market checkout reads them): {id, uid, firstname,
     * lastname, phone, phone1, address1, address2, region, city, cityid, choose ("1" = default)}.
     */
    final List<Obj> addresses = new ArrayList<>();
    /** Favourites: {id, uid, title, pic, price, merchant, goodsurl}. */
    final List<Obj> favourites = new ArrayList<>();
    /**
     * Buy-for-me orders, made from cart lines by pay-goods: {id, uid, ordernumber, ismall, shopType,
     * status (unpaid, processing, problem, warehouse, delivery, completed, refunded, cancelled),
     * amount (Ks), diff (Ks owed for a problem), lines[cart line data], createtime, ...} (and the seed's
     * "orders"; OrderApi lists the further fields it keeps).
     */
    final List<Obj> orders = new ArrayList<>();
    /** Buy-for-me deliveries of warehouse parcels: {id, uid, status (unpaid, sent, received), amount, orderids[]} (and the seed's "deliveries"). */
    final List<Obj> deliveries = new ArrayList<>();
    /**
     * Local-market orders made by checkout (and the seed's "marketOrders"): {id (the delivery id), uid,
     * status (unpaid, paid, sent, received, cancelled), amount (Ks: orderprice + localfee), orderprice,
     * localfee, typename, address (MemberMYMailBean or null), goods[{product_id, skuid, goods_img,
     * goods_name, sku_name, price, quantity, remark}] (goods_img below /img/), createtime, paytime, review{...} once reviewed}.
     */
    final List<Obj> marketOrders = new ArrayList<>();
    /**
     * Support tickets: {ticketid, uid, type, title, referenceNo, status (0 processing, 1 resolved), addtime,
     * message[{content, addtime, issg ("1" = answer of the shop), photo1..3 (paths below imgUrl)}]}.
     */
    final List<Obj> tickets = new ArrayList<>();
    /**
     * Online ways of paying and topping up (seed "payways", keyed as the payment-tips reply): {selection (the app's
     * code: 1 MPU, 3 123 service, 7 Wave Money, 8 Visa/MasterCard, 11 KBZPay), name, fee (percent), minAmount, amountList}.
     */
    final Obj payways;
    /** Shop accounts for bank transfer and ATM top-ups (seed "topupbanks"): {index, bankname, accountname, accountnumber, ways["4", "5"]}. */
    final List<Obj> topupBanks;
    /** Cities of the mailing-address form (seed "areas"): {id, name, child[{name}] (its areas)}. */
    final List<Obj> areas;
    /** Banks a member can withdraw to (seed "banks"): {key ("1", "2", ...): name}. */
    final Obj banks;
    /**
     * Online payments and top-ups waiting for the gateway page or KBZPay: {sn, uid, kind (pay, topup), type (balance
     * type code of the things paid), ids, selection, amount (Ks paid online), fee, balancepart (Ks from the balance),
     * orderinfo, sign (KBZPay), kbzpaid, status (pending, paid)}.
     */
    final List<Obj> payments = new ArrayList<>();
    /** Bank transfer and ATM top-ups waiting for staff: {id, uid, type (4, 5), bankIndex, amount, date, number, photo, status}. */
    final List<Obj> topups = new ArrayList<>();
    /** Ship-for-me settings (seed "sfm"): homeurl (intro page path), warehouse{name, area, call, province, city, town, street, postcode}, couriers{key: name}. */
    final Obj sfm;
    /**
     * Ship-for-me orders (ShipForMeApi; seed "sfm.orders"): {id, uid, type ("1" Taobao, "0" other), goodsurl, tbimgurl, taobaono,
     * merchant, company, trackno, vas ("1,0,0,1": photo, inspection, vacuum, wooden), declaration, remark, submitTime, state (0
     * submitted, 1 at the China warehouse, 2 measured / pending submit, 7 problem, 8 refunded), weight (g), volume{length, width,
     * height} (cm), arrivetime, measuretime, stopair, orderRemark, returnaddr{...}, messages[{content, addtime, issg, photo1..3}]}.
     * PayApi pay_type 6 (balance type "15", /v1/pay/pay/self-express orderid) pays the return express fee of a problem order with
     * {id, uid, status, amount}: status "unpaid" while the fee (amount, Ks) is due; once paid "processing" (sent back: refunded).
     */
    final List<Obj> sfmOrders = new ArrayList<>();
    /**
     * Ship-for-me deliveries (parcels) made by the /web/zdelivery page: {id (deliveryid), uid, orderids[], packNo, shiptype,
     * declaration, sgcarevalue, sgcareselect, costs{...}, createtime, paytime, shippingTime, arrivingTime, review{}}. PayApi pay_type 5
     * (balance type "14", /v1/pay/pay/zdelivery deliveryid) pays them with {id, uid, status, amount}: status "unpaid" -> "processing"
     * (paid, waiting in the warehouse), then sent, arrived, received, reviewed.
     */
    final List<Obj> sfmParcels = new ArrayList<>();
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
        preorders = seed.list("preorders");
        payways = seed.obj("payways");
        topupBanks = seed.list("topupbanks");
        areas = seed.list("areas");
        banks = seed.obj("banks");
        marketOrders.addAll(seed.<Obj>list("marketOrders"));
        orders.addAll(seed.<Obj>list("orders"));
        deliveries.addAll(seed.<Obj>list("deliveries"));
        sfm = seed.obj("sfm");
        sfmOrders.addAll(sfm.<Obj>list("orders"));
        sfmParcels.addAll(sfm.<Obj>list("parcels"));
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
