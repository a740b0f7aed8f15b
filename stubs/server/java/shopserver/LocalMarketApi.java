package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import shopserver.Json.Obj;

/**
 * Local market. Goods come from the seed's "market" list {gid, name, img, typeid, desc, weight (kg),
 * skus[{skuid, name, price, stock}]}; each goods has one parameter "Spec" whose values are its skus
 * (value code = skuid). Cart lines live in Store.marketCart as {id, uid, goods_id, skuid, quantity,
 * remark}. A checkout turns lines into an order of Store.marketOrders (see there); stock is taken
 * at checkout and given back when an unpaid order is cancelled.
 */
final class LocalMarketApi {
    /** Delivery types of the checkout: value 1 brings the goods to an address, value 2 is picked up. */
    static final String HOME = "Home delivery", PICKUP = "Pick up at the shop";
    static final String PICKUP_TIPS = "Collect your goods at our Yangon shop (No. 12 Bogyoke Road), 9:00-18:00.";
    /** Order statuses, each at the index of its status code in the app ("0" unpaid, "1" paid, "4" sent, "5" received, "6" cancelled). */
    static final List<String> STATUS = Arrays.asList("unpaid", "paid", "", "", "sent", "received", "cancelled");

    static void register(Router r, Store s) {
        r.on("/v1/marketplace/list/view", LocalMarketApi::list);
        r.on("/v1/marketplace/details/goods", LocalMarketApi::goods);
        r.on("/v1/marketplace/cart/list", LocalMarketApi::cart);
        r.on("/v1/marketplace/cart/add", LocalMarketApi::add);
        r.on("/v1/marketplace/cart/delete-cart", LocalMarketApi::delete);
        r.on("/v1/marketplace/cart/check", LocalMarketApi::check);
        r.on("/v1/marketplace/cart/submit", LocalMarketApi::submit);
        r.on("/v1/marketplace/list/delivery-menu", LocalMarketApi::menu);
        r.on("/v1/marketplace/list/delivery", LocalMarketApi::orders);
        r.on("/v1/marketplace/details/cancel", q -> move(q, "170302", "unpaid", "cancelled", "Order cancelled"));
        r.on("/v1/marketplace/details/confirm", q -> move(q, "170303", "sent", "received", "Receipt confirmed"));
        r.on("/v1/marketplace/details/review", LocalMarketApi::review);
        r.on("/v1/marketplace/details/invoice", LocalMarketApi::invoice);
    }

    /** LocalMarketBean {count, list[...]} of goods whose name has keyword; data "" when the page is empty. */
    static Obj list(Req q) {
        String key = q.s("keyword").toLowerCase(Locale.ROOT);
        List<Obj> found = new ArrayList<>();
        for (Obj g : q.st.market) if (g.s("name").toLowerCase(Locale.ROOT).contains(key)) found.add(g);
        List<Obj> list = new ArrayList<>();
        for (Obj g : Store.page(found, q.i("page", 1), Math.max(1, q.i("rows", 10)))) {
            list.add(Json.obj("goodsid", g.s("gid"), "goods_name", g.s("name"), "img", q.img(g.s("img")), "type_id", g.s("typeid"),
                    "goods_link", q.base + "web/market/" + g.s("gid"), "priceRange", range(g)));
        }
        if (list.isEmpty()) return q.ok("170101000", "No more goods", "");
        return q.ok("170101000", "Success", Json.obj("count", String.valueOf(found.size()), "list", list));
    }

    static Obj range(Obj g) {
        int min = Integer.MAX_VALUE, max = 0;
        for (Obj sku : g.<Obj>list("skus")) {
            min = Math.min(min, sku.i("price"));
            max = Math.max(max, sku.i("price"));
        }
        return Json.obj("gid", g.s("gid"), "min", String.valueOf(min), "max", String.valueOf(max));
    }

    /** LocalMarketGoodsDetailBean: one goods group per sku, values tagged 2 (the screen frees those in stock). */
    static Obj goods(Req q) {
        Obj g = Store.find(q.st.market, "gid", q.s("gid"));
        if (g == null) return q.err("170301001", "This goods is no longer sold");
        List<Obj> groups = new ArrayList<>(), values = new ArrayList<>();
        for (Obj sku : g.<Obj>list("skus")) {
            groups.add(Json.obj("gid", g.s("gid"), "skuid", sku.s("skuid"), "code", sku.s("skuid"), "price", sku.s("price"),
                    "stock", sku.s("stock"), "minnum", "1"));
            values.add(Json.obj("code", sku.s("skuid"), "name", sku.s("name"), "pic", "", "isSelectTag", 2));
        }
        Obj range = range(g);
        String price = range.s("min").equals(range.s("max")) ? range.s("min") : range.s("min") + " - " + range.s("max");
        return q.ok("170301000", "Success", Json.obj("goods_name", g.s("name"), "img", q.img(g.s("img")), "price", price,
                "detail", "<p>" + g.s("desc") + "</p>", "imgString", Arrays.asList(q.img(g.s("img"))), "priceRange", range,
                "goodsGroup", groups, "parameter", Arrays.asList(Json.obj("name", "Spec", "values", values))));
    }

