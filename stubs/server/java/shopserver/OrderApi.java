package shopserver;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import shopserver.Json.Obj;

/**
 * Buy-for-me orders after checkout (dgou/*): the status counts, the lists of /v1/dgou/order/view
 * by type, the actions on orders, parcels and deliveries, the order messages and the delivery,
 * invoice and brand web pages.
 * <p>
 * Orders live in Store.orders (see there). An unpaid order is a checkout group whose lines each get
 * a goods_id; once paid, an order of several lines is split into one order per line, since every
 * later list shows one row per goods. Order fields used here besides the shared ones: paytime,
 * brand ("1" agreement needed, "2" agreed), problem{id, color, size, quantity, price, freight,
 * sgcarefee, confirmed, selectedShippingType}, vas{id, confirmed, vacuumPackage, woodenFrame}, weight (g),
 * volume{length, width, height}, parcelid, ishold, messages[{content, addtime, issg, photo1..3,
 * read}], returnmsg, refundtime, refundmsg, deleted. A warehouse order inside a paid delivery
 * counts as shipped. Deliveries (Store.deliveries) also keep shiptype, createtime, paytime,
 * address{}, review{}, deleted.
 */
final class OrderApi {
    static final String[] SHIP = {"Express Air", "Economy Air", "Special Air", "Sea Shipping", "Economy Sea"};
    /** Ks per kg of each ship type (index = ship type - 1), plus a fixed service fee per delivery. */
    static final int[] PER_KG = {15000, 11000, 13000, 6000, 4500};
    static final int SERVICE_FEE = 1000;
    static final int ROWS = 10;

    static void register(Router r, Store s) {
        r.on("/v1/dgou/order/statuscount", OrderApi::count);
        r.on("/v1/dgou/order/view", OrderApi::view);
        r.on("/v1/dgou/order/refuned", q -> act(q, "refund"));
        r.on("/v1/dgou/order/confirm-vas", q -> act(q, "vas"));
        r.on("/v1/dgou/order/confirm-problem", q -> act(q, "problem"));
        r.on("/v1/dgou/order/choose-shiptype", q -> act(q, "shiptype"));
        r.on("/v1/dgou/order/brandagreement", q -> act(q, "brand"));
        r.on("/v1/dgou/order/againbuy", q -> act(q, "again"));
        r.on("/v1/dgou/order/delcompletedorder", q -> delete(q, "completed"));
        r.on("/v1/dgou/order/delrefuned", q -> delete(q, "refunded"));
        r.on("/v1/dgou/ordertemp/cancel", OrderApi::cancel);
        r.on("/v1/dgou/ordertemp/info", OrderApi::tempInfo);
        r.on("/v1/dgou/ordertemp/deletesub", OrderApi::deleteSub);
        r.on("/v1/dgou/ordertemp/mall-order", OrderApi::mallOrder);
        r.on("/v1/dgou/parcel/merge", OrderApi::merge);
        r.on("/v1/dgou/parcel/hold", OrderApi::hold);
        r.on("/v1/dgou/parcel/sentoutinfo", OrderApi::sendoutInfo);
        r.on("/v1/dgou/parcel/sendout", OrderApi::sendout);
        r.on("/v1/dgou/parcel/orderlist", OrderApi::parcelOrders);
        r.on("/v1/dgou/delivery/cancel-temp", q -> deliveryAct(q, "cancel"));
        r.on("/v1/dgou/delivery/confirm", q -> deliveryAct(q, "confirm"));
        r.on("/v1/dgou/delivery/review", q -> deliveryAct(q, "review"));
        r.on("/v1/dgou/delivery/deldelivery", OrderApi::deleteDeliveries);
        r.on("/v1/dgou/message/view", OrderApi::messages);
        r.on("/v1/dgou/message/create", OrderApi::addMessage);
        WebApi.h5(r, "delivery", "invoice", "brand");
        r.on("/web/delivery", OrderApi::deliveryPage);
        r.on("/web/invoice", OrderApi::invoicePage);
        r.on("/web/brand", q -> WebApi.page("Brand goods agreement", "<p>Goods of well-known brands may be copies. "
                + "By agreeing you buy them at your own risk; they cannot be refunded for being unoriginal.</p>"));
    }

    // ----- order state -----

