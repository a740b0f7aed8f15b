package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shopserver.Json.Obj;

/**
 * Buy-for-me cart and checkout. Lines live in Store.cart as {id, uid, shopType, num_iid, ismall, time, data}, where
 * data holds the add-goods fields (BuyForMeAddToCartBean keys: title, pic, price, number, shipping, express, color,
 * size, ...) with price, express and sgcarefee computed from the goods. Alibaba goods (shopType 6) keep one line per
 * SKU (data.skuid), priced by the goods' tier for the total quantity. pay-goods turns lines into Store.orders.
 */
final class CartApi {
    /** Ship methods 1..5 (the app's sfm_ship_method_array); shipping "0" means the user's own ship type (default 1). */
    static final String[] SHIP = {"Express Air", "Economy Air", "Special Air", "Sea Shipping", "Economy Sea"};
    /** SG care fee: this percent of a line's goods amount, rounded to Ks 50. */
    static final int SGCARE_PERCENT = 3;
    /** add-goods fields kept in a line's data. */
    static final List<String> FIELDS = Arrays.asList("biz", "cid", "title", "color", "size", "goodsName_trans", "pic", "number",
            "keyPrice", "shipping", "url", "bargain", "logistics", "oColor", "oSize", "oRemark", "alternative", "remak",
            "property_key", "source", "goodsid", "minAmount");

    static void register(Router r, Store s) {
        r.on("/v1/cart/cart", CartApi::list);
        r.on("/v1/cart/cart/add-goods", CartApi::add);
        r.on("/v1/cart/cart/goodsinfo", CartApi::info);
        r.on("/v1/cart/cart/change-goods", CartApi::change);
        r.on("/v1/cart/cart/delete", CartApi::delete);
        r.on("/v1/cart/cart/delete-all", CartApi::deleteAll);
        r.on("/v1/cart/cart/submit-goods", CartApi::submit);
        r.on("/v1/cart/cart/pay-goods", CartApi::pay);
    }

    /**
     * data.cartlist: the user's lines of shopType (default 0) grouped by seller:
     * {shopname, shopkey, goods[{id, shipkey, ismall, data}], <shipkey>: highest express fee of that shipping,
     * shipType{index: name}}.
     */
    static Obj list(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String type = q.s("shopType").isEmpty() ? "0" : q.s("shopType");
        Obj shipType = new Obj();
        for (int i = 0; i < SHIP.length; i++) shipType.put(String.valueOf(i + 1), SHIP[i]);
        Map<String, Obj> shops = new LinkedHashMap<>();
        for (Obj line : q.st.cart) {
            if (!line.s("uid").equals(u.s("uid")) || !line.s("shopType").equals(type)) continue;
            String name = shop(q, line);
            Obj shop = shops.get(name);
            if (shop == null) shops.put(name, shop = Json.obj("shopname", name, "shopkey", "shop" + (shops.size() + 1), "goods", new ArrayList<Obj>(), "shipType", shipType));
            Obj data = line.obj("data").copy().with("id", line.s("id"));
            String shipkey = "express" + data.s("shipping");
            shop.<Obj>list("goods").add(Json.obj("id", line.s("id"), "shipkey", shipkey, "ismall", line.s("ismall"), "data", data));
            if (shop.d(shipkey) <= data.d("express")) shop.put(shipkey, data.s("express").isEmpty() ? "0" : data.s("express"));
        }
        return q.ok("130101000", "Success", Json.obj("cartlist", new ArrayList<>(shops.values())));
    }

