package shopserver;

import java.util.List;

import shopserver.Json.Obj;

/**
 * Images and web pages: every /img/... answers the placeholder PNG (or a photo uploaded for
 * photo search under /img/upload/name); /web/... and /item.htm are small HTML pages built from
 * the store; h5 calls answer data.url relative to baseUrl.
 */
final class WebApi {

    static void register(Router r, Store s) {
        r.on("/img/", q -> {
            byte[] up = q.path.startsWith("/img/upload/") ? q.st.uploads.get(last(q)) : null;
            return up != null ? new Router.Raw(200, "image/jpeg", up) : Router.png(q.st.placeholder);
        });
        h5(r, "mallfaq");
        r.on("/web/mallfaq", q -> page("FAQ", "<p>" + esc(q.st.settings.s("faq")) + "</p>"));
        r.on("/web/banner/", q -> promo(q, q.st.banners, false));
        r.on("/web/poster/", q -> promo(q, q.st.posters, true));
        r.on("/web/market/", q -> {
            Obj g = Store.find(q.st.market, "gid", last(q));
            return g == null ? notFound() : page(g.s("name"), "<img src=\"" + q.img(g.s("img")) + "\"/><p>" + esc(g.s("desc")) + "</p>");
        });
        r.on("/item.htm", q -> {
            Obj g = q.st.goods(q.s("id"));
            return g == null ? notFound() : page(g.s("title_en"), "<img src=\"" + q.img("goods/" + g.s("id") + ".png") + "\"/><p>"
                    + esc(g.s("title")) + "</p><p>Ks " + g.s("price") + " - " + esc(g.s("nick")) + "</p>");
        });
    }

    /** A banner or poster page listing its goods; poster links call the app's GoodsDetail bridge handler. */
    static Object promo(Req q, List<Obj> list, boolean bridge) {
        Obj p = Store.find(list, "id", last(q));
        if (p == null) return notFound();
        StringBuilder sb = new StringBuilder("<img src=\"" + q.img(p.s("img")) + "\"/><ul>");
        for (Object id : p.list("goods")) {
            Obj g = q.st.goods(String.valueOf(id));
            if (g == null) continue;
            String url = Store.goodsUrl(q, g);
            sb.append("<li><a href=\"").append(bridge ? "#\" onclick=\"WebViewJavascriptBridge.callHandler('GoodsDetail', JSON.stringify({goodsurl: '"
                    + url + "'})); return false;" : url).append("\">").append(esc(g.s("title_en"))).append(" - Ks ").append(g.s("price")).append("</a></li>");
        }
        return page(p.s("title"), sb.append("</ul>").toString());
    }

    /** The h5 calls that answer where each open page is: data.url web/name, relative to baseUrl. */
    static void h5(Router r, String... names) {
        for (String name : names) {
            r.on("/v1/h5/web/" + name, q -> q.ok("190101000", "Success", Json.obj("url", "web/" + name)));
        }
    }

    static Router.Raw page(String title, String body) {
        return Router.html("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><meta name=\"viewport\" content=\"width=device-width\"><title>"
                + esc(title) + "</title></head><body><h3>" + esc(title) + "</h3>" + body + "</body></html>");
    }

    static Router.Raw notFound() {
        Router.Raw p = page("Not found", "<p>This page does not exist.</p>");
        return new Router.Raw(404, p.type, p.body);
    }

    static String last(Req q) {
        return q.path.substring(q.path.lastIndexOf('/') + 1);
    }

    static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }
}
