/*
 * Queues requests for a paged push-message list and for a single push message. The list call works
 * whether or not a uid is stored: it reads the uid from preferences and, when it is empty, sends
 * uid "0" instead of the shared parameters. Page and refresh are added after either branch.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class PushMessageRequest {

    /**
     * The page is an int and becomes a string by concatenation, for example 3 becomes "3".
     */
    public static void requestPushMessage(Context context, int page, String refresh, IRequestCallback callback, int requestCode) {
        Map<String, String> params = new HashMap<String, String>();
        // getString returns the default "" when no uid is stored, so that case takes this branch.
        // The shared parameters are then left out entirely, and only uid "0", page and refresh are
        // sent.
        if (PreferencesUtils.getString(context, "uid", "").isEmpty() ||
                PreferencesUtils.getString(context, "uid", "").equals("")) {
            params.put("uid", "0");
        } else {
            RequestParams.addRequestParams(context, params);
        }
        params.put("page", "" + page);
        params.put("refresh", refresh);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL +
                "/v1/push/push/list", params, 101, "",
                false, callback, requestCode);
    }

    /**
     * Unlike the list call, this always adds the shared parameters and passes 100 rather than 101.
     */
    public static void requestNotification(Context context, IRequestCallback callback, String pushid, int requestCode) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("pushid", pushid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL +
                "/v1/push/push/view", params, 100, "",
                false, callback, requestCode);
    }
}