    static Obj sku(Obj g, String skuid) {
        return g == null ? null : Store.find(g.<Obj>list("skus"), "skuid", skuid);
    }

    /** LocalMarketCartBean of a stored line, with the goods' current price and stock. */
    static Obj view(Req q, Obj line) {
        Obj g = Store.find(q.st.market, "gid", line.s("goods_id"));
        Obj sku = sku(g, line.s("skuid"));
        return Json.obj("id", line.s("id"), "goods_id", line.s("goods_id"), "quantity", line.s("quantity"), "remark", line.s("remark"),
                "goods", Json.obj("image", q.img(g.s("img")), "goods_name", g.s("name")),
                "sku", Json.obj("name", "Spec:" + sku.s("name"), "code", sku.s("skuid"), "price", sku.s("price"), "stock", sku.s("stock")));
    }

    /** The user's cart lines as an array (empty when there are none). */
    static Obj cart(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = new ArrayList<>();
        for (Obj line : q.st.marketCart) if (line.s("uid").equals(u.s("uid"))) lines.add(view(q, line));
        return q.ok("170201000", lines.isEmpty() ? "Your cart is empty" : "Success", lines);
    }

    /** Adds number of a sku (to a line of the same sku if there is one), or with cartid changes that line. */
    static Obj add(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj sku = sku(Store.find(q.st.market, "gid", q.s("gid")), q.s("skuid"));
        if (sku == null) return q.err("170202001", "Please choose the goods' spec");
        Obj line = null;
        for (Obj l : q.st.marketCart) {
            if (!l.s("uid").equals(u.s("uid"))) continue;
            if (q.s("cartid").isEmpty() ? l.s("skuid").equals(sku.s("skuid")) : l.s("id").equals(q.s("cartid"))) line = l;
        }
        if (line == null && !q.s("cartid").isEmpty()) return q.err("170202002", "This cart item no longer exists");
        if (q.i("number", 0) < 1) return q.err("170202003", "Please enter a quantity");
        int number = q.i("number", 0) + (line != null && q.s("cartid").isEmpty() ? line.i("quantity") : 0);
        if (number > sku.i("stock")) return q.err("170202004", "Only " + sku.s("stock") + " left in stock");
        if (line == null) q.st.marketCart.add(line = Json.obj("id", q.st.nextId("marketCart"), "uid", u.s("uid")));
        line.with("goods_id", q.s("gid")).with("skuid", sku.s("skuid")).with("quantity", String.valueOf(number)).with("remark", q.s("remark"));
        return q.ok("170202000", q.s("cartid").isEmpty() ? "Added to cart" : "Cart updated", view(q, line));
    }

    static Obj delete(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        for (Obj l : q.st.marketCart) {
            if (l.s("uid").equals(u.s("uid")) && l.s("id").equals(q.s("id"))) {
                q.st.marketCart.remove(l);
                return q.ok("170203000", "Deleted", "");
            }
        }
        return q.err("170203001", "This cart item no longer exists");
    }

    /** The user's cart lines named in the comma list ids; null when one is not in the cart. */
    static List<Obj> lines(Req q, Obj u) {
        List<Obj> lines = new ArrayList<>();
        for (String id : q.s("ids").split(",")) {
            Obj l = Store.find(q.st.marketCart, "id", id.trim());
            if (l == null || !l.s("uid").equals(u.s("uid"))) return null;
            lines.add(l);
        }
        return lines;
    }

    /** The user's address with this id, or (id "") the default one, else the first; null when there is none. */
    static Obj address(Req q, Obj u, String id) {
        Obj first = null;
        for (Obj a : q.st.addresses) {
            if (!a.s("uid").equals(u.s("uid"))) continue;
            if (id.isEmpty() ? "1".equals(a.s("choose")) : a.s("id").equals(id)) return a;
            if (first == null) first = a;
        }
        return id.isEmpty() ? first : null;
    }

