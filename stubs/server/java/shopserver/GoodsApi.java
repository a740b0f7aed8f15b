package shopserver;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

import shopserver.Json.Obj;

/** Buy-for-me goods: category list, keyword / share-text / photo search, detail, translation. */
final class GoodsApi {
    static final int ROWS = 10;

    static void register(Router r, Store s) {
        r.on("/v1/taobao/goods/class-goods", q -> q.ok("160101000", "Success", items(q, find(q, q.s("typeid")))));
        r.on("/v1/taobao/goods/goods-list", GoodsApi::search);
        r.on("/v1/taobao/goods/taobao-sharestr", GoodsApi::shareText);
        r.on("/v1/taobao/goods/img-search", GoodsApi::imgSearch);
        r.on("/v1/taobao/goods/img-goods-list", GoodsApi::imgGoods);
        r.on("/v1/taobao/goods/info", GoodsApi::info);
        r.on("/v1/taobao/goods/translate", GoodsApi::translate);
    }

    /**
     * Goods matching searchKey (every word in a title, shop or category name), typeid (the
     * category or one below it), is_tmall=1, StartPrice/EndPrice (0 = open), ordered by sort
     * (1/2 sales up/down, 3/4 popularity up/down, else seed order).
     */
    static List<Obj> find(Req q, String typeid) {
        String[] words = q.s("searchKey").toLowerCase(Locale.ROOT).split("\\s+");
        double lo = q.d("StartPrice"), hi = q.d("EndPrice");
        List<Obj> l = new ArrayList<>();
        for (Obj g : q.st.goods) {
            if (!typeid.isEmpty() && !q.st.inCategory(g.s("typeid"), typeid)) continue;
            if (q.s("is_tmall").equals("1") && !g.s("tmall").equals("1")) continue;
            if (lo > 0 && g.d("price") < lo || hi > 0 && g.d("price") > hi) continue;
            StringBuilder text = new StringBuilder(g.s("title") + " " + g.s("title_en") + " " + g.s("nick"));
            for (Obj c = q.st.category(g.s("typeid")); c != null; c = q.st.category(c.s("parent"))) text.append(' ').append(c.s("cn")).append(' ').append(c.s("en"));
            String t = text.toString().toLowerCase(Locale.ROOT);
            boolean all = true;
            for (String w : words) all &= t.contains(w);
            if (all) l.add(g);
        }
        int sort = q.i("sort", 0);
        if (sort >= 1 && sort <= 4) {
            Comparator<Obj> c = Comparator.comparingDouble(o -> o.d(sort <= 2 ? "sales" : "hot"));
            l.sort(sort % 2 == 0 ? c.reversed() : c);
        }
        return l;
    }

    /** One page (page, ROWS) of goods as list items. */
    static List<Obj> items(Req q, List<Obj> goods) {
        List<Obj> l = new ArrayList<>();
        for (Obj g : Store.page(goods, q.i("page", 1), ROWS)) l.add(item(q, g));
        return l;
    }

    /** List item of category, search and photo-search results (full image URL). */
    static Obj item(Req q, Obj g) {
        String url = Store.goodsUrl(q, g);
        return Json.obj("num_iid", g.s("id"), "title", g.s("title"), "title_en", g.s("title_en"), "pic_url", q.img("goods/" + g.s("id") + ".png"),
                "price", g.s("price"), "nick", g.s("nick"), "sales", g.s("sales"), "shopType", g.i("shopType"), "item_url", url, "detail_url", url);
    }

    /** Keyword search; 160103002 when the page holds nothing (past the end, or no match at all). */
    static Obj search(Req q) {
        List<Obj> l = items(q, find(q, ""));
        return l.isEmpty() ? q.err("160103002", "No more goods") : q.ok("160103000", "Success", l);
    }

    /** A share text (or link) naming a goods item: data.url is its link. */
    static Obj shareText(Req q) {
        Obj g = q.st.goodsFromText(q.s("searchKey"));
        if (g == null) return q.err("160104001", "No goods found for this text");
        return q.ok("160104000", "Success", Json.obj("url", Store.goodsUrl(q, g), "num_iid", g.s("id"), "title", g.s("title")));
    }

    /** Keeps the uploaded photo (field imgfile) and answers its name and URL. */
    static Obj imgSearch(Req q) {
        Req.Upload f = q.files.get("imgfile");
        if (f == null || f.bytes.length == 0) return q.err("160105001", "No picture received");
        String ext = f.fileName.contains(".") ? f.fileName.substring(f.fileName.lastIndexOf('.')) : ".jpg";
        String name = "search" + q.st.nextId("upload") + ext;
        q.st.uploads.put(name, f.bytes);
        return q.ok("160105000", "Success", Json.obj("name", name, "url", q.img("upload/" + name)));
    }

    /** Goods "similar" to an uploaded photo: an order fixed by the photo's bytes, 8 items, in data.list.like. */
    static Obj imgGoods(Req q) {
        byte[] photo = q.st.uploads.get(q.s("name"));
        if (photo == null) return q.err("160106001", "Picture not found, please search again");
        int seed = Arrays.hashCode(photo);
        List<Obj> l = new ArrayList<>(q.st.goods);
        l.sort(Comparator.comparingInt(g -> (g.s("id") + seed).hashCode()));
        List<Obj> like = new ArrayList<>();
        for (Obj g : Store.page(l, 1, 8)) like.add(item(q, g));
        return q.ok("160106000", "Success", Json.obj("list", Json.obj("like", like)));
    }