    /**
     * Adds goods num_iid (or, with cartid, replaces that line) with the chosen number and properties. Alibaba goods send
     * item {sku_id: {number, color, size}}: with a cartid all lines of the goods are replaced, else the numbers add to
     * the lines already there; the total must reach the first price tier. Answers data.cartinfo of the (first) line.
     */
    static Obj add(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj g = q.st.goods(q.s("num_iid"));
        if (g == null) return q.err("130102001", "Goods not found");
        Obj data = new Obj();
        for (String k : FIELDS) if (!q.s(k).isEmpty()) data.put(k, q.s(k));
        String type = q.s("shopType").isEmpty() ? g.s("shopType") : q.s("shopType");
        data.with("num_iid", g.s("id")).with("shopType", type).with("express", g.s("express"));
        boolean care = q.s("sgcarefee").equals("1"), update = !q.s("cartid").isEmpty() && !q.s("cartid").equals("0");
        List<Obj> added = new ArrayList<>();
        if (type.equals("6")) {
            List<Obj> mine = new ArrayList<>();
            for (Obj l : q.st.cart) if (l.s("uid").equals(u.s("uid")) && l.s("num_iid").equals(g.s("id"))) mine.add(l);
            Map<String, Obj> bySku = new LinkedHashMap<>();
            if (!update) for (Obj l : mine) bySku.put(l.obj("data").s("skuid"), l.obj("data"));
            Obj item = (Obj) Json.parse(q.s("item").isEmpty() ? "{}" : q.s("item"));
            int total = 0;
            for (String sku : item.keySet()) {
                Obj it = item.obj(sku), old = bySku.get(sku);
                int n = it.i("number") + (old == null ? 0 : old.i("number"));
                bySku.put(sku, data.copy().with("skuid", sku).with("color", it.s("color")).with("size", it.s("size")).with("number", String.valueOf(n)));
            }
            bySku.values().removeIf(d -> d.i("number") <= 0);
            for (Obj d : bySku.values()) total += d.i("number");
            int min = tiers(g).isEmpty() ? 1 : Integer.parseInt(tiers(g).get(0).get(0));
            if (total < min) return q.err("130102002", "Please order at least " + min + " pieces");
            String price = g.s("price");
            for (List<String> t : tiers(g)) if (total >= Integer.parseInt(t.get(0))) price = t.get(1);
            q.st.cart.removeAll(mine);
            for (Obj d : bySku.values()) added.add(line(q, u, null, type, d.with("price", price), care));
        } else {
            Obj old = update ? find(q, u, q.s("cartid")) : null;
            if (update && old == null) return q.err("130102003", "This goods is no longer in your cart");
            if (q.i("number", 0) < 1) return q.err("130102004", "Please choose a quantity");
            added.add(line(q, u, old, type, data.with("price", g.s("price")), care));
        }
        Obj first = added.get(0);
        return q.ok("130102000", update ? "Cart updated" : "Added to cart",
                Json.obj("cartinfo", Json.obj("id", first.s("id"), "ismall", first.s("ismall"), "data", first.obj("data"))));
    }

    /** Stores data (priced: sgcarefee computed) in line old, or in a new line of the user. */
    private static Obj line(Req q, Obj u, Obj old, String type, Obj data, boolean care) {
        long goods = Math.round(data.d("price") * data.d("number"));
        data.put("sgcarefee", String.valueOf(care ? round50(goods * SGCARE_PERCENT / 100.0) : 0));
        if (old == null) {
            old = Json.obj("id", q.st.nextId("cart"), "uid", u.s("uid"), "ismall", "0", "time", String.valueOf(System.currentTimeMillis()));
            q.st.cart.add(old);
        }
        return old.with("shopType", type).with("num_iid", data.s("num_iid")).with("data", data);
    }

    /** An amount rounded to Ks 50 as the app shows every amount: the fraction dropped, 25 and 75 round up, below 75 gives 50. */
    static long round50(double v) {
        return v <= 0 ? 0 : v < 100 ? (v < 75 ? 50 : 100) : Math.round(Math.floor(v) / 50) * 50;
    }

    /** Price tiers [[min amount, price], ...] of Alibaba goods (empty for others). */
    private static List<List<String>> tiers(Obj g) {
        return g.list("tiers");
    }

