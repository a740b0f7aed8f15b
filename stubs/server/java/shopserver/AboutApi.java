package shopserver;

import shopserver.Json.Obj;

/** The app's version check: the newest version and its notes come from the seed's settings. */
final class AboutApi {

    static void register(Router r, Store s) {
        r.on("/v1/about/about/check-version", q -> {
            Obj set = q.st.settings;
            return q.ok("100101000", "Success", Json.obj("version", set.s("appVersion"), "update", "1".equals(set.s("forceUpdate")),
                    "updateurl", q.base + "download/sgshop-" + set.s("appVersion") + ".apk", "msg", set.s("appNotesTitle"),
                    "updateinfo", set.list("appNotes")));
        });
        // The package file: the app checks its signature before installing, so plain bytes are refused there.
        r.on("/download/", q -> new Router.Raw(200, "application/vnd.android.package-archive", q.st.placeholder));
    }
}