    /** Goods detail (BuyForMeGoodsDetailBean) of the goods that searchKey (its link) names; top-level rate (RMB per Ks). */
    static Obj info(Req q) {
        Obj g = q.st.goodsFromText(q.s("searchKey"));
        if (g == null) return q.err("160107001", "Goods not found");
        return q.ok("160107000", "Success", detail(q, g)).with("rate", q.st.settings.s("rate"));
    }

    /** Splits content at "[SG]" and answers the English of each part, in order. */
    static Obj translate(Req q) {
        List<String> out = new ArrayList<>();
        for (String part : q.s("content").split("\\[SG\\]", -1)) out.add(q.st.translate(part));
        return q.ok("160108000", "Success", out);
    }

    /**
     * Detail data. Properties come from the seed's props {type name: [values]}: type codes 100,
     * 101, ..., value codes 1001, 1002, ... (fixed widths, so code substrings never overlap); one
     * SKU per combination. info.parameter and goodsGroup are JSON texts, as the app parses them.
     * Alibaba goods (shopType 6) carry price tiers and the last property as mixParameter. Prices are in RMB (rmb).
     */
    static Obj detail(Req q, Obj g) {
        String id = g.s("id");
        boolean alibaba = g.i("shopType") == 6;
        List<List<Obj>> types = new ArrayList<>();
        Obj parameter = new Obj();
        int p = 100, v = 1001;
        for (String tname : g.obj("props").keySet()) {
            List<Obj> values = new ArrayList<>();
            for (Object name : g.obj("props").<Object>list(tname)) {
                values.add(Json.obj("type", String.valueOf(p), "typename", tname, "typenameEn", "", "name", name, "nameEn", "",
                        "groupCode", p + ":" + v++, "pic", "", "selectStatus", 1));
            }
            parameter.put(String.valueOf(p++), values);
            types.add(values);
        }
        List<Obj> skus = new ArrayList<>();
        combine(types, 0, "", "", skus);
        Obj groups = new Obj();
        int stock = g.i("stock");
        for (int i = 0; i < skus.size(); i++) {
            Obj sku = skus.get(i);
            String skuId = id + String.format("%02d", i + 1);
            sku.with("sku_id", skuId).with("price", rmb(q, g.d("price"))).with("preferential", "").with("quantity", String.valueOf(Math.max(1, stock / skus.size())));
            groups.put(skuId, sku);
        }
        List<Obj> tiers = new ArrayList<>();
        for (Object t : g.<Object>list("tiers")) {
            List<?> tier = (List<?>) t;
            tiers.add(Json.obj("amount", Integer.parseInt((String) tier.get(0)), "unit", "pcs", "price", rmb(q, Double.parseDouble((String) tier.get(1)))));
        }
        String mix = "";
        if (alibaba && !types.isEmpty()) {
            Obj mixMap = new Obj();
            List<Obj> last = types.remove(types.size() - 1);
            parameter.remove(last.get(0).s("type"));
            for (Obj sku : skus) {
                String[] codes = sku.s("properties").split(";");
                String code = codes[codes.length - 1], key = codes.length > 1 ? codes[0] : "only";
                for (Obj val : last) {
                    if (val.s("groupCode").equals(code)) {
                        mixMap.<Obj>list(key).add(Json.obj("name", val.s("name"), "nameEn", "", "groupCode", code,
                                "sku_id", sku.s("sku_id"), "price", sku.s("price"), "stock", sku.i("quantity")));
                    }
                }
            }
            mix = Json.write(mixMap);
        }
        StringBuilder imgs = new StringBuilder();
        for (int i = 1; i <= 3; i++) imgs.append("<img src=\"").append(q.img("goods/" + id + "_" + i + ".png")).append("\"/>");
        String price = alibaba && !tiers.isEmpty() ? tiers.get(0).s("price") : rmb(q, g.d("price"));
        Obj info = Json.obj("num_iid", id, "iid", id, "title", g.s("title"), "titleEn", "", "cid", g.s("typeid"),
                "pic_url", q.img("goods/" + id + ".png"), "imagePhoto", q.img("goods/" + id + ".png"), "imgString", imgs.toString(),
                "nick", g.s("nick"), "shopname", g.s("nick"), "price", price,
                "express_fee", rmb(q, g.d("express")),
                "goods_sum", g.s("stock"), "numPerBatch", "1", "minNumber", tiers.isEmpty() ? "1" : tiers.get(0).s("amount"),
                "detail_url", Store.goodsUrl(q, g), "desc", "<p>" + g.s("title_en") + "</p><p>Seller: " + g.s("nick") + "</p>",
                "parameter", types.isEmpty() ? (alibaba ? "" : "[]") : Json.write(parameter), "mixParameter", mix);
        return Json.obj("goodsid", id, "title", g.s("title"), "isTaobao", "1", "shopType", g.i("shopType"), "ismall", 0, "active", g.list("tags"),
                "priceMapApp", tiers, "preferential", "", "goodsGroup", skus.isEmpty() ? "[]" : Json.write(groups), "info", info);
    }

    /** A price in the seller's currency (RMB): Ks times settings.rate, which the app divides by again to show Ks. */
    static String rmb(Req q, double ks) {
        return String.format(Locale.ROOT, "%.2f", ks * q.st.settings.d("rate"));
    }

    /** Appends one SKU {properties "p:v;p:v", properties_name "p:v:type:name;..."} per combination. */
    private static void combine(List<List<Obj>> types, int at, String props, String names, List<Obj> out) {
        if (at == types.size()) {
            if (at > 0) out.add(Json.obj("properties", props, "properties_name", names));
            return;
        }
        for (Obj val : types.get(at)) {
            String sep = at == 0 ? "" : ";";
            combine(types, at + 1, props + sep + val.s("groupCode"), names + sep + val.s("groupCode") + ":" + val.s("typename") + ":" + val.s("name"), out);
        }
    }
}
