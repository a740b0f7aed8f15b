package shopserver;

import java.time.Duration;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import shopserver.Json.Obj;

/**
 * Ship-for-me (zgou/*): the member's China warehouse address, forwarding orders the member submits (the goods are
 * sent to that address by the seller), their lists by state, edits, value-added services, problem orders (continue or
 * return to the seller), the self-declaration and costing of a delivery, the delivery page that makes the delivery
 * (parcel) to pay, and the parcels after payment (confirm receipt, review, invoice). Orders and parcels live in
 * Store.sfmOrders / Store.sfmParcels (fields there); the warehouse's own steps (arrival, weighing, dispatch) come
 * from the seed.
 * <p>
 * List types of the app (hub cell = type + 1): orders 0 submitted, 1 at the warehouse, 2 pending submit, 7 problem,
 * 8 refunded; parcels 3 paid (waiting for dispatch), 4 on the way, 5 arrived, 6 received.
 */
final class ShipForMeApi {
    static final String[] VAS_CN = {"拍照", "验货", "真空包装", "打木架"};
    static final String[] VAS_EN = {"Photos", "Inspection", "Vacuum packing", "Wooden frame"};
    static final String[][] PARCEL = {{"processing", "3", "Waiting for dispatch"}, {"sent", "4", "On the way"},
            {"arrived", "5", "Arrived in Yangon"}, {"received", "6", "Received"}, {"reviewed", "6", "Reviewed"}};

    static void register(Router r, Store s) {
        r.on("/v1/zgou/order", q -> q.ok("140101000", "Success", Json.obj("homeurl", q.st.sfm.s("homeurl"))));
        r.on("/v1/zgou/address/view", ShipForMeApi::address);
        r.on("/v1/zgou/address/kuaidilist", q -> q.ok("140103000", "Success", Json.obj("list", q.st.sfm.obj("couriers"))));
        r.on("/v1/zgou/order/urltoinfo", ShipForMeApi::urlInfo);
        r.on("/v1/zgou/order/create", ShipForMeApi::create);
        r.on("/v1/zgou/order/statuscount", ShipForMeApi::count);
        r.on("/v1/zgou/order/list", ShipForMeApi::list);
        r.on("/v1/zgou/order/delete", ShipForMeApi::delete);
        r.on("/v1/zgou/order/continue", ShipForMeApi::goOn);
        r.on("/v1/zgou/order/viewvas", ShipForMeApi::viewVas);
        r.on("/v1/zgou/order/updateorder", ShipForMeApi::update);
        r.on("/v1/zgou/order/selleraddress", ShipForMeApi::sellerAddress);
        r.on("/v1/zgou/order/returnedaddress", ShipForMeApi::returnAddress);
        r.on("/v1/zgou/order/declaration", ShipForMeApi::declaration);
        r.on("/v1/zgou/order/costclearing", ShipForMeApi::costClearing);
        r.on("/v1/zgou/delivery/confirm", q -> parcelAct(q, "arrived", "received", "140116", "Receipt confirmed"));
        r.on("/v1/zgou/delivery/review", q -> parcelAct(q, "received", "reviewed", "140117", "Thank you for your review"));
        r.on("/v1/zgou/message/view", ShipForMeApi::messages);
        r.on("/v1/zgou/message/create", ShipForMeApi::addMessage);
        WebApi.h5(r, "zdelivery", "zinvoice");
        r.on("/web/zdelivery", ShipForMeApi::deliveryPage);
        r.on("/web/zinvoice", ShipForMeApi::invoicePage);
    }

    // ----- orders -----

    static Obj mine(Req q, Obj u, String id) {
        for (Obj o : q.st.sfmOrders) if (o.s("uid").equals(u.s("uid")) && o.s("id").equals(id.trim())) return o;
        return null;
    }

    /** The paid parcel holding order o, or null. */
    static Obj parcelOf(Store st, Obj o) {
        for (Obj p : st.sfmParcels) if (!p.s("status").equals("unpaid") && p.list("orderids").contains(o.s("id"))) return p;
        return null;
    }

    /** List type of an order: its state, "8" once its return fee is paid, "parcel" inside a paid parcel. */
    static String state(Store st, Obj o) {
        if (parcelOf(st, o) != null) return "parcel";
        return o.s("state").equals("7") && o.s("status").equals("processing") ? "8" : o.s("state");
    }

