package shopserver;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import shopserver.Json.Obj;

/**
 * Payment and top-up: what is due, the payment password, paying from the balance, online payment through the
 * stand-in's gateway page or KBZPay, the payment tips, online top-ups and bank transfer / ATM top-ups.
 * <p>
 * Payable things are named by the type code the app sends (PaymentActivity): 1 buy-for-me orders and 27 mall orders
 * (Store.orders, unpaid -> processing), 2 the difference of a problem order (diff -> 0; the user then confirms the
 * change), 3 buy-for-me deliveries (Store.deliveries, unpaid -> sent), 41 local-market orders (Store.marketOrders,
 * unpaid -> paid), 14 ship-for-me deliveries (Store.sfmParcels) and 15 the return fee of a ship-for-me problem order
 * (Store.sfmOrders), both unpaid -> processing.
 * <p>
 * Online payments (Store.payments) are completed by the gateway page (/web/gateway?sn=, standing in for the bank's:
 * card or wallet phone, then the app's bridge handler "payback") or, for KBZPay, by /v1/pay/pay/check-kbz-order once
 * the KBZPay side (/kbz/pay, played by this server: the KBZPay app confirms the signed orderinfo it was handed) has
 * the money.
 */
final class PayApi {
    /** Merchant key of the stand-in's KBZPay orders (signs orderinfo). */
    private static final String KBZ_KEY = "stand-in-merchant-key";

    static void register(Router r, Store s) {
        r.on("/v1/pay/pay/order", q -> info(q, "1", q.s("ids")));
        r.on("/v1/pay/pay/mall-order", q -> info(q, "27", q.s("ids")));
        r.on("/v1/pay/pay/problem", q -> info(q, "2", q.s("orderid")));
        r.on("/v1/pay/pay/delivery", q -> info(q, "3", q.s("deliveryid")));
        r.on("/v1/pay/pay/zdelivery", q -> info(q, "14", q.s("deliveryid")));
        r.on("/v1/pay/pay/self-express", q -> info(q, "15", q.s("orderid")));
        r.on("/v1/pay/pay/market", q -> info(q, "41", q.s("deliveryId")));
        r.on("/v1/pay/pay/check-password", PayApi::checkPassword);
        r.on("/v1/pay/pay/balance", PayApi::balance);
        r.on("/v1/pay/pay/pay-online", PayApi::payOnline);
        r.on("/v1/pay/pay/check-kbz-order", PayApi::checkKbz);
        r.on("/v1/tips/tips/payment-tips", PayApi::tips);
        r.on("/v1/pay/topup/topup-online", PayApi::topupOnline);
        r.on("/v1/pay/topup/create", PayApi::topupCreate);
        r.on("/v1/member/account/topupbanklist", PayApi::banks);
        r.on("/web/gateway", PayApi::gateway);
        r.on("/web/gateway/confirm", PayApi::confirm);
        r.on("/kbz/pay", PayApi::kbz);
    }

    // ----- payable things -----

    static List<Obj> list(Store st, String type) {
        switch (type) {
            case "1": case "27": case "2": return st.orders;
            case "3": return st.deliveries;
            case "41": return st.marketOrders;
            case "14": return st.sfmParcels;
            case "15": return st.sfmOrders;
            default: return null;
        }
    }

    /** True while o waits for a payment of this type. */
    static boolean open(String type, Obj o) {
        switch (type) {
            case "1": return o.s("status").equals("unpaid") && !o.s("ismall").equals("1");
            case "27": return o.s("status").equals("unpaid") && o.s("ismall").equals("1");
            case "2": return o.s("status").equals("problem") && o.d("diff") > 0;
            default: return o.s("status").equals("unpaid");
        }
    }