    /**
     * The goods of cart line cartid, for reopening the colour/size screens: data.goodsinfo (as the goods detail; Alibaba
     * SKU groups with properties_name = the SKU row's group code),
     * data.istaobao, data.cartinfo {id, ismall, data (price and express in RMB)}, data.alibabacartinfo (every line of the same goods), top-level
     * rate.
     */
    static Obj info(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj line = find(q, u, q.s("cartid"));
        if (line == null) return q.err("130103001", "This goods is no longer in your cart");
        Obj g = q.st.goods(line.s("num_iid"));
        Object detail = g == null ? "false" : GoodsApi.detail(q, g);
        if (g != null && g.i("shopType") == 6 && !((Obj) detail).s("goodsGroup").equals("[]")) {
            // the Alibaba edit screen finds a SKU row's group by properties_name = the row's group code
            Obj groups = (Obj) Json.parse(((Obj) detail).s("goodsGroup"));
            for (String sku : groups.keySet()) {
                String[] codes = groups.obj(sku).s("properties").split(";");
                groups.obj(sku).put("properties_name", codes[codes.length - 1]);
            }
            ((Obj) detail).put("goodsGroup", Json.write(groups));
        }
        List<Obj> same = new ArrayList<>();
        for (Obj l : q.st.cart) {
            if (l.s("uid").equals(u.s("uid")) && l.s("num_iid").equals(line.s("num_iid"))) same.add(l);
        }
        // the line's price and express in RMB, as the edit screen divides them by the rate
        Obj data = line.obj("data").copy().with("price", GoodsApi.rmb(q, line.obj("data").d("price")))
                .with("express", GoodsApi.rmb(q, line.obj("data").d("express")));
        return q.ok("130103000", "Success", Json.obj("goodsinfo", detail, "istaobao", "1", "alibabacartinfo", same,
                "cartinfo", Json.obj("id", line.s("id"), "ismall", line.s("ismall"), "data", data))).with("rate", q.st.settings.s("rate"));
    }

    /** Moves lines cartids to shopType and/or shipping (each when given). */
    static Obj change(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = find(q, u, q.s("cartids").split(","));
        if (lines.isEmpty()) return q.err("130104001", "Please select goods");
        for (Obj l : lines) {
            if (!q.s("shopType").isEmpty()) {
                l.put("shopType", q.s("shopType"));
                l.obj("data").put("shopType", q.s("shopType"));
            }
            if (!q.s("shipping").isEmpty()) l.obj("data").put("shipping", q.s("shipping"));
        }
        return q.ok("130104000", "Cart updated", "");
    }

    static Obj delete(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj line = find(q, u, q.s("cartid"));
        if (line == null) return q.err("130105001", "This goods is no longer in your cart");
        q.st.cart.remove(line);
        return q.ok("130105000", "Deleted", "");
    }

    /** Deletes every line of goods numiid (Alibaba goods keep one line per SKU). */
    static Obj deleteAll(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        boolean any = q.st.cart.removeIf(l -> l.s("uid").equals(u.s("uid")) && l.s("num_iid").equals(q.s("numiid")));
        return any ? q.ok("130106000", "Deleted", "") : q.err("130106001", "This goods is no longer in your cart");
    }

    /**
     * Checkout summary of lines cartids: data.orders (one per ship type {shipname, shiptype, orderlist[{id, data}]}),
     * totals (goods, express = highest fee per seller and ship type, SG care, total fee), virtualamount (the user's cash
     * back), isphone ("0" = no phone on the account) and preOrder {activeType, preOrderTitle} (1 when goods of the
     * seed's preorders list are among them).
     */
    static Obj submit(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = find(q, u, q.s("cartids").split(","));
        if (lines.isEmpty()) return q.err("130107001", "Please select goods");
        List<Obj> orders = new ArrayList<>();
        double[] sum = new double[3];
        for (Map.Entry<String, List<Obj>> e : groups(q, u, lines).entrySet()) {
            List<Obj> list = new ArrayList<>();
            for (Obj l : e.getValue()) list.add(Json.obj("id", l.s("id"), "data", l.obj("data").copy().with("id", l.s("id"))));
            double[] t = totals(q, e.getValue());
            for (int i = 0; i < 3; i++) sum[i] += t[i];
            orders.add(Json.obj("shipname", SHIP[Integer.parseInt(e.getKey()) - 1], "shiptype", e.getKey(), "orderlist", list));
        }
        Obj pre = Json.obj("activeType", 0, "preOrderTitle", "");
        for (Obj p : q.st.preorders) {
            for (Obj l : lines) if (p.s("goods").equals(l.s("num_iid"))) pre.with("activeType", 1).with("preOrderTitle", p.s("title"));
        }
        return q.ok("130107000", "Success", Json.obj("orders", orders, "isphone", u.s("phone").isEmpty() ? "0" : "1", "preOrder", pre,
                "totalprice", money(sum[0]), "totalexpress", money(sum[1]), "totalsgcare", money(sum[2]),
                "totalfee", money(sum[0] + sum[1] + sum[2]), "virtualamount", money(u.d("virtualbalance"))));
    }