    static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
    }

    static Obj line(Obj o) {
        List<Obj> l = o.list("lines");
        return l.isEmpty() ? new Obj() : l.get(0);
    }

    static double lineTotal(Obj l) {
        return l.d("price") * Math.max(1, l.i("number")) + l.d("express") + l.d("sgcarefee");
    }

    /** Delivery fee of order lines as checkout charges it: each seller's highest fee per ship type, once. */
    static double express(Req q, List<Obj> lines) {
        Map<String, Double> fee = new LinkedHashMap<>();
        for (Obj l : lines) fee.merge(CartApi.shop(q, l) + "/" + l.s("shipping"), l.d("express"), Math::max);
        double t = 0;
        for (double e : fee.values()) t += e;
        return t;
    }

    static String ks(double v) {
        return Json.text((double) Math.round(v));
    }

    /** Gives lines their goods_id and ship type (1-5) and splits paid orders of several lines, one order per line. */
    static void normalize(Store st, String uid) {
        for (Obj o : new ArrayList<>(st.orders)) {
            if (!o.s("uid").equals(uid)) continue;
            List<Obj> lines = o.list("lines");
            for (Obj l : lines) {
                if (l.s("goods_id").isEmpty()) l.put("goods_id", st.nextId("line"));
                if (!l.s("shipping").matches("[1-5]")) l.put("shipping", o.s("shiptype").matches("[1-5]") ? o.s("shiptype") : "1");
            }
            if (o.s("status").equals("unpaid") || o.s("status").equals("cancelled")) continue;
            if (o.s("paytime").isEmpty()) o.put("paytime", now());
            while (lines.size() > 1) {
                Obj l = lines.remove(lines.size() - 1);
                Obj part = o.copy().with("id", st.nextId("order")).with("lines", new ArrayList<>(Arrays.asList(l)))
                        .with("amount", ks(lineTotal(l))).with("messages", new ArrayList<Obj>());
                st.orders.add(st.orders.indexOf(o) + 1, part);
            }
            if (o.s("amount").isEmpty()) o.put("amount", ks(lineTotal(line(o))));
        }
    }

    /** The user's orders (not deleted), normalized first. */
    static List<Obj> orders(Req q, Obj u) {
        normalize(q.st, u.s("uid"));
        List<Obj> l = new ArrayList<>();
        for (Obj o : q.st.orders) if (o.s("uid").equals(u.s("uid")) && o.get("deleted") == null) l.add(o);
        return l;
    }

    /** The paid delivery (sent or received) that holds this order, or null. */
    static Obj shippedIn(Store st, Obj o) {
        for (Obj d : st.deliveries) {
            if (!d.s("status").equals("unpaid") && d.list("orderids").contains(o.s("id"))) return d;
        }
        return null;
    }

    /** unpaid, processing, brand, problem, warehouse, delivery, completed, refunded or cancelled. */
    static String state(Store st, Obj o) {
        String s = o.s("status");
        if (s.equals("processing") && o.s("brand").equals("1")) return "brand";
        if (s.equals("warehouse") && shippedIn(st, o) != null) return "delivery";
        return s;
    }

    static List<Obj> inState(Req q, Obj u, String ismall, String... states) {
        List<Obj> l = new ArrayList<>();
        for (Obj o : orders(q, u)) {
            if ((ismall == null || o.s("ismall").equals(ismall)) && Arrays.asList(states).contains(state(q.st, o))) l.add(o);
        }
        return l;
    }

    static Obj mine(Req q, Obj u, String id) {
        for (Obj o : orders(q, u)) if (o.s("id").equals(id)) return o;
        return null;
    }

    static String parcelId(Obj o) {
        return o.s("parcelid").isEmpty() ? "P" + o.s("id") : o.s("parcelid");
    }

    // ----- JSON of the app's beans -----

    static final Map<String, String[]> STATUS = new LinkedHashMap<>();

    static {
        STATUS.put("unpaid", new String[]{"0", "Pending payment"});
        STATUS.put("processing", new String[]{"1", "Purchasing"});
        STATUS.put("brand", new String[]{"22", "Brand agreement needed"});
        STATUS.put("problem", new String[]{"3", "Problem order"});
        STATUS.put("warehouse", new String[]{"5", "Arrived at China warehouse"});
        STATUS.put("delivery", new String[]{"9", "Shipped to Myanmar"});
        STATUS.put("completed", new String[]{"10", "Completed"});
        STATUS.put("refunded", new String[]{"99", "Refunded"});
        STATUS.put("cancelled", new String[]{"98", "Cancelled"});
    }

    static String pic(Req q, Obj l) {
        return l.s("pic").isEmpty() ? q.img("goods/" + l.s("num_iid") + ".png") : l.s("pic");
    }

    static String url(Req q, Obj l) {
        Obj g = q.st.goods(l.s("num_iid"));
        return !l.s("url").isEmpty() || g == null ? l.s("url") : Store.goodsUrl(q, g);
    }

    static String shipName(String index) {
        int i = index.isEmpty() ? 1 : Integer.parseInt(index);
        return i >= 1 && i <= SHIP.length ? SHIP[i - 1] : SHIP[0];
    }

    /** Missing keys of o read as "" (the beans' getters must not give null). */
    static Obj texts(Obj o, String... keys) {
        Obj r = new Obj();
        for (String k : keys) r.put(k, o.s(k));
        return r;
    }

    /** One goods order as BFMOrderOrderBean / BuyForMeChinaOrderBean. */
    static Obj row(Req q, Obj o) {
        Obj l = line(o);
        String[] st = STATUS.getOrDefault(state(q.st, o), STATUS.get("processing"));
        int unread = 0;
        for (Obj m : o.<Obj>list("messages")) if (m.s("issg").equals("1") && !m.s("read").equals("1")) unread++;
        Obj p = o.obj("problem");
        Obj problem = texts(p, "id", "color", "size", "quantity", "price", "freight", "sgcarefee", "confirmed", "orderid",
                "shippingType", "shipname", "selectedShippingType", "confirmTime", "lastModifyTime");
        problem.with("exchangePrice", p.s("price")).with("exchangefreight", p.s("freight")).with("exchangesgcarefee", p.s("sgcarefee"))
                .with("exchangeTotalOffset", p.s("id").isEmpty() ? "" : o.s("diff")).with("difference", o.s("diff"))
                .with("exchangedifference", o.s("diff"));
        Obj r = Json.obj("orderid", o.s("id"), "parcelid", parcelId(o), "orderNumber", o.s("ordernumber").isEmpty() ? "BFM" + o.s("id") : o.s("ordernumber"),
                "uid", o.s("uid"), "orderType", o.s("ismall").equals("1") ? "1" : "0", "activeType", 0,
                "goodsPicture", pic(q, l), "goodsName_cn", l.s("title"), "goodsName_trans", l.s("goodsName_trans"), "originalURL", url(q, l),
                "color", l.s("color"), "size", l.s("size"), "quantity", l.s("number").isEmpty() ? "1" : l.s("number"),
                "price", ks(l.d("price")), "exchangePrice", ks(l.d("price")), "freight", ks(l.d("express")), "exchangeFreight", ks(l.d("express")),
                "sgcarefee", ks(l.d("sgcarefee")), "exchangeSgcarefee", ks(l.d("sgcarefee")), "exchangeTotal", ks(lineTotal(l)),
                "remark", l.s("remak"), "shippingType", l.s("shipping"), "shipname", shipName(l.s("shipping")),
                "status", st[0], "statusname", st[1], "paymentTime", o.s("paytime"), "brand_agreement", o.s("brand").isEmpty() ? "0" : o.s("brand"),
                "stopair", "0", "stopshiptype", new ArrayList<String>(), "orderRemark", new ArrayList<String>(),
                "frontOrderMessage", String.valueOf(o.list("messages").size()), "frontNewOrderMessage", String.valueOf(unread),
                "weight", o.s("weight"), "trueweight", o.s("weight"), "ishold", o.s("ishold").isEmpty() ? "0" : o.s("ishold"),
                "volumatricrTime", o.s("paytime"), "expressNumber", parcelId(o),
                "probleminfo", problem, "vas", texts(o.obj("vas"), "id", "confirmed", "vacuumPackage", "woodenFrame"));
        if (o.get("volume") != null) r.put("volumatricInfo", texts(o.obj("volume"), "length", "width", "height"));
        return r;
    }

    /** {info: list}, or the text "false" when the list is empty. */
    static Object info(List<?> l) {
        return l.isEmpty() ? "false" : Json.obj("info", l);
    }

    static <T> List<T> page(Req q, List<T> all) {
        return q.s("nopage").equals("1") ? all : Store.page(all, q.i("page", 1), ROWS);
    }

    /** An unpaid order as BuyForMePendingPaymentBean: goods grouped by ship type. */
    static Obj pending(Req q, Obj o) {
        double goods = 0, express = express(q, o.list("lines")), care = 0;
        Obj groups = new Obj();
        for (Obj l : o.<Obj>list("lines")) {
            goods += l.d("price") * Math.max(1, l.i("number"));
            care += l.d("sgcarefee");
            groups.<Obj>list(shipName(l.s("shipping"))).add(goodsBean(q, l));
        }
        return Json.obj("orders_id", o.s("id"), "orderNumber", o.s("ordernumber").isEmpty() ? "BFM" + o.s("id") : o.s("ordernumber"),
                "uid", o.s("uid"), "post_time", o.s("createtime"), "ismall", o.s("ismall").equals("1") ? "1" : "0",
                "orderType", o.s("ismall").equals("1") ? "1" : "0", "shopType", o.s("shopType"), "bid", "", "allowedincrease", "0",
                "virtualamount", "0", "goodsPrice", ks(goods), "logisticsPrice", ks(express), "totalsgcarefee", ks(care),
                "totalPrice", goods + express + care, "goods", groups);
    }

    /** One line of an unpaid order as BuyForMeTempOrderGoodsBean. */
    static Obj goodsBean(Req q, Obj l) {
        return Json.obj("goods_id", l.s("goods_id"), "goodsid", l.s("goods_id"), "goods", l.s("title"), "goodsName_trans", l.s("goodsName_trans"),
                "pic", pic(q, l), "url", url(q, l), "price", ks(l.d("price")), "number", l.s("number").isEmpty() ? "1" : l.s("number"),
                "color", l.s("color"), "size", l.s("size"), "shipping", l.s("shipping"), "biz", shipName(l.s("shipping")),
                "express", ks(l.d("express")), "sgcarefee", ks(l.d("sgcarefee")), "remak", l.s("remak"), "shopType", l.s("shopType").isEmpty() ? "0" : l.s("shopType"),
                "statusName", "Pending payment", "activeType", 0, "source", 0, "sourceType", 0);
    }

    /** Orders grouped by parcel, each as BuyForMeParcelBean / BuyForMeSmartBean. */
    static List<Obj> parcels(Req q, List<Obj> orders, String deliveryId) {
        Map<String, List<Obj>> byId = new LinkedHashMap<>();
        for (Obj o : orders) byId.computeIfAbsent(parcelId(o), k -> new ArrayList<>()).add(o);
        List<Obj> l = new ArrayList<>();
        for (Map.Entry<String, List<Obj>> e : byId.entrySet()) {
            List<Obj> rows = new ArrayList<>();
            double total = 0;
            int weight = 0;
            boolean hold = false;
            for (Obj o : e.getValue()) {
                rows.add(row(q, o));
                total += lineTotal(line(o));
                weight += o.i("weight");
                hold |= o.s("ishold").equals("1");
            }
            Obj first = e.getValue().get(0);
            String ship = shipName(line(first).s("shipping")), n = String.valueOf(rows.size());
            Obj sum = Json.obj("exchangePrice", ks(total), "exchangeTotal", ks(total), "price", ks(total), "weight", String.valueOf(weight), "packNo", e.getKey());
            l.add(Json.obj("parcelid", e.getKey(), "packNo", e.getKey(), "addTime", first.s("paytime"), "uid", first.s("uid"),
                    "status", deliveryId.isEmpty() ? "1" : "11", "statusname", STATUS.getOrDefault(state(q.st, first), STATUS.get("processing"))[1], "shipname", ship,
                    "ordercount", n, "arrivedCount", n, "sendout", deliveryId.isEmpty() && !hold ? "1" : "0",
                    "weight", String.valueOf(weight), "totalWeight", String.valueOf(weight), "orderType", rows.get(0).s("orderType"),
                    "orderList", rows, "total", sum, "exchangePrice", ks(total),
                    "parcelDetail", Json.obj("parcelid", e.getKey(), "deliveryid", deliveryId, "ishold", hold ? "1" : "0", "isbox", "0",
                            "weight", String.valueOf(weight), "volumatricInfo", "", "sgsection", "", "ignore", "0")));
        }
        return l;
    }

    static List<Obj> ordersOf(Req q, Obj d) {
        List<Obj> l = new ArrayList<>();
        for (Obj o : q.st.orders) if (d.list("orderids").contains(o.s("id"))) l.add(o);
        return l;
    }

    /** The delivery's address, else the user's default mailing address, else one made from the user's data. */
    static Obj address(Req q, Obj d) {
        if (d.get("address") != null) return texts(d.obj("address"), "id", "uid", "firstname", "lastname", "phone", "phone1", "address",
                "address1", "address2", "region", "city", "cityid", "choose");
        Obj u = q.st.user(d.s("uid")), a = null;
        for (Obj x : q.st.addresses) if (x.s("uid").equals(d.s("uid")) && (a == null || x.s("choose").equals("1"))) a = x;
        if (a != null) return address(q, Json.obj("address", a));
        return Json.obj("id", "", "uid", d.s("uid"), "firstname", u == null ? "" : u.s("username"), "lastname", "", "phone", u == null ? "" : u.s("phone"),
                "phone1", "", "address", "", "address1", "Pick up at the Yangon store", "address2", "", "region", "", "city", "Yangon", "cityid", "", "choose", "1");
    }

    static final String[][] DELIVERY_STATUS = {{"unpaid", "1", "Pending payment"}, {"sent", "3", "Shipped"}, {"received", "5", "Received"}};

    /** A delivery as BuyForMeTempDeliveryBean / BuyForMeDeliveryBean. */
    static Obj delivery(Req q, Obj d) {
        String[] st = DELIVERY_STATUS[0];
        for (String[] s : DELIVERY_STATUS) if (s[0].equals(d.s("status"))) st = s;
        if (st[0].equals("received") && d.get("review") != null) st = new String[]{"received", "6", "Reviewed"};
        List<Obj> orders = ordersOf(q, d);
        int weight = 0;
        for (Obj o : orders) weight += o.i("weight");
        String ship = shipName(d.s("shiptype"));
        return Json.obj("deliveryId", d.s("id"), "id", d.s("id"), "uid", d.s("uid"), "status", st[1], "statusname", st[2],
                "orderType", orders.isEmpty() ? "0" : orders.get(0).s("ismall").equals("1") ? "1" : "0", "typename", ship, "type", d.s("shiptype"),
                "submitTime", d.s("createtime"), "paymentTime", d.s("paytime").isEmpty() ? d.s("createtime") : d.s("paytime"),
                "ETA", d.s("eta"), "attribute", "0", "detail", "", "weight", String.valueOf(weight), "totalWeight", String.valueOf(weight),
                "totprice", d.s("amount"), "pay", d.s("amount"), "exchangeTotal", d.s("amount"), "address", address(q, d),
                "parcelinfo", parcels(q, orders, d.s("id")));
    }

    static List<Obj> deliveries(Req q, Obj u, String... states) {
        List<Obj> l = new ArrayList<>();
        for (Obj d : q.st.deliveries) {
            if (d.s("uid").equals(u.s("uid")) && d.get("deleted") == null && Arrays.asList(states).contains(d.s("status"))) l.add(d);
        }
        return l;
    }

    // ----- lists -----

    static Obj count(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        return q.ok("170101000", "Success", Json.obj(
                "tmpordercount", n(inState(q, u, "0", "unpaid")), "malltmpordercount", n(inState(q, u, "1", "unpaid")),
                "problematiccount", n(inState(q, u, "0", "problem")), "mallproblematiccount", n(inState(q, u, "1", "problem")),
                "arrivedcount", n(inState(q, u, "0", "warehouse")), "mallarrivedcount", n(inState(q, u, "1", "warehouse")),
                "mydeliverycount", n(deliveries(q, u, "unpaid", "sent")), "completedcount", n(deliveries(q, u, "received"))));
    }

    static String n(List<?> l) {
        return String.valueOf(l.size());
    }

    /**
     * Type 0 all orders (pending + processing), 1 pending payment, 2 problem orders, 3 China
     * warehouse, 4 my deliveries, 5 completed, 99 refunded. China rows come as
     * exchanginglist.info[{orderList}], mall orders as parcels in mallparcellist.info.
     */
    static Obj view(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String type = q.s("type");
        Obj data = new Obj();
        switch (type) {
            case "0":
            case "1":
                List<Obj> china = new ArrayList<>(), mall = new ArrayList<>();
                for (Obj o : page(q, inState(q, u, "0", "unpaid"))) china.add(pending(q, o));
                for (Obj o : page(q, inState(q, u, "1", "unpaid"))) mall.add(pending(q, o));
                data.with("temporderlist", info(china)).with("tempmallorder", info(mall));
                if (type.equals("0")) lists(q, u, data, "processing", "brand", "problem", "warehouse");
                break;
            case "2":
                lists(q, u, data, "problem");
                break;
            case "3":
                lists(q, u, data, "warehouse");
                break;
            case "4":
            case "5":
                List<Obj> ds = new ArrayList<>();
                for (Obj d : page(q, type.equals("4") ? deliveries(q, u, "unpaid", "sent") : deliveries(q, u, "received"))) ds.add(delivery(q, d));
                data.put("deliverylist", Json.obj("info", ds));
                if (type.equals("5")) {
                    List<Obj> done = new ArrayList<>();
                    for (Obj o : page(q, inState(q, u, null, "completed"))) done.add(row(q, o));
                    data.put("completed", done.isEmpty() ? "false" : done);
                }
                break;
            case "99":
                List<Obj> refunds = new ArrayList<>();
                for (Obj o : page(q, inState(q, u, null, "refunded"))) {
                    Obj r = row(q, o);
                    refunds.add(Json.obj("msg", o.s("refundmsg"), "time", o.s("refundtime"), "data", texts(r, "orderid", "goodsName_cn",
                            "goodsName_trans", "goodsPicture", "color", "price", "quantity", "freight", "sgcarefee", "remark", "originalURL")));
                }
                data.put("refundlist", refunds.isEmpty() ? "false" : refunds);
                break;
            default:
                return q.err("170101001", "Unknown order type");
        }
        return q.ok("170101000", "Success", data);
    }

    /** exchanginglist (China rows), mallparcellist (mall parcels) and returnOrderMsg of orders in these states. */
    static void lists(Req q, Obj u, Obj data, String... states) {
        List<Obj> rows = new ArrayList<>();
        Obj msgs = new Obj();
        for (Obj o : page(q, inState(q, u, "0", states))) {
            rows.add(Json.obj("orderList", row(q, o)));
            if (!o.s("returnmsg").isEmpty()) msgs.put(o.s("id"), Json.obj("msg", o.s("returnmsg")));
        }
        data.with("exchanginglist", Json.obj("info", rows)).with("mallparcellist", Json.obj("info", page(q, parcels(q, inState(q, u, "1", states), ""))))
                .with("returnOrderMsg", msgs);
    }

    // ----- order actions -----

    static Obj act(Req q, String what) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null) return q.err("170201001", "No such order");
        String s = state(q.st, o);
        Obj p = o.obj("problem");
        switch (what) {
            case "refund":
                if (!(s.equals("problem") && !p.s("confirmed").equals("1") || s.equals("brand"))) return q.err("170201002", "This order cannot be refunded");
                o.with("status", "refunded").with("refundtime", now()).with("refundmsg", s.equals("brand") ? "Brand agreement refused" : "Refunded for a problem order");
                u.put("balance", ks(u.d("balance") + o.d("amount")));
                return q.ok("170201000", "Refunded Ks " + o.s("amount") + " to your balance", "");
            case "vas":
                if (o.obj("vas").s("id").isEmpty() || !s.equals("warehouse")) return q.err("170201002", "No value-added service to confirm");
                o.obj("vas").put("confirmed", "1");
                return q.ok("170201000", "Value-added service confirmed", "");
            case "problem":
                if (!s.equals("problem")) return q.err("170201002", "This order has no problem to confirm");
                if (o.d("diff") > 0) return q.err("170201003", "Please pay the difference of Ks " + o.s("diff") + " first");
                Obj l = line(o);
                for (String k : new String[]{"color", "size", "price"}) if (!p.s(k).isEmpty()) l.put(k, p.s(k));
                if (!p.s("quantity").isEmpty()) l.put("number", p.s("quantity"));
                if (!q.s("selectshiptype").isEmpty() && !q.s("selectshiptype").equals("0")) l.put("shipping", q.s("selectshiptype"));
                p.with("confirmed", "1").with("confirmTime", now());
                o.with("status", "processing").with("diff", "0");
                return q.ok("170201000", "Change confirmed, we go on buying your order", "");
            case "shiptype":
                if (!s.equals("problem")) return q.err("170201002", "This order has no problem to confirm");
                p.put("selectedShippingType", q.s("shiptype"));
                return q.ok("170201000", "Shipping type chosen", "");
            case "brand":
                if (!s.equals("brand")) return q.err("170201002", "No brand agreement needed");
                o.put("brand", "2");
                return q.ok("170201000", "Brand agreement accepted", "");
            default:
                Obj l2 = line(o).copy();
                l2.remove("goods_id");
                q.st.cart.add(Json.obj("id", q.st.nextId("cart"), "uid", u.s("uid"), "shopType", o.s("shopType").isEmpty() ? "0" : o.s("shopType"),
                        "num_iid", l2.s("num_iid"), "ismall", o.s("ismall").equals("1") ? "1" : "0", "data", l2));
                return q.ok("170201000", "Added to your cart", "");
        }
    }

    /** Hides completed or refunded orders (comma list orderid) from their list. */
    static Obj delete(Req q, String state) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        int n = 0;
        for (String id : q.s("orderid").split(",")) {
            Obj o = mine(q, u, id.trim());
            if (o != null && state(q.st, o).equals(state)) {
                o.put("deleted", "1");
                n++;
            }
        }
        return n == 0 ? q.err("170201001", "No such order") : q.ok("170201000", "Deleted " + n + " order(s)", "");
    }

    // ----- unpaid orders -----

    static Obj unpaid(Req q, Obj u, String id) {
        Obj o = mine(q, u, id);
        return o != null && o.s("status").equals("unpaid") ? o : null;
    }

    static Obj cancel(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = unpaid(q, u, q.s("orderid"));
        if (o == null) return q.err("170301001", "No such unpaid order");
        o.put("status", "cancelled");
        return q.ok("170301000", "Order cancelled", "");
    }

    /** data.info[0] = {express{ship: fee}, goods{ship: [goods]}, totalPrice}. */
    static Obj tempInfo(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = unpaid(q, u, q.s("temporderid"));
        if (o == null) return q.err("170301001", "No such unpaid order");
        Obj express = new Obj(), goods = new Obj();
        double total = express(q, o.list("lines"));
        Map<String, List<Obj>> byShip = new LinkedHashMap<>();
        for (Obj l : o.<Obj>list("lines")) {
            String ship = shipName(l.s("shipping"));
            byShip.computeIfAbsent(ship, k -> new ArrayList<>()).add(l);
            goods.<Obj>list(ship).add(goodsBean(q, l));
            total += lineTotal(l) - l.d("express");
        }
        for (Map.Entry<String, List<Obj>> e : byShip.entrySet()) express.put(e.getKey(), ks(express(q, e.getValue())));
        return q.ok("170301000", "Success", Json.obj("info", Arrays.asList(Json.obj("express", express, "goods", goods, "totalPrice", ks(total)))));
    }

    /** Removes one line of an unpaid order; the order is cancelled with its last line. */
    static Obj deleteSub(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = unpaid(q, u, q.s("orderid"));
        Obj l = o == null ? null : Store.find(o.list("lines"), "goods_id", q.s("goodsid"));
        if (l == null) return q.err("170301001", "No such goods in this order");
        o.list("lines").remove(l);
        double total = express(q, o.list("lines"));
        for (Obj x : o.<Obj>list("lines")) total += lineTotal(x) - x.d("express");
        o.put("amount", ks(total));
        if (o.list("lines").isEmpty()) o.put("status", "cancelled");
        return q.ok("170301000", "Goods removed from the order", "");
    }

    /** Pay detail of unpaid mall orders (comma list orderids). */
    static Obj mallOrder(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> pics = new ArrayList<>();
        double goods = 0, care = 0, express = 0;
        String number = "", ship = "";
        for (String id : q.s("orderids").split(",")) {
            Obj o = unpaid(q, u, id.trim());
            if (o == null || !o.s("ismall").equals("1")) return q.err("170301001", "No such unpaid mall order");
            number = number.isEmpty() ? pending(q, o).s("orderNumber") : number;
            for (Obj l : o.<Obj>list("lines")) {
                pics.add(Json.obj("pic", pic(q, l)));
                goods += l.d("price") * Math.max(1, l.i("number"));
                care += l.d("sgcarefee");
                express += l.d("express");
                ship = shipName(l.s("shipping"));
            }
        }
        Obj a = address(q, Json.obj("uid", u.s("uid")));
        Obj dd = Json.obj("addressInfo", Json.obj("firstname", a.s("firstname"), "lastname", a.s("lastname"), "phone", a.s("phone"), "address1", a.s("address1")),
                "exchangeTotal", ks(goods), "exchangePrice", ks(goods), "exchangeSgcarefee", ks(care), "exchangeFreight", ks(express),
                "couponval", "0", "customsFee", "0", "originalPrice", "0", "gst", "0", "remoteAreasFee", "0", "local", "0",
                "deliveryType", "1", "deliveryTypeName", "Pick up at the store", "pay", ks(goods + care + express),
                "servicefee", Json.obj("data", Json.obj("membershipDiscount", "0", "originServiceFee", "0")));
        return q.ok("170301000", "Success", Json.obj("orderNumber", number,
                "orders", Json.obj("orderCount", String.valueOf(pics.size()), "orderlist", pics, "shipname", ship), "deliverydata", dd));
    }

    // ----- parcels -----

    /** The user's warehouse orders of a parcel (empty when none). */
    static List<Obj> parcel(Req q, Obj u, String parcelId) {
        List<Obj> l = new ArrayList<>();
        for (Obj o : inState(q, u, null, "warehouse")) if (parcelId(o).equals(parcelId)) l.add(o);
        return l;
    }

    static Obj merge(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String[] ids = q.s("parcelids").split(",");
        List<Obj> all = new ArrayList<>();
        for (String id : ids) all.addAll(parcel(q, u, id.trim()));
        if (ids.length < 2 || all.isEmpty()) return q.err("170401001", "Choose at least two parcels in the warehouse");
        for (Obj o : all) {
            if (!line(o).s("shipping").equals(line(all.get(0)).s("shipping"))) return q.err("170401002", "Only parcels of one shipping type can be merged");
        }
        for (Obj o : all) o.put("parcelid", parcelId(all.get(0)));
        return q.ok("170401000", "Parcels merged into " + parcelId(all.get(0)), "");
    }

    /** Holds a parcel in the warehouse, or releases a held one. */
    static Obj hold(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> l = parcel(q, u, q.s("parcelid"));
        if (l.isEmpty()) return q.err("170401001", "No such parcel in the warehouse");
        String hold = l.get(0).s("ishold").equals("1") ? "0" : "1";
        for (Obj o : l) o.put("ishold", hold);
        return q.ok("170401000", hold.equals("1") ? "Parcel held" : "Parcel released", "");
    }

    /** Delivery cost of parcel orders with ship type index ship. */
    static double fee(List<Obj> orders, String ship) {
        int w = 0;
        for (Obj o : orders) w += o.i("weight") > 0 ? o.i("weight") : 500;
        int i = ship.isEmpty() ? 1 : Integer.parseInt(ship);
        return w / 1000.0 * PER_KG[Math.max(1, Math.min(PER_KG.length, i)) - 1] + SERVICE_FEE;
    }

    static Obj sendoutInfo(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> l = parcel(q, u, q.s("parcelid"));
        if (l.isEmpty()) return q.err("170401001", "No such parcel in the warehouse");
        String ship = line(l.get(0)).s("shipping"), n = String.valueOf(l.size());
        int w = 0;
        for (Obj o : l) w += o.i("weight");
        return q.ok("170401000", "Success", Json.obj("addTime", l.get(0).s("paytime"), "shipTypename", shipName(ship), "shippingType", ship,
                "totalCount", n, "arrivedCount", n, "shippingTime", "", "status", "1", "pstatusname", "In the China warehouse",
                "paymentOnBehalfTotal", "0", "totalWeight", String.valueOf(w), "chargeableWeight", String.valueOf(w), "ETA", "",
                "delayeddiscount", "0", "discount", "0", "shippingFee", ks(fee(l, ship) - SERVICE_FEE), "serviceFee", ks(SERVICE_FEE),
                "customsFee", "0", "shipType", Json.obj(ship.isEmpty() ? "1" : ship, shipName(ship))));
    }

    /** Sends a parcel out: an unpaid delivery of its orders (the one already made for them, if any). */
    static Obj sendout(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> l = parcel(q, u, q.s("parcelid"));
        if (l.isEmpty()) return q.err("170401001", "No such parcel in the warehouse");
        Obj d = newDelivery(q, u, l, line(l.get(0)).s("shipping"));
        return q.ok("170401000", "Delivery " + d.s("id") + " made, please pay Ks " + d.s("amount"), Json.obj("deliveryid", d.s("id")));
    }

    static Obj parcelOrders(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> rows = new ArrayList<>();
        for (Obj o : orders(q, u)) if (parcelId(o).equals(q.s("parcelid"))) rows.add(row(q, o));
        if (rows.isEmpty()) return q.err("170401001", "No such parcel");
        return q.ok("170401000", "Success", Json.obj("info", Arrays.asList(Json.obj("parcelid", q.s("parcelid"), "orderList", rows))));
    }

    // ----- deliveries -----

    /** The user's unpaid delivery of exactly these orders, or a new one. */
    static Obj newDelivery(Req q, Obj u, List<Obj> orders, String ship) {
        List<String> ids = new ArrayList<>();
        for (Obj o : orders) ids.add(o.s("id"));
        for (Obj d : deliveries(q, u, "unpaid")) {
            if (d.list("orderids").containsAll(ids) && ids.containsAll(d.list("orderids"))) return d;
        }
        Obj d = Json.obj("id", q.st.nextId("delivery"), "uid", u.s("uid"), "status", "unpaid", "orderids", ids,
                "shiptype", ship.isEmpty() ? "1" : ship, "amount", ks(fee(orders, ship)), "createtime", now());
        q.st.deliveries.add(d);
        return d;
    }

    static Obj deliveryAct(Req q, String what) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj d = Store.find(deliveries(q, u, "unpaid", "sent", "received"), "id", q.s("deliveryid"));
        if (d == null) return q.err("170501001", "No such delivery");
        String s = d.s("status");
        switch (what) {
            case "cancel":
                if (!s.equals("unpaid")) return q.err("170501002", "A paid delivery cannot be cancelled");
                q.st.deliveries.remove(d);
                return q.ok("170501000", "Delivery cancelled", "");
            case "confirm":
                if (!s.equals("sent")) return q.err("170501002", "This delivery is not on its way");
                d.with("status", "received").with("receivetime", now());
                for (Obj o : ordersOf(q, d)) o.put("status", "completed");
                return q.ok("170501000", "Receipt confirmed", "");
            default:
                if (!s.equals("received")) return q.err("170501002", "Please confirm receipt first");
                if (d.get("review") != null) return q.err("170501003", "This delivery is already reviewed");
                d.put("review", Json.obj("tags", q.s("content"), "remark", q.s("content2"), "ps", q.s("ps"), "cs", q.s("cs"), "gi", q.s("gi"), "ts", q.s("ts")));
                return q.ok("170501000", "Thank you for your review", "");
        }
    }

    static Obj deleteDeliveries(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        int n = 0;
        for (String id : q.s("deliveryid").split(",")) {
            Obj d = Store.find(deliveries(q, u, "received"), "id", id.trim());
            if (d != null) {
                d.put("deleted", "1");
                n++;
            }
        }
        return n == 0 ? q.err("170501001", "No such completed delivery") : q.ok("170501000", "Deleted " + n + " delivery(s)", "");
    }

    // ----- messages -----

    static Obj messages(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null) return q.err("170601001", "No such order");
        List<Obj> l = new ArrayList<>();
        for (Obj m : o.<Obj>list("messages")) {
            l.add(texts(m, "content", "addtime", "issg", "photo1", "photo2", "photo3"));
            m.put("read", "1");
        }
        return q.ok("170601000", "Success", Json.obj("message", l));
    }

    /** A customer message: text and/or photo1..3 (stored as uploads, served under /img/upload/). */
    static Obj addMessage(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null) return q.err("170601001", "No such order");
        Obj m = newMessage(q, "msg");
        if (m == null) return q.err("170601002", "Please enter a message");
        o.<Obj>list("messages").add(m.with("read", "1"));
        return q.ok("170601000", "Message sent", "");
    }

    /** A customer's message from content and photo1..3 (kept under /img/upload/), or null when both are empty. */
    static Obj newMessage(Req q, String prefix) {
        Obj m = Json.obj("content", q.s("content"), "addtime", now(), "issg", "0");
        for (int i = 1; i <= 3; i++) {
            Req.Upload f = q.files.get("photo" + i);
            if (f == null) continue;
            String name = prefix + q.st.nextId("upload") + "_" + f.fileName;
            q.st.uploads.put(name, f.bytes);
            m.put("photo" + i, "upload/" + name);
        }
        return m.s("content").isEmpty() && m.size() == 3 ? null : m;
    }

    // ----- web pages -----

    /**
     * Delivery page (POST uid and orderids of warehouse orders, or tmpdeliveryid; shiptype to change
     * the shipping): makes or shows the unpaid delivery; its Submit button hands the delivery id to
     * the app's submitdelivery handler, which opens the payment.
     */
    static Object deliveryPage(Req q) {
        Obj u = q.user();
        if (u == null) return WebApi.page("Submit delivery", "<p>Please log in first.</p>");
        Obj d;
        if (!q.s("tmpdeliveryid").isEmpty()) {
            d = Store.find(deliveries(q, u, "unpaid"), "id", q.s("tmpdeliveryid"));
            if (d == null) return WebApi.notFound();
        } else {
            List<Obj> l = new ArrayList<>();
            for (String id : q.s("orderids").split(",")) {
                Obj o = mine(q, u, id.trim());
                if (o == null || !state(q.st, o).equals("warehouse")) return WebApi.page("Submit delivery", "<p>Order " + WebApi.esc(id) + " is not in the warehouse.</p>");
                l.add(o);
            }
            d = newDelivery(q, u, l, line(l.get(0)).s("shipping"));
        }
        if (!q.s("shiptype").isEmpty()) d.with("shiptype", q.s("shiptype")).with("amount", ks(fee(ordersOf(q, d), q.s("shiptype"))));
        StringBuilder sb = new StringBuilder("<p>Delivery ID: " + d.s("id") + "</p><ul>");
        for (Obj o : ordersOf(q, d)) sb.append("<li>").append(o.s("id")).append(" ").append(WebApi.esc(line(o).s("title"))).append(" - ").append(o.i("weight")).append(" g</li>");
        sb.append("</ul><form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"").append(u.s("uid"))
                .append("\"/><input type=\"hidden\" name=\"tmpdeliveryid\" value=\"").append(d.s("id")).append("\"/><select name=\"shiptype\">");
        for (int i = 1; i <= SHIP.length; i++) {
            sb.append("<option value=\"").append(i).append(d.s("shiptype").equals(String.valueOf(i)) ? "\" selected>" : "\">").append(SHIP[i - 1]).append("</option>");
        }
        return WebApi.page("Submit delivery", sb.append("</select><button>Change</button></form><p>Total: Ks ").append(d.s("amount"))
                .append("</p><button onclick=\"WebViewJavascriptBridge.callHandler('submitdelivery', JSON.stringify({deliveryid:'")
                .append(d.s("id")).append("'}))\">Submit</button>").toString());
    }

    /** Invoice of a delivery (POST uid, deliveryid). */
    static Object invoicePage(Req q) {
        Obj u = q.user();
        Obj d = u == null ? null : Store.find(deliveries(q, u, "unpaid", "sent", "received"), "id", q.s("deliveryid"));
        if (d == null) return WebApi.notFound();
        StringBuilder sb = new StringBuilder("<p>Delivery " + d.s("id") + ", " + WebApi.esc(shipName(d.s("shiptype"))) + "</p><table>");
        double goods = 0;
        for (Obj o : ordersOf(q, d)) {
            goods += lineTotal(line(o));
            sb.append("<tr><td>").append(WebApi.esc(line(o).s("title"))).append("</td><td>Ks ").append(ks(lineTotal(line(o)))).append("</td></tr>");
        }
        return WebApi.page("Invoice", sb.append("</table><p>Goods: Ks ").append(ks(goods)).append("</p><p>Delivery: Ks ").append(d.s("amount"))
                .append("</p><p>Total: Ks ").append(ks(goods + d.d("amount"))).append("</p>").toString());
    }
}