    /** The user's things of this type named by the comma list ids; only those still open when onlyOpen. */
    static List<Obj> things(Req q, Obj u, String type, String ids, boolean onlyOpen) {
        List<Obj> all = list(q.st, type), found = new ArrayList<>();
        List<String> want = Arrays.asList(ids.replace(" ", "").split(","));
        if (all != null) {
            for (Obj o : all) if (o.s("uid").equals(u.s("uid")) && want.contains(o.s("id")) && (!onlyOpen || open(type, o))) found.add(o);
        }
        return found;
    }

    /** Ks due: the problem difference, else the amount (of an order without one: its lines). */
    static double total(String type, List<Obj> things) {
        double t = 0;
        for (Obj o : things) {
            if (type.equals("2")) t += o.d("diff");
            else if (!o.s("amount").isEmpty()) t += o.d("amount");
            else for (Obj l : o.<Obj>list("lines")) t += OrderApi.lineTotal(l);
        }
        return t;
    }

    static void paid(String type, Obj o) {
        if (type.equals("2")) {
            o.put("diff", "0");
            return;
        }
        o.with("status", type.equals("3") ? "sent" : type.equals("41") ? "paid" : "processing").put("paytime", OrderApi.now());
    }

    static String ids(List<Obj> things) {
        StringBuilder sb = new StringBuilder();
        for (Obj o : things) sb.append(sb.length() > 0 ? "," : "").append(o.s("id"));
        return sb.toString();
    }

    static String dec(double v) {
        return String.format(Locale.ROOT, "%.2f", v);
    }

    // ----- paying -----