    /** Home delivery fee: Ks 2000 within Yangon, Ks 3500 elsewhere, plus Ks 500 for every started kg after the first. */
    static int fee(Obj address, double kg) {
        boolean yangon = (address.s("city") + address.s("region")).toLowerCase(Locale.ROOT).contains("yangon");
        return (yangon ? 2000 : 3500) + 500 * Math.max(0, (int) Math.ceil(kg) - 1);
    }

    /** Weight in kg and price in Ks of the lines: {weight, price}. */
    static double[] totals(Req q, List<Obj> lines) {
        double kg = 0, price = 0;
        for (Obj l : lines) {
            Obj g = Store.find(q.st.market, "gid", l.s("goods_id"));
            kg += g.d("weight") * l.i("quantity");
            price += sku(g, l.s("skuid")).i("price") * l.i("quantity");
        }
        return new double[] {Math.round(kg * 100) / 100.0, price};
    }

    /** LocalMarketCheckoutBean of the lines ids, delivered to addressid (or the default address). */
    static Obj check(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = lines(q, u);
        if (lines == null) return q.err("170204001", "Your cart has changed, please select the goods again");
        Obj address = address(q, u, q.s("addressid"));
        double[] t = totals(q, lines);
        int fee = address == null ? 0 : fee(address, t[0]);
        List<Obj> carts = new ArrayList<>();
        for (Obj l : lines) carts.add(view(q, l));
        return q.ok("170204000", "Success", Json.obj("carts", carts, "totalweight", Json.text(t[0]), "localfee", String.valueOf(fee),
                "orderprice", Json.text(t[1]), "totalprice", Json.text(t[1] + fee),
                "deliverytype", Arrays.asList(Json.obj("value", 1, "type", HOME, "tips", "", "address", address == null ? null : mail(address)),
                        Json.obj("value", 2, "type", PICKUP, "tips", PICKUP_TIPS, "address", null))));
    }

    /** MemberMYMailBean of a stored address. */
    static Obj mail(Obj a) {
        Obj m = a.copy();
        m.remove("uid");
        return m;
    }

