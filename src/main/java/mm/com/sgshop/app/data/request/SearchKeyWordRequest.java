/*
 * Builds search requests and passes each one to RequestManager.httpRequestAsync with the caller's
 * callback and request id. Keyword suggestions go to an external host, while share-string lookups
 * go to the app server. Both methods first fill the map with RequestParams.addRequestParams and
 * then add their own keys.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class SearchKeyWordRequest {


    public static void requestSearchKeyWord(Context context, IRequestCallback func, String query, String shopping, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("q", query);
        map.put("code", shopping);
        // This host is hardcoded rather than built from SGConstants.urls.SERVER_URL, so changing
        // the server base address does not affect this call.
        String url ="https://suggest.taobao.com/sug";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false,func, requestId);
    }


    public static void requestTaoKouLingKeyOrUrl(Context context,IRequestCallback fuc,String searchKey,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("searchKey", searchKey);
        String url = SGConstants.urls.SERVER_URL + "/v1/taobao/goods/taobao-sharestr";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false,fuc, requestId);
    }

}