    /** data.payinfo {ids, balance, totalAmount (texts with decimals), payPasswordSet}; data {} once all is paid. */
    static Obj info(Req q, String type, String ids) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> open = things(q, u, type, ids, true);
        if (things(q, u, type, ids, false).isEmpty()) return q.err("150101001", "No such order");
        if (open.isEmpty()) return q.ok("150101000", "This order has been paid", new Obj());
        return q.ok("150101000", "Success", Json.obj("payinfo", Json.obj("ids", ids(open), "balance", dec(u.d("balance")),
                "totalAmount", dec(total(type, open)), "payPasswordSet", u.s("paypass").isEmpty() ? "0" : "1")));
    }

    /** data.pass "1" when password is the user's payment password, else "0". */
    static Obj checkPassword(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        boolean ok = !u.s("paypass").isEmpty() && u.s("paypass").equals(q.params.get("password"));
        return q.ok("150102000", ok ? "Password correct" : "Wrong payment password", Json.obj("pass", ok ? "1" : "0"));
    }

    /** Pays the open things ids of type from the balance. */
    static Obj balance(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String type = q.s("type");
        List<Obj> open = things(q, u, type, q.s("ids"), true);
        if (open.isEmpty()) return q.err("150103001", "Nothing to pay");
        double t = total(type, open);
        if (u.d("balance") < t) return q.err("150103002", "Your balance is not enough");
        u.put("balance", OrderApi.ks(u.d("balance") - t));
        for (Obj o : open) paid(type, o);
        return q.ok("150103000", "Paid Ks " + OrderApi.ks(t) + " from your balance", "");
    }

    /** PayOnlineBean of a new online payment of the open things ids (paymodel = type), less the balance when usebalance is "1". */
    static Obj payOnline(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String type = q.s("paymodel");
        Obj way = way(q.st, q.s("onlineselection"));
        List<Obj> open = things(q, u, type, q.s("ids"), true);
        if (way == null || open.isEmpty()) return q.err("150104001", "Nothing to pay");
        double t = total(type, open), bal = q.s("usebalance").equals("1") ? Math.min(u.d("balance"), t) : 0;
        if (t - bal < way.d("minAmount")) return q.err("150104002", way.s("name") + " takes at least Ks " + way.s("minAmount"));
        Obj p = payment(q, u, "pay", type, ids(open), way, t - bal).with("balancepart", OrderApi.ks(bal));
        return q.ok("150104000", "Success", reply(u, p).with("amount", OrderApi.ks(t)).with("balanceamount", p.s("balancepart"))
                .with("ids", p.s("ids")).with("onlineamount", p.s("amount")).with("onlineselection", way.s("selection"))
                .with("paymodel", type).with("useBalance", q.s("usebalance")));
    }

    /** data.result: true once KBZPay has the money of payment sn (which is then completed). */
    static Obj checkKbz(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj p = Store.find(q.st.payments, "sn", q.s("sn"));
        if (p == null || !p.s("uid").equals(u.s("uid")) || !p.s("orderinfo").equals(q.s("orderinfo")) || !p.s("sign").equals(q.s("sign"))) {
            return q.err("150105001", "No such KBZPay order");
        }
        if (!p.s("kbzpaid").equals("1")) return q.ok("150105000", "KBZPay has not received this payment", Json.obj("result", false));
        String err = complete(q, p);
        if (err != null) return q.err("150105002", err);
        return q.ok("150105000", p.s("kind").equals("topup") ? "Top up successful" : "Payment successful", Json.obj("result", true));
    }

    // ----- online payments -----

    static Obj way(Store st, String selection) {
        for (Object w : st.payways.values()) if (((Obj) w).s("selection").equals(selection)) return (Obj) w;
        return null;
    }

    /** A pending online payment of amount Ks (plus the way's fee); a KBZPay one gets its signed orderinfo. */
    static Obj payment(Req q, Obj u, String kind, String type, String ids, Obj way, double amount) {
        String sn = "P" + q.st.nextId("payment");
        double fee = Math.round(amount * way.d("fee") / 100);
        Obj p = Json.obj("sn", sn, "uid", u.s("uid"), "kind", kind, "type", type, "ids", ids, "selection", way.s("selection"),
                "amount", OrderApi.ks(amount), "fee", OrderApi.ks(fee), "balancepart", "0", "status", "pending");
        if (way.s("selection").equals("11")) {
            String info = "merch_order_id=" + sn + "&total_amount=" + OrderApi.ks(amount + fee) + "&trans_currency=MMK&nonce_str="
                    + Long.toHexString(System.nanoTime());
            p.with("orderinfo", info).put("sign", sign(info));
        }
        q.st.payments.add(p);
        return p;
    }

    /** Fields of pay-online and topup-online: fee, total, gateway url, saved MPU card (cardinfo JSON text) or KBZPay order. */
    static Obj reply(Obj u, Obj p) {
        boolean card = p.s("selection").equals("1") && !u.s("card").isEmpty();
        Obj r = Json.obj("servicefee", p.s("fee"), "totalamount", OrderApi.ks(p.d("amount") + p.d("fee")), "url", "web/gateway?sn=" + p.s("sn"),
                "cardinfo", card ? Json.write(Json.obj("cardno", u.s("card"))) : "", "sn", p.s("sn"));
        if (!p.s("orderinfo").isEmpty()) r.with("orderinfo", p.s("orderinfo")).with("sign", p.s("sign")).put("signType", "SHA256");
        return r;
    }

    static String sign(String orderinfo) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("SHA-256").digest((orderinfo + "&key=" + KBZ_KEY).getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02X", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    /** Completes a payment whose money has arrived: a top-up is credited; a payment takes its balance part and marks its things paid. Null when done, else why not. */
    static String complete(Req q, Obj p) {
        if (p.s("status").equals("paid")) return null;
        Obj u = q.st.user(p.s("uid"));
        if (p.s("kind").equals("topup")) {
            u.put("balance", OrderApi.ks(u.d("balance") + p.d("amount")));
        } else {
            List<Obj> open = things(q, u, p.s("type"), p.s("ids"), true);
            if (open.isEmpty()) return "This order has been paid already";
            if (u.d("balance") < p.d("balancepart")) return "Your balance is not enough";
            u.put("balance", OrderApi.ks(u.d("balance") - p.d("balancepart")));
            for (Obj o : open) paid(p.s("type"), o);
        }
        p.put("status", "paid");
        return null;
    }

    /** The KBZPay side: the KBZPay app pays an order it was handed (orderinfo with the shop's sign). */
    static Obj kbz(Req q) {
        Obj p = Store.find(q.st.payments, "orderinfo", q.s("orderinfo"));
        if (p == null || !sign(q.s("orderinfo")).equals(q.s("sign"))) return Json.obj("result", "FAIL", "msg", "Invalid order");
        p.put("kbzpaid", "1");
        return Json.obj("result", "SUCCESS", "merch_order_id", p.s("sn"));
    }

    static boolean card(Obj p) {
        return p.s("selection").equals("1") || p.s("selection").equals("8");
    }

    /** The gateway page of pending payment sn for the posted uid: amounts and a card (or wallet phone) form. */
    static Object gateway(Req q) {
        Obj p = Store.find(q.st.payments, "sn", q.s("sn"));
        if (p == null || !p.s("status").equals("pending") || !p.s("uid").equals(q.s("uid"))) return WebApi.page("Payment", "<p>This payment is not open.</p>");
        StringBuilder sb = new StringBuilder("<p>Amount: Ks ").append(p.s("amount")).append("</p><p>Fee: Ks ").append(p.s("fee"))
                .append("</p><p>Total: Ks ").append(OrderApi.ks(p.d("amount") + p.d("fee"))).append("</p><form method=\"post\" action=\"")
                .append(q.base).append("web/gateway/confirm\">").append(field("hidden", "sn", p.s("sn"))).append(field("hidden", "uid", p.s("uid")));
        if (!card(p)) sb.append(field("tel", "phone", ""));
        else if (q.s("cardno").isEmpty()) sb.append(field("text", "cardno", "")).append(field("password", "cvv2", ""));
        else sb.append("<p>Card ").append(WebApi.esc(q.s("cardno"))).append("</p>").append(field("hidden", "cardno", q.s("cardno")))
                .append(field("hidden", "cvv2", q.s("cvv2")));
        return WebApi.page(way(q.st, p.s("selection")).s("name") + " payment", sb.append("<button>Pay</button></form>").toString());
    }

    static String field(String type, String name, String value) {
        return "<input type=\"" + type + "\" name=\"" + name + "\" placeholder=\"" + name + "\" value=\"" + WebApi.esc(value) + "\"/>";
    }

    /** The gateway's Pay button: checks the card (16 digits or the saved one, CVV2 of 3 digits) or the wallet phone, then completes the payment and calls "payback". */
    static Object confirm(Req q) {
        Obj p = Store.find(q.st.payments, "sn", q.s("sn"));
        if (p == null || !p.s("uid").equals(q.s("uid"))) return WebApi.page("Payment", "<p>This payment is not open.</p>");
        Obj u = q.st.user(p.s("uid"));
        String cardno = q.s("cardno").replace(" ", ""), err = null;
        if (card(p)) {
            boolean saved = !u.s("card").isEmpty() && q.s("cardno").equals(u.s("card"));
            if (!saved && !cardno.matches("\\d{16}") || !q.s("cvv2").matches("\\d{3}")) err = "Please enter a valid card number and CVV2.";
        } else if (!q.s("phone").matches("\\+?\\d{7,12}")) {
            err = "Please enter the phone number of your wallet.";
        }
        if (err == null) err = complete(q, p);
        if (err != null) return WebApi.page("Payment failed", "<p>" + WebApi.esc(err) + "</p>");
        if (p.s("selection").equals("1") && cardno.matches("\\d{16}")) u.put("card", cardno.substring(0, 4) + " **** **** " + cardno.substring(12));
        return WebApi.page("Payment successful", "<p>Ks " + OrderApi.ks(p.d("amount") + p.d("fee")) + " paid.</p><script>"
                + "WebViewJavascriptBridge.callHandler('payback', JSON.stringify({sn: '" + p.s("sn") + "', result: 'success'}));</script>");
    }

    // ----- tips and top-ups -----

    /** PayTipBean data: per way {amountList, tips (the fee and minimum), minAmount where there is one}. */
    static Obj tips(Req q) {
        Obj data = new Obj();
        for (Map.Entry<String, Object> e : q.st.payways.entrySet()) {
            Obj w = (Obj) e.getValue();
            String tip = w.d("fee") > 0 ? "A transaction fee of " + w.s("fee") + "% is added." : "No transaction fee.";
            Obj t = Json.obj("amountList", w.list("amountList"), "tips", tip);
            if (!w.s("minAmount").isEmpty()) t.with("minAmount", w.s("minAmount")).put("tips", tip + " Minimum Ks " + w.s("minAmount") + ".");
            data.put(e.getKey(), t);
        }
        return q.ok("150201000", "Success", data);
    }

    /** TopUpOnlineBean of a new online top-up of topupamount Ks by paymenttype (a way's selection). */
    static Obj topupOnline(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj way = way(q.st, q.s("paymenttype"));
        double amount = q.d("topupamount");
        if (way == null || amount <= 0) return q.err("150301001", "Please enter the top up amount");
        if (amount < way.d("minAmount")) return q.err("150301002", way.s("name") + " takes at least Ks " + way.s("minAmount"));
        Obj p = payment(q, u, "topup", "", "", way, amount);
        return q.ok("150301000", "Success", reply(u, p).with("paymenttype", way.s("selection")).with("topupamount", p.s("amount"))
                .with("balanceamount", OrderApi.ks(u.d("balance"))));
    }

    /** data.topuplist {index: {bankname, accountname, accountnumber}} of the shop's accounts for way q (4 bank transfer, 5 ATM). */
    static Obj banks(Req q) {
        Obj list = new Obj();
        for (Obj b : q.st.topupBanks) {
            if (b.list("ways").contains(q.s("q"))) list.put(b.s("index"), Json.obj("bankname", b.s("bankname"), "accountname", b.s("accountname"), "accountnumber", b.s("accountnumber")));
        }
        if (list.isEmpty()) return q.err("150303001", "No bank account for this way");
        return q.ok("150303000", "Success", Json.obj("topuplist", list));
    }

    /** A bank transfer or ATM top-up the user reports (with the receipt photo); staff credit it after checking. */
    static Obj topupCreate(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        Obj bank = Store.find(q.st.topupBanks, "index", q.s("bankIndex"));
        if (bank == null || !bank.list("ways").contains(q.s("type"))) return q.err("150302001", "Please choose a bank account");
        if (q.d("topupAmount") <= 0 || q.s("transactiondate").isEmpty() || q.s("transactionnumber").isEmpty()) {
            return q.err("150302001", "Please enter the amount, date and transaction number");
        }
        for (Obj t : q.st.topups) {
            if (t.s("bankIndex").equals(q.s("bankIndex")) && t.s("number").equals(q.s("transactionnumber"))) return q.err("150302002", "This transaction has been reported already");
        }
        String id = q.st.nextId("topup"), photo = "";
        Req.Upload up = q.files.get("transaction_photo");
        if (up != null) q.st.uploads.put(photo = "topup" + id + ".jpg", up.bytes);
        q.st.topups.add(Json.obj("id", id, "uid", u.s("uid"), "type", q.s("type"), "bankIndex", q.s("bankIndex"), "amount", OrderApi.ks(q.d("topupAmount")),
                "date", q.s("transactiondate"), "number", q.s("transactionnumber"), "photo", photo.isEmpty() ? "" : "upload/" + photo, "status", "pending"));
        return q.ok("150302000", "Top up of Ks " + OrderApi.ks(q.d("topupAmount")) + " reported, we credit your balance once the transfer is checked", "");
    }
}