    static String stateName(String state) {
        switch (state) {
            case "0": return "Submitted";
            case "1": return "Arrived at the China warehouse";
            case "2": return "Weighed, ready to submit";
            case "7": return "Problem order";
            case "8": return "Returned to the seller";
            default: return "In a parcel";
        }
    }

    static String abs(Req q, String s) {
        return s.isEmpty() || s.startsWith("http") ? s : s.startsWith("item.htm") ? q.base + s : q.img(s);
    }

    /** ShipForMeOrderBean of an order. */
    static Obj bean(Req q, Obj o) {
        String st = state(q.st, o);
        List<Obj> vas = new ArrayList<>();
        String[] f = flags(o.s("vas"));
        for (int i = 0; i < 4; i++) {
            if (!f[i].equals("1")) continue;
            vas.add(Json.obj("id", o.s("id") + (i + 1), "uid", o.s("uid"), "orderid", o.s("id"), "vasid", String.valueOf(i + 1), "vasValue", "500",
                    "confirmed", st.equals("0") || st.equals("1") ? "0" : "1", "vasname", Json.obj("id", String.valueOf(i + 1), "sname", VAS_CN[i], "sname_en", VAS_EN[i])));
        }
        List<String> stop = new ArrayList<>();
        if (o.s("stopair").equals("1") || o.s("stopair").equals("2")) stop.add(o.s("stopair").equals("1") ? "Express Air, Economy Air" : "Air shipping");
        return Json.obj("orderid", o.s("id"), "orderNumber", "Z" + o.s("id"), "submitTime", o.s("submitTime"), "goodUrl", abs(q, o.s("goodsurl")),
                "pictureUrl", abs(q, o.s("tbimgurl")), "expressCompany", o.s("company"), "expressNo", o.s("trackno"), "isTaoBao", o.s("type"),
                "merchant", o.s("merchant"), "tboid", o.s("taobaono"), "uid", o.s("uid"), "weight", o.s("weight"),
                "volumatricInfo", o.obj("volume").isEmpty() ? "" : Json.write(o.obj("volume")), "volumatricrTime", o.s("measuretime"),
                "remark", o.s("remark"), "orderRemark", o.s("orderRemark"), "declaration", o.s("declaration"), "stopair", o.s("stopair"),
                "returnInfo", o.obj("returnaddr").isEmpty() ? "" : Json.write(o.obj("returnaddr")),
                "retrunExpressFee", o.obj("returnaddr").isEmpty() ? "0" : o.s("amount"), "statusname", stateName(st),
                "selfOrderStatus", Json.obj("statusname", stateName(st)), "storage", Json.obj("orderid", o.s("id"),
                        "warehouseStartTime", o.s("arrivetime"), "day", String.valueOf(days(o.s("arrivetime")))),
                "vasinfo", vas, "vas", vas, "stopshiptype", stop);
    }

    static long days(String since) {
        return since.isEmpty() ? 0 : Duration.between(LocalDateTime.parse(since.replace(' ', 'T')), LocalDateTime.now()).toDays();
    }

    /** The four value-added service flags (photo, inspection, vacuum, wooden) of a "1,0,0,1" text. */
    static String[] flags(String vas) {
        String[] f = (vas + ",0,0,0,0").split(",");
        return new String[]{f[0], f[1], f[2], f[3]};
    }

    static Obj address(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj w = q.st.sfm.obj("warehouse");
        Obj info = Json.obj("name", w.s("name") + " Z" + u.s("uid"), "area", w.s("area"), "call", w.s("call"), "province", w.s("province"),
                "city", w.s("city"), "town", w.s("town"), "newstreet", w.s("street"), "street", "Member Z" + u.s("uid") + " (" + u.s("username") + ")",
                "postcode", w.s("postcode"));
        return q.ok("140102000", "Success", Json.obj("info", info, "phone", u.s("phone")));
    }

    /** Picture and shop of the goods a link points at. */
    static Obj urlInfo(Req q) {
        Obj g = q.st.goodsFromText(q.s("url"));
        if (g == null) return q.err("140104001", "No goods found at this link");
        return q.ok("140104000", "Success", Json.obj("tbimgurl", q.img("goods/" + g.s("id") + ".png"), "merchant", g.s("nick")));
    }

