package shopserver;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import shopserver.Json.Obj;

/** Home tab: home page (HomeBean, read with Gson), "you may like" list, news popup, category tree. */
final class HomeApi {
    static final int HOME_ROWS = 6;

    static void register(Router r, Store s) {
        r.on("/v1/home/home", HomeApi::home);
        r.on("/v1/home/home/hot", HomeApi::hot);
        r.on("/v1/home/home/shownews", HomeApi::news);
        r.on("/v2/home/home/categories", HomeApi::categories);
    }

    /** HomeData: page 1 carries banner, bestSellers, categories and theme; every page its new goods. */
    static Obj home(Req q) {
        int page = q.i("page", 1);
        Store st = q.st;
        List<Obj> banner = new ArrayList<>(), best = new ArrayList<>(), cats = new ArrayList<>(), theme = new ArrayList<>(), goods = new ArrayList<>();
        if (page == 1) {
            for (Obj b : st.banners) banner.add(Json.obj("id", b.s("id"), "title", b.s("title"), "imgurl", b.s("img"), "url", "web/banner/" + b.s("id")));
            List<Obj> bySales = sorted(st.goods, "sales");
            for (Obj g : Store.page(bySales, 1, 10)) best.add(homeGoods(q, g));
            for (Obj c : st.children("0")) {
                cats.add(Json.obj("typeid", c.s("typeid"), "imgurl", "cat/" + c.s("typeid") + ".png", "imgtype", "1",
                        "cn_tname", c.s("cn"), "en_tname", c.s("en"), "taobao_cid", c.s("typeid")));
            }
            for (Obj p : st.posters) theme.add(Json.obj("id", p.s("id"), "title", p.s("title"), "img", p.s("img"), "url", "web/poster/" + p.s("id")));
        }
        List<Obj> fresh = new ArrayList<>();
        for (Obj g : st.goods) if (g.s("isNew").equals("1")) fresh.add(g);
        for (Obj g : Store.page(fresh, page, HOME_ROWS)) goods.add(homeGoods(q, g));
        return q.ok("120101000", "Success", Json.obj("banner", banner, "bestSellers", best, "categories", cats,
                "theme", theme, "goods", goods, "info", new ArrayList<Obj>()));
    }

    /** "You may like": all goods by popularity, HOME_ROWS a page, in data.info. */
    static Obj hot(Req q) {
        List<Obj> info = new ArrayList<>();
        for (Obj g : Store.page(sorted(q.st.goods, "hot"), q.i("page", 1), HOME_ROWS)) {
            info.add(Json.obj("hid", g.s("id"), "pid", g.s("id"), "tid", g.s("typeid"), "img", q.img("goods/" + g.s("id") + ".png"),
                    "name", g.s("title_en"), "price", g.s("price"), "shopname", g.s("nick"), "number", g.s("sales"),
                    "url", Store.goodsUrl(q, g)));
        }
        return q.ok("120102000", "Success", Json.obj("banner", new ArrayList<Obj>(), "bestSellers", new ArrayList<Obj>(),
                "categories", new ArrayList<Obj>(), "theme", new ArrayList<Obj>(), "goods", new ArrayList<Obj>(), "info", info));
    }

    /** 110103000 with the newest news item when one is newer than newsid, else 110104000 and no data. */
    static Obj news(Req q) {
        Obj newest = null;
        for (Obj n : q.st.news) if (newest == null || n.i("id") > newest.i("id")) newest = n;
        if (newest == null || newest.i("id") <= q.i("newsid", 0)) return q.ok("110104000", "No new notice", "");
        return q.ok("110103000", newest.s("name"), Json.obj("id", newest.s("id"), "name", newest.s("name"),
                "imgLocation", newest.s("img"), "time", newest.s("time")));
    }

    /** Category tree (data.list, data.cachetime); an empty list when the app's copy is current. */
    static Obj categories(Req q) {
        String time = q.st.settings.s("catTime");
        List<Obj> list = new ArrayList<>();
        if (!time.equals(q.s("time"))) list = tree(q, "0");
        return q.ok("120103000", "Success", Json.obj("list", list, "cachetime", time));
    }

    private static List<Obj> tree(Req q, String parent) {
        List<Obj> l = new ArrayList<>();
        for (Obj c : q.st.children(parent)) {
            l.add(Json.obj("typeid", c.s("typeid"), "tname", c.s("en"), "icon", q.img("cat/" + c.s("typeid") + ".png"), "child", tree(q, c.s("typeid"))));
        }
        return l;
    }

    /** GoodsBean / Top10SellersBean: img relative to imgUrl. */
    static Obj homeGoods(Req q, Obj g) {
        String url = Store.goodsUrl(q, g);
        return Json.obj("goodsid", g.s("id"), "typeid", g.s("typeid"), "cn_gname", g.s("title"), "en_gname", g.s("title_en"),
                "gname", g.s("title_en"), "img", "goods/" + g.s("id") + ".png", "price", g.s("price"), "dprice", g.s("price"),
                "hot", g.s("hot"), "isTaobao", "1", "goodsUrl", url, "url", url);
    }

    /** Copy of list sorted by a numeric field, largest first. */
    static List<Obj> sorted(List<Obj> list, String field) {
        List<Obj> l = new ArrayList<>(list);
        l.sort(Comparator.comparingDouble((Obj o) -> o.d(field)).reversed());
        return l;
    }
}