    /**
     * Creates one unpaid order per ship type of lines cartids (amount = goods + express + SG care, less the cash back
     * virtualamount, which leaves the user's virtualbalance) and removes the lines; data.payinfo {ids, isphone}. Without
     * a phone on the account nothing is created and isphone is "0".
     */
    static Obj pay(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = find(q, u, q.s("cartids").split(","));
        if (lines.isEmpty()) return q.err("130108001", "Please select goods");
        if (u.s("phone").isEmpty()) return q.ok("130108000", "Please add a phone number first", Json.obj("payinfo", Json.obj("ids", "", "isphone", "0")));
        double virtual = Math.max(0, Math.min(q.d("virtualamount"), u.d("virtualbalance")));
        u.put("virtualbalance", String.valueOf(Math.round(u.d("virtualbalance") - virtual)));
        List<String> ids = new ArrayList<>();
        String time = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date());
        for (Map.Entry<String, List<Obj>> e : groups(q, u, lines).entrySet()) {
            double[] t = totals(q, e.getValue());
            double amount = t[0] + t[1] + t[2], off = Math.min(virtual, amount);
            virtual -= off;
            List<Obj> data = new ArrayList<>();
            for (Obj l : e.getValue()) data.add(l.obj("data").copy());
            String id = q.st.nextId("order");
            q.st.orders.add(Json.obj("id", id, "uid", u.s("uid"), "ordernumber", "BFM" + id, "ismall", "0",
                    "shopType", e.getValue().get(0).s("shopType"), "status", "unpaid", "amount", String.valueOf(Math.round(amount - off)),
                    "diff", "0", "lines", data, "createtime", time, "shiptype", e.getKey(), "shipname", SHIP[Integer.parseInt(e.getKey()) - 1],
                    "goodsamount", String.valueOf(Math.round(t[0])), "express", String.valueOf(Math.round(t[1])), "sgcare", String.valueOf(Math.round(t[2])),
                    "virtual", String.valueOf(Math.round(off)), "allowedincrease", q.s("allowedincrease"), "activeType", q.s("activeType")));
            ids.add(id);
        }
        q.st.cart.removeAll(lines);
        return q.ok("130108000", "Order created", Json.obj("payinfo", Json.obj("ids", String.join(",", ids), "isphone", "1")));
    }

    /** Lines by ship type ("1".."5"; shipping "0" or empty = the user's shipindex, else 1), in cart order. */
    private static Map<String, List<Obj>> groups(Req q, Obj u, List<Obj> lines) {
        Map<String, List<Obj>> m = new LinkedHashMap<>();
        for (Obj l : lines) {
            String s = l.obj("data").s("shipping");
            if (!s.matches("[1-5]")) s = u.s("shipindex").matches("[1-5]") ? u.s("shipindex") : "1";
            m.computeIfAbsent(s, k -> new ArrayList<>()).add(l);
        }
        return m;
    }

    /** {goods, express (highest fee per seller), SG care} of lines of one ship type. */
    private static double[] totals(Req q, List<Obj> lines) {
        double[] t = new double[3];
        Map<String, Double> express = new LinkedHashMap<>();
        for (Obj l : lines) {
            Obj d = l.obj("data");
            t[0] += d.d("price") * d.d("number");
            t[2] += d.d("sgcarefee");
            express.merge(shop(q, l), d.d("express"), Math::max);
        }
        for (double e : express.values()) t[1] += e;
        return t;
    }

    static String shop(Req q, Obj line) {
        Obj g = q.st.goods(line.s("num_iid"));
        return g == null ? "Other sellers" : g.s("nick");
    }

    private static String money(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    /** The user's line with this id, or null. */
    private static Obj find(Req q, Obj u, String id) {
        List<Obj> l = find(q, u, new String[]{id});
        return l.isEmpty() ? null : l.get(0);
    }

    /** The user's lines with these ids, in cart order. */
    private static List<Obj> find(Req q, Obj u, String[] ids) {
        List<String> want = Arrays.asList(ids);
        List<Obj> l = new ArrayList<>();
        for (Obj line : q.st.cart) if (line.s("uid").equals(u.s("uid")) && want.contains(line.s("id"))) l.add(line);
        return l;
    }
}