    /** Turns the lines ids into an unpaid order (stock taken, lines removed); data.deliveryId is its id. */
    static Obj submit(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = lines(q, u);
        if (lines == null) return q.err("170205001", "Your cart has changed, please select the goods again");
        boolean home = !"2".equals(q.s("deliveryType"));
        Obj address = home ? address(q, u, q.s("addressId")) : null;
        if (home && (q.s("addressId").isEmpty() || address == null)) return q.err("170205002", "Please add a delivery address");
        List<Obj> goods = new ArrayList<>();
        for (Obj l : lines) {
            Obj g = Store.find(q.st.market, "gid", l.s("goods_id"));
            Obj sku = sku(g, l.s("skuid"));
            if (l.i("quantity") > sku.i("stock")) return q.err("170205003", g.s("name") + " (" + sku.s("name") + ") is out of stock");
            goods.add(Json.obj("product_id", g.s("gid"), "skuid", sku.s("skuid"), "goods_img", g.s("img"), "goods_name", g.s("name"),
                    "sku_name", "Spec:" + sku.s("name"), "price", sku.s("price"), "quantity", l.s("quantity"), "remark", l.s("remark")));
        }
        double[] t = totals(q, lines);
        int fee = home ? fee(address, t[0]) : 0;
        for (Obj l : lines) {
            Obj sku = sku(Store.find(q.st.market, "gid", l.s("goods_id")), l.s("skuid"));
            sku.put("stock", String.valueOf(sku.i("stock") - l.i("quantity")));
            q.st.marketCart.remove(l);
        }
        Obj order = Json.obj("id", q.st.nextId("marketOrder"), "uid", u.s("uid"), "status", "unpaid", "amount", Json.text(t[1] + fee),
                "orderprice", Json.text(t[1]), "localfee", String.valueOf(fee), "typename", home ? HOME : PICKUP,
                "address", address == null ? null : mail(address), "goods", goods,
                "createtime", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).format(new Date()), "paytime", "");
        q.st.marketOrders.add(order);
        return q.ok("170205000", "Order submitted", Json.obj("deliveryId", order.s("id")));
    }

    /** Whether an order status belongs to a list type of the order menu: 0 all, 1 unpaid, 3 paid or sent, 4 received, 5 cancelled. */
    static boolean ofType(String type, String status) {
        switch (type) {
            case "1": return status.equals("unpaid");
            case "3": return status.equals("paid") || status.equals("sent");
            case "4": return status.equals("received");
            case "5": return status.equals("cancelled");
            default: return true;
        }
    }

    /** The user's orders of a list type, newest first. */
    static List<Obj> mine(Req q, Obj u, String type) {
        List<Obj> l = new ArrayList<>();
        for (Obj o : q.st.marketOrders) if (o.s("uid").equals(u.s("uid")) && ofType(type, o.s("status"))) l.add(0, o);
        return l;
    }

    /** [{type, count}] for the menu's types 1, 3, 4 and 5. */
    static Obj menu(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> counts = new ArrayList<>();
        for (String type : new String[] {"1", "3", "4", "5"}) counts.add(Json.obj("type", type, "count", String.valueOf(mine(q, u, type).size())));
        return q.ok("170102000", "Success", counts);
    }

    /** Goods lines of an order with each sku's current stock (for buying again). */
    static List<Obj> goodsOf(Req q, Obj o) {
        List<Obj> list = new ArrayList<>();
        for (Obj l : o.<Obj>list("goods")) {
            Obj sku = sku(Store.find(q.st.market, "gid", l.s("product_id")), l.s("skuid"));
            list.add(l.copy().with("goods_img", q.img(l.s("goods_img"))).with("sku", Json.obj("name", l.s("sku_name"), "code", l.s("skuid"), "price", l.s("price"),
                    "stock", sku == null ? "0" : sku.s("stock"))));
        }
        return list;
    }

    /** LocalMarketOrderListBean {list} of one page (rows, page) of a list type; data "" when the page is empty. */
    static Obj orders(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> list = new ArrayList<>();
        for (Obj o : Store.page(mine(q, u, q.s("type")), q.i("page", 1), Math.max(1, q.i("rows", 20)))) {
            String status = o.s("status");
            list.add(Json.obj("id", o.s("id"), "typename", o.s("typename"), "status", String.valueOf(STATUS.indexOf(status)),
                    "payment_time", o.s("createtime"), "payment_price", o.s("amount"),
                    "isinvoce", status.equals("unpaid") || status.equals("cancelled") ? 0 : 1,
                    "canreview", status.equals("received") && !o.containsKey("review") ? 1 : 0,
                    "order", goodsOf(q, o), "address_info", o.get("address")));
        }
        if (list.isEmpty()) return q.ok("170103000", "No orders", "");
        return q.ok("170103000", "Success", Json.obj("list", list));
    }

    /** The user's order deliveryid, or null. */
    static Obj order(Req q, Obj u) {
        Obj o = Store.find(q.st.marketOrders, "id", q.s("deliveryid"));
        return o != null && o.s("uid").equals(u.s("uid")) ? o : null;
    }

    /** Moves the user's order deliveryid from status from to status to (cancel gives the stock back). */
    static Obj move(Req q, String code, String from, String to, String message) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = order(q, u);
        if (o == null) return q.err(code + "001", "No such order");
        if (!o.s("status").equals(from)) return q.err(code + "002", "This order cannot be changed any more");
        o.put("status", to);
        if (to.equals("cancelled")) {
            for (Obj l : o.<Obj>list("goods")) {
                Obj sku = sku(Store.find(q.st.market, "gid", l.s("product_id")), l.s("skuid"));
                if (sku != null) sku.put("stock", String.valueOf(sku.i("stock") + l.i("quantity")));
            }
        }
        return q.ok(code + "000", message, "");
    }

    /** Keeps the review {content (tags), content2 (remark), cs, gi, ts} of a received order, once. */
    static Obj review(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = order(q, u);
        if (o == null) return q.err("170304001", "No such order");
        if (!o.s("status").equals("received") || o.containsKey("review")) return q.err("170304002", "This order cannot be reviewed");
        o.put("review", Json.obj("content", q.s("content"), "content2", q.s("content2"), "cs", q.s("cs"), "gi", q.s("gi"), "ts", q.s("ts")));
        return q.ok("170304000", "Thank you for your review", "");
    }

    /** LocalMarketInvoiceBean: {data: invoice} of a paid order. */
    static Obj invoice(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = order(q, u);
        if (o == null || o.s("status").equals("unpaid") || o.s("status").equals("cancelled")) return q.err("170305001", "No invoice for this order");
        return q.ok("170305000", "Success", Json.obj("data", Json.obj("id", o.s("id"), "typename", o.s("typename"), "paymentdate", o.s("paytime"),
                "localfee", o.s("localfee"), "order_price", o.s("orderprice"), "payment_price", o.s("amount"),
                "user", Json.obj("username", u.s("username")), "order", goodsOf(q, o), "address_info", o.get("address"))));
    }
}