    static Obj create(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        boolean tb = q.s("type").equals("1");
        if (q.s("goodsurl").isEmpty()) return q.err("140105001", "Please enter the goods link");
        if (tb && !q.s("taobaono").matches("[0-9]{15,20}")) return q.err("140105002", "Please enter the Taobao order number");
        if (!tb && (q.s("company").isEmpty() || q.s("trackno").isEmpty())) return q.err("140105003", "Please choose the express company and enter the tracking number");
        Obj o = Json.obj("id", q.st.nextId("sfmorder"), "uid", u.s("uid"), "type", tb ? "1" : "0", "state", "0", "submitTime", OrderApi.now(),
                "vas", String.join(",", flags(q.s("vas"))));
        for (String k : new String[]{"goodsurl", "tbimgurl", "taobaono", "merchant", "company", "trackno", "declaration", "remark"}) o.put(k, q.s(k));
        q.st.sfmOrders.add(o);
        return q.ok("140105000", "Order " + o.s("id") + " submitted", Json.obj("orderid", o.s("id")));
    }

    static Obj count(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        int[] n = new int[9];
        for (Obj o : q.st.sfmOrders) {
            String st = state(q.st, o);
            if (o.s("uid").equals(u.s("uid")) && st.matches("[0-278]")) n[Integer.parseInt(st)]++;
        }
        for (Obj p : q.st.sfmParcels) if (p.s("uid").equals(u.s("uid")) && !p.s("status").equals("unpaid")) n[Integer.parseInt(parcelCode(p)[1])]++;
        return q.ok("140106000", "Success", Json.obj("submitorder", "" + n[0], "arrivechnhouse", "" + n[1], "pendingsubmit", "" + n[2],
                "submitparcel", "" + n[3], "sendsgparcel", "" + n[4], "arrivesgparcel", "" + n[5], "problemorder", "" + n[7], "refundmorder", "" + n[8]));
    }

    /** data.orderlist (order types) and data.parcellist (parcel types; "false" when none), newest first. */
    static Obj list(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String type = q.s("type");
        List<Obj> orders = new ArrayList<>(), parcels = new ArrayList<>();
        for (Obj o : q.st.sfmOrders) if (o.s("uid").equals(u.s("uid")) && state(q.st, o).equals(type)) orders.add(0, bean(q, o));
        for (Obj p : q.st.sfmParcels) if (p.s("uid").equals(u.s("uid")) && !p.s("status").equals("unpaid") && parcelCode(p)[1].equals(type)) parcels.add(0, parcelBean(q, p));
        return q.ok("140107000", "Success", Json.obj("orderlist", orders, "parcellist", parcels.isEmpty() ? "false" : parcels));
    }

    /** Deletes submitted orders (comma list orderid) that have not reached the warehouse. */
    static Obj delete(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> l = new ArrayList<>();
        for (String id : q.s("orderid").split(",")) {
            Obj o = mine(q, u, id);
            if (o == null || !state(q.st, o).equals("0")) return q.err("140108001", "Only orders that have not reached the warehouse can be deleted");
            l.add(o);
        }
        q.st.sfmOrders.removeAll(l);
        return q.ok("140108000", "Deleted", "");
    }

