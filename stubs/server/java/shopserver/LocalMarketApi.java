package shopserver;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import shopserver.Json.Obj;

/**
 * Local market. Goods come from the seed's "market" list {gid, name, img, typeid, desc,
 * skus[{skuid, name, price, stock}]}; cart lines live in Store.marketCart with their uid.
 */
final class LocalMarketApi {

    static void register(Router r, Store s) {
        r.on("/v1/marketplace/list/view", LocalMarketApi::list);
        r.on("/v1/marketplace/cart/list", LocalMarketApi::cart);
    }

    /** LocalMarketBean {count, list[...]} of goods whose name has keyword; data "" when the page is empty. */
    static Obj list(Req q) {
        String key = q.s("keyword").toLowerCase(Locale.ROOT);
        List<Obj> found = new ArrayList<>();
        for (Obj g : q.st.market) if (g.s("name").toLowerCase(Locale.ROOT).contains(key)) found.add(g);
        List<Obj> list = new ArrayList<>();
        for (Obj g : Store.page(found, q.i("page", 1), Math.max(1, q.i("rows", 10)))) {
            int min = Integer.MAX_VALUE, max = 0;
            for (Obj sku : g.<Obj>list("skus")) {
                min = Math.min(min, sku.i("price"));
                max = Math.max(max, sku.i("price"));
            }
            list.add(Json.obj("goodsid", g.s("gid"), "goods_name", g.s("name"), "img", q.img(g.s("img")), "type_id", g.s("typeid"),
                    "goods_link", q.base + "web/market/" + g.s("gid"),
                    "priceRange", Json.obj("gid", g.s("gid"), "min", String.valueOf(min), "max", String.valueOf(max))));
        }
        if (list.isEmpty()) return q.ok("170101000", "No more goods", "");
        return q.ok("170101000", "Success", Json.obj("count", String.valueOf(found.size()), "list", list));
    }

    /** The user's local-market cart lines as an array; "" when there are none. */
    static Obj cart(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        List<Obj> lines = new ArrayList<>();
        for (Obj line : q.st.marketCart) if (line.s("uid").equals(u.s("uid"))) lines.add(line);
        return q.ok("170201000", lines.isEmpty() ? "Your cart is empty" : "Success", lines.isEmpty() ? "" : lines);
    }
}
