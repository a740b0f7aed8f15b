/*
 * Queues one goods-list search with a keyword, page, flag, price range and sort order, using the
 * same map-then-RequestManager pattern as the other request classes. It is the only request class
 * shown that passes "utf-8" in the string slot where the others pass an empty string.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class SearchCatalogueRequest {

    /**
     * Every argument is a string sent exactly as given. StartPrice and EndPrice keep their
     * capitalised keys, and a null argument becomes a null map value.
     */
    public static void requestSearchCatalogue(Context context, IRequestCallback callback, String searchKey, String page,
                                              String is_tmall, String StartPrice, String EndPrice, String order, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("searchKey", searchKey);
        params.put("page", page);
        params.put("is_tmall", is_tmall);
        params.put("StartPrice", StartPrice);
        params.put("EndPrice", EndPrice);
        // The order argument is sent under the key sort, not order.
        params.put("sort", order);


        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/goods-list",
                params, 100, "utf-8", false, callback, identify);
    }
}