    /** A problem order without a return goes on: weighed orders to pending submit, others back to the warehouse list. */
    static Obj goOn(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null || !state(q.st, o).equals("7") || !o.obj("returnaddr").isEmpty()) return q.err("140109001", "This order cannot be continued");
        o.put("state", o.d("weight") > 0 ? "2" : "1");
        return q.ok("140109000", "The order continues", "");
    }

    /** Photos the warehouse took (photo service done), below imgUrl. */
    static Obj viewVas(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        String st = o == null ? "" : state(q.st, o);
        if (o == null || !flags(o.s("vas"))[0].equals("1") || st.equals("0") || st.equals("1")) return q.err("140110001", "No photos yet");
        Obj photo = new Obj();
        for (int i = 1; i <= 5; i++) photo.put("vasphoto" + i, i <= 3 ? "sfm/vas/" + o.s("id") + "-" + i + ".png" : "");
        String[] f = flags(o.s("vas"));
        return q.ok("140110000", "Success", Json.obj("photo", photo, "remark", o.s("remark"), "vas1", f[0], "vas2", f[1], "vas3", f[2], "vas4", f[3],
                "vas1confirmed", "1", "vas1name", VAS_EN[0]));
    }

    /** Tracking number, express company (when sent), value-added services and remark of an order not yet weighed. */
    static Obj update(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null || !(state(q.st, o).equals("0") || state(q.st, o).equals("1"))) return q.err("140111001", "This order can no longer be changed");
        o.put("trackno", q.s("expressno"));
        if (q.params.containsKey("expresscompany")) o.put("company", q.s("expresscompany"));
        StringBuilder vas = new StringBuilder();
        for (String k : new String[]{"takingpictures", "inspection", "vacuumpacking", "usewoodenframe"}) vas.append(vas.length() > 0 ? "," : "").append(q.s(k).startsWith("1") ? "1" : "0");
        o.with("vas", vas.toString()).put("remark", q.s("remark"));
        return q.ok("140111000", "Order updated", "");
    }

    static Obj sellerAddress(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null || o.obj("returnaddr").isEmpty()) return q.err("140112001", "No return address yet");
        return q.ok("140112000", "Success", Json.obj("addressinfo", o.obj("returnaddr")));
    }

    /** Return address of a problem order; the return express fee (2000 Ks + 1000 Ks a started kg) is then due (PayApi type 15). */
    static Obj returnAddress(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null || !state(q.st, o).equals("7")) return q.err("140113001", "Only problem orders can be returned");
        if (q.s("recipientname").isEmpty() || q.s("phone").isEmpty() || q.s("streetaddress").isEmpty()) return q.err("140113002", "Please fill in the return address");
        o.put("returnaddr", Json.obj("recipientName", q.s("recipientname"), "phone", q.s("phone"), "areaCode", q.s("areacode"),
                "landineNumber", q.s("landinenumber"), "province", q.s("province"), "city", q.s("city"), "town", q.s("county"),
                "streetAddress", q.s("streetaddress"), "postalCode", q.s("postalcode")));
        double fee = 2000 + 1000 * Math.ceil((o.d("weight") > 0 ? o.d("weight") : 500) / 1000);
        o.with("status", "unpaid").put("amount", OrderApi.ks(fee));
        return q.ok("140113000", "Return address saved, return express fee Ks " + OrderApi.ks(fee), "");
    }

    // ----- delivery: declaration, costs, the delivery page -----

    /** The user's orders of a comma list, all pending submit; null when one is not. */
    static List<Obj> pending(Req q, Obj u, String ids) {
        List<Obj> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            Obj o = mine(q, u, id);
            if (o == null || !state(q.st, o).equals("2")) return null;
            l.add(o);
        }
        return l;
    }

    static String ids(List<Obj> orders) {
        List<String> l = new ArrayList<>();
        for (Obj o : orders) l.add(o.s("id"));
        return String.join(",", l);
    }

    static String kg(double v) {
        return String.format(Locale.ROOT, "%.1f", v);
    }

    static Obj declaration(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> l = pending(q, u, q.s("orderids"));
        if (l == null) return q.err("140114001", "Only weighed orders can be submitted");
        Obj stop = new Obj();
        for (Obj o : l) if (o.s("stopair").matches("[12]")) stop.put(o.s("stopair"), "no air shipping");
        Obj c = costs(l, "1", 0, false);
        return q.ok("140114000", "Success", Json.obj("orderCount", "" + l.size(), "orderWeightCount", kg(c.d("weight") / 1000) + " kg", "submitselect", "",
                "stopairid", stop.isEmpty() ? "[]" : Json.write(stop), "overlengthCost", OrderApi.ks(c.d("over")), "overlengthPrice", "5000", "orderid", ids(l)));
    }

    /**
     * Costs of sending orders with ship type (1-5): chargeable kg (actual weight, 500 g for one not weighed, or the
     * volume l*w*h/6000 when larger) at the ship type's Ks per kg, SG care 3% of the declared value when chosen, GST 5%
     * of the declared value (both rounded to Ks 50, as the app shows amounts), 500 Ks per value-added service, 5000 Ks
     * per over-length order (a side over 110 cm) by air.
     */
    static Obj costs(List<Obj> orders, String ship, double value, boolean care) {
        int s = ship.matches("[1-5]") ? Integer.parseInt(ship) : 1;
        double g = 0, vol = 0, over = 0, vas = 0;
        for (Obj o : orders) {
            g += o.d("weight") > 0 ? o.d("weight") : 500;
            Obj v = o.obj("volume");
            vol += v.d("length") * v.d("width") * v.d("height") / 6000;
            if (s <= 3 && (v.d("length") > 110 || v.d("width") > 110 || v.d("height") > 110)) over += 5000;
            for (String f : flags(o.s("vas"))) if (f.equals("1")) vas += 500;
        }
        double kg = Math.ceil(Math.max(g / 1000, vol) * 10) / 10, rate = OrderApi.PER_KG[s - 1];
        double shipping = Math.round(kg * rate), sgcare = care ? CartApi.round50(value * 0.03) : 0, gst = CartApi.round50(value * 0.05);
        return Json.obj("ship", "" + s, "weight", g, "kg", kg, "rate", rate, "shipping", shipping, "sgcare", sgcare, "gst", gst, "vas", vas,
                "over", over, "total", shipping + sgcare + gst + vas + over);
    }

    static Obj costClearing(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> l = pending(q, u, q.s("orderids"));
        if (l == null || !q.s("shiptype").matches("[1-5]")) return q.err("140115001", "Only weighed orders can be submitted");
        Obj c = costs(l, q.s("shiptype"), q.d("carefeevalue"), q.s("sgcareselect").equals("1"));
        List<Obj> beans = new ArrayList<>();
        for (Obj o : l) beans.add(bean(q, o));
        String ship = OrderApi.SHIP[c.i("ship") - 1], total = OrderApi.ks(c.d("total"));
        return q.ok("140115000", "Success", Json.obj("info", Json.obj("orderids", ids(l), "orderlist", beans, "orderWeightCont", "" + l.size(),
                "orderOrignalWeight", OrderApi.ks(c.d("weight")), "shiptype", c.s("ship"), "shiptypeen", ship, "shiptypename", ship,
                "chargeableweight", kg(c.d("kg")) + " kg", "packNo", "SP" + ids(l).replace(',', '-'), "declaration", q.s("declaration"),
                "carefeevalue", q.s("carefeevalue"), "sgcareselect", q.s("sgcareselect"), "vasvalue", OrderApi.ks(c.d("vas")),
                "GST", OrderApi.ks(c.d("gst")), "overlengthCost", OrderApi.ks(c.d("over")), "sgcarefee", OrderApi.ks(c.d("sgcare")),
                "feeinfo", Json.obj("initialRate", OrderApi.ks(c.d("rate")), "condRate", OrderApi.ks(c.d("rate")), "weight", kg(c.d("kg")),
                        "discountRate", "0", "trueShippingFee", OrderApi.ks(c.d("shipping")), "discount", "0", "declaration", OrderApi.ks(c.d("gst")),
                        "finalShipping", total, "payfee", total, "estimated", total, "promovalue", "0"))));
    }

    /**
     * Delivery page (POST uid, orderids of pending orders; then shiptype, declaration, sgcarevalue, sgcareselect): first a form
     * for the shipping and the self-declaration, then the costs of the unpaid delivery it makes (or updates), whose Submit
     * button hands the delivery id to the app's submitdelivery handler (payment, type 5).
     */
    static Object deliveryPage(Req q) {
        String title = "Submit delivery";
        Obj u = q.user();
        if (u == null) return WebApi.page(title, "<p>Please log in first.</p>");
        List<Obj> l = pending(q, u, q.s("orderids"));
        if (l == null) return WebApi.page(title, "<p>Only weighed orders can be submitted.</p>");
        StringBuilder sb = new StringBuilder("<ul>");
        for (Obj o : l) sb.append("<li>Order ").append(o.s("id")).append(" - ").append(o.d("weight") > 0 ? o.s("weight") + " g" : "not weighed").append("</li>");
        sb.append("</ul>");
        boolean ready = q.s("shiptype").matches("[1-5]") && !q.s("declaration").isEmpty() && q.d("sgcarevalue") > 0;
        if (!ready) {
            if (!q.s("shiptype").isEmpty()) sb.append("<p>Please choose the shipping, the goods types and their value.</p>");
            sb.append("<form method=\"post\"><input type=\"hidden\" name=\"uid\" value=\"").append(u.s("uid")).append("\"/><input type=\"hidden\" name=\"orderids\" value=\"")
                    .append(ids(l)).append("\"/><select name=\"shiptype\">");
            for (int i = 1; i <= OrderApi.SHIP.length; i++) sb.append("<option value=\"").append(i).append("\">").append(OrderApi.SHIP[i - 1]).append("</option>");
            return WebApi.page(title, sb.append("</select><input name=\"declaration\" placeholder=\"Goods types\"/><input name=\"sgcarevalue\" placeholder=\"Value (Ks)\"/>")
                    .append("<label><input type=\"checkbox\" name=\"sgcareselect\" value=\"1\"/>SG care</label><button>Next</button></form>").toString());
        }
        Obj d = null;
        List<String> ids = Arrays.asList(ids(l).split(","));
        for (Obj p : q.st.sfmParcels) if (p.s("uid").equals(u.s("uid")) && p.s("status").equals("unpaid") && p.list("orderids").equals(ids)) d = p;
        if (d == null) {
            d = Json.obj("id", q.st.nextId("sfmparcel"), "uid", u.s("uid"), "status", "unpaid", "orderids", new ArrayList<>(ids), "createtime", OrderApi.now());
            q.st.sfmParcels.add(d);
        }
        Obj c = costs(l, q.s("shiptype"), q.d("sgcarevalue"), q.s("sgcareselect").equals("1"));
        d.with("shiptype", c.s("ship")).with("declaration", q.s("declaration")).with("sgcarevalue", OrderApi.ks(q.d("sgcarevalue")))
                .with("sgcareselect", q.s("sgcareselect").equals("1") ? "1" : "0").with("packNo", "SP" + ids(l).replace(',', '-')).put("amount", OrderApi.ks(c.d("total")));
        sb.append("<p>Delivery ").append(d.s("id")).append(", ").append(OrderApi.SHIP[c.i("ship") - 1]).append(", ").append(kg(c.d("kg"))).append(" kg</p>");
        return WebApi.page(title, sb.append(fees(c)).append("<button onclick=\"WebViewJavascriptBridge.callHandler('submitdelivery', JSON.stringify({deliveryid:'")
                .append(d.s("id")).append("'}))\">Submit</button>").toString());
    }

    static String fees(Obj c) {
        return "<table><tr><td>Shipping</td><td>Ks " + OrderApi.ks(c.d("shipping")) + "</td></tr><tr><td>SG care</td><td>Ks " + OrderApi.ks(c.d("sgcare"))
                + "</td></tr><tr><td>GST</td><td>Ks " + OrderApi.ks(c.d("gst")) + "</td></tr><tr><td>Value-added services</td><td>Ks " + OrderApi.ks(c.d("vas"))
                + "</td></tr><tr><td>Over length</td><td>Ks " + OrderApi.ks(c.d("over")) + "</td></tr></table><p>Total: Ks " + OrderApi.ks(c.d("total")) + "</p>";
    }

    // ----- parcels -----

    static Obj parcel(Req q, Obj u, String id) {
        for (Obj p : q.st.sfmParcels) if (p.s("uid").equals(u.s("uid")) && p.s("id").equals(id) && !p.s("status").equals("unpaid")) return p;
        return null;
    }

    /** {status, list type, name} of a paid parcel. */
    static String[] parcelCode(Obj p) {
        for (String[] c : PARCEL) if (c[0].equals(p.s("status"))) return c;
        return PARCEL[0];
    }

    static List<Obj> ordersOf(Req q, Obj p) {
        List<Obj> l = new ArrayList<>();
        for (Object id : p.list("orderids")) for (Obj o : q.st.sfmOrders) if (o.s("id").equals(id)) l.add(o);
        return l;
    }

    static Obj parcelCosts(Req q, Obj p) {
        return costs(ordersOf(q, p), p.s("shiptype"), p.d("sgcarevalue"), p.s("sgcareselect").equals("1"));
    }

    /** ShipForMeParcelBean of a paid parcel. */
    static Obj parcelBean(Req q, Obj p) {
        String[] code = parcelCode(p);
        Obj c = parcelCosts(q, p);
        String ship = OrderApi.SHIP[c.i("ship") - 1], total = OrderApi.ks(c.d("total"));
        List<Obj> orders = new ArrayList<>();
        for (Obj o : ordersOf(q, p)) orders.add(bean(q, o));
        Obj info = Json.obj("deliveryId", p.s("id"), "uid", p.s("uid"), "status", code[0].equals("received") ? "5" : code[0].equals("reviewed") ? "6" : code[1],
                "type", p.s("shiptype"), "parcelids", p.s("id"), "shippingfee", OrderApi.ks(c.d("shipping")), "servicefee", "0", "vasprice", OrderApi.ks(c.d("vas")),
                "overlengthcost", OrderApi.ks(c.d("over")), "GST", OrderApi.ks(c.d("gst")), "sgcarefee", OrderApi.ks(c.d("sgcare")), "sgcarevalue", p.s("sgcarevalue"),
                "totprice", total, "weight", kg(c.d("kg")), "paymentTime", p.s("paytime"), "successTime", p.s("successtime"), "typename", "Home delivery");
        Obj detail = Json.obj("key", Arrays.asList("Delivery ID", "Shipping", "Chargeable weight", "Total"), "value", Arrays.asList(p.s("id"), ship, kg(c.d("kg")) + " kg", "Ks " + total));
        return Json.obj("parcelid", p.s("id"), "packNo", p.s("packNo"), "addTime", p.s("createtime"), "uid", p.s("uid"), "shippingType", p.s("shiptype"),
                "shippingtypename", ship, "shippingTime", p.s("shippingTime"), "arrivingTime", p.s("arrivingTime"), "declaration", p.s("declaration"),
                "status", code[1], "statusname", code[2], "ChargeableWeight", kg(c.d("kg")) + " kg", "ETA", p.s("eta"), "expressairtime", p.s("shippingTime"),
                "deliverydetail", Json.write(detail), "deliveryinfo", info, "orderlist", orders);
    }

    /** Moves a parcel (deliveryid) from one status to the next (a review keeps its fields). */
    static Obj parcelAct(Req q, String from, String to, String code, String done) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj p = parcel(q, u, q.s("deliveryid"));
        if (p == null || !p.s("status").equals(from)) return q.err(code + "001", to.equals("received") ? "This parcel has not arrived yet" : "Only received parcels can be reviewed");
        p.with("status", to).put(to.equals("received") ? "successtime" : "review", to.equals("received") ? OrderApi.now()
                : Json.obj("content", q.s("content"), "content2", q.s("content2"), "cs", q.s("cs"), "gi", q.s("gi"), "ts", q.s("ts")));
        return q.ok(code + "000", done, "");
    }

    /** Invoice of a paid parcel (POST uid, deliveryid). */
    static Object invoicePage(Req q) {
        Obj u = q.user();
        Obj p = u == null ? null : parcel(q, u, q.s("deliveryid"));
        if (p == null) return WebApi.notFound();
        StringBuilder sb = new StringBuilder("<p>Parcel " + WebApi.esc(p.s("packNo")) + ", delivery " + p.s("id") + ", paid " + p.s("paytime") + "</p><ul>");
        for (Obj o : ordersOf(q, p)) sb.append("<li>Order ").append(o.s("id")).append(" - ").append(WebApi.esc(o.s("trackno"))).append("</li>");
        return WebApi.page("Invoice", sb.append("</ul>").append(fees(parcelCosts(q, p))).toString());
    }

    // ----- messages -----

    static Obj messages(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null) return q.err("140118001", "No such order");
        return q.ok("140118000", "Success", Json.obj("message", o.list("messages")));
    }

    /** A customer message: text and/or photo1..3 (stored as uploads, served under /img/upload/). */
    static Obj addMessage(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj o = mine(q, u, q.s("orderid"));
        if (o == null) return q.err("140119001", "No such order");
        Obj m = OrderApi.newMessage(q, "zmsg");
        if (m == null) return q.err("140119002", "Please enter a message");
        o.<Obj>list("messages").add(m);
        return q.ok("140119000", "Message sent", "");
    }
}
