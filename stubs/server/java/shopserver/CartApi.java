package shopserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import shopserver.Json.Obj;

/**
 * Buy-for-me cart. Lines live in Store.cart as {id, uid, shopType, num_iid, ismall, data}, where
 * data holds the add-goods fields (BuyForMeAddToCartBean keys: title, pic, price, number,
 * shipping, express, color, size, ...).
 */
final class CartApi {

    static void register(Router r, Store s) {
        r.on("/v1/cart/cart", CartApi::list);
    }

    /**
     * data.cartlist: the user's lines of shopType (default 0) grouped by seller:
     * {shopname, shopkey, goods[{id, shipkey, ismall, data}], <shipkey>: highest express fee of that shipping}.
     */
    static Obj list(Req q) {
        Obj u = q.user();
        if (u == null) return q.needLogin();
        String type = q.s("shopType").isEmpty() ? "0" : q.s("shopType");
        Map<String, Obj> shops = new LinkedHashMap<>();
        for (Obj line : q.st.cart) {
            if (!line.s("uid").equals(u.s("uid")) || !line.s("shopType").equals(type)) continue;
            Obj g = q.st.goods(line.s("num_iid"));
            String name = g == null ? "Other sellers" : g.s("nick");
            Obj shop = shops.get(name);
            if (shop == null) shops.put(name, shop = Json.obj("shopname", name, "shopkey", "shop" + (shops.size() + 1), "goods", new ArrayList<Obj>()));
            Obj data = line.obj("data").copy().with("id", line.s("id"));
            String shipkey = "express" + data.s("shipping");
            shop.<Obj>list("goods").add(Json.obj("id", line.s("id"), "shipkey", shipkey, "ismall", line.s("ismall"), "data", data));
            if (shop.d(shipkey) <= data.d("express")) shop.put(shipkey, data.s("express").isEmpty() ? "0" : data.s("express"));
        }
        return q.ok("130101000", "Success", Json.obj("cartlist", new ArrayList<>(shops.values())));
    }
}
