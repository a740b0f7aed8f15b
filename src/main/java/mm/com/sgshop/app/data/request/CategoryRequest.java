/*
 * Requests category data and category goods listings from the server. Each method fills a new map
 * without the shared RequestParams fields and passes it with the base URL to
 * RequestManager.httpRequestAsync. The two requestCategory overloads choose between the v1 and v2
 * categories paths depending on whether a type string is given.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class CategoryRequest {
    /**
     * Log tag used only by the debug line in requestCategoryGoods.
     */
    private static final String TAG="tag";

    /**
     * 获取分类信息
     */
    public static void requestCategory(Context context,IRequestCallback iRequestCallback,int mRequestCode){
        // Empty map, so the v1 category call sends no parameters at all.
        Map parameters = new HashMap<>();
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/home/home/categories",parameters, 100, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 获取分类商品
     */
    public static void requestCategoryGoods(Context context, String searchKey, String typeID, String is_tmall, String startPrice, String endPrice, String soft,
                                            String typeId2,String mPage, IRequestCallback iRequestCallback, int mRequestCode) {
        Map parameters = new HashMap<>();
        // Keys keep the server's spelling, such as StartPrice and EndPrice with capitals. Null
        // arguments go into the HashMap as null values rather than being left out.
        parameters.put("searchKey" , searchKey);
        parameters.put("typeid" , typeID);
        parameters.put("is_tmall" , is_tmall);
        parameters.put("StartPrice" , startPrice);
        parameters.put("EndPrice" , endPrice);
        parameters.put("sort" , soft);
        parameters.put("page" , mPage);
        // Writes the type id to the error log on every call, before the request goes out.
        Log.e(TAG, "requestCategoryGoods: " + typeID );
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/class-goods", parameters, 100, "", false, iRequestCallback, mRequestCode);
   }

    /**
     * 获取图片分类信息
     */
    public static void requestCategory(Context context, IRequestCallback iRequestCallback,String type,int mRequestCode) {
        Map parameters = new HashMap<>();
        parameters.put("time" , type);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v2/home/home/categories", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
}
