/*
 * Sends order-list, temporary-order and mall FAQ requests. Every method starts a new parameter map
 * and lets RequestParams.addRequestParams add the shared fields. It then puts its own keys and
 * passes the map with the server base URL to RequestManager.httpRequestAsync. No state is kept
 * between calls, and the methods return nothing, so any response can only reach the caller through
 * the supplied callback, handed over together with the request code.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class BuyForMeRequest {
    /**
     * 代购单列表
     */
    public static void requestOrderList(Context context, IRequestCallback iRequestCallback,String type,String page,int mRequestCode ) {
        Map parameters = new HashMap<>();
        // Shared fields go in first, so any key put afterwards with the same name replaces the
        // shared value.
        RequestParams.addRequestParams(context,parameters);
        parameters.put("type" , type);
        parameters.put("page" , page);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/view", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 代购单列表
     */
    public static void requestOrderList(Context context, IRequestCallback iRequestCallback,String type,String ismall,String page,int mRequestCode ) {
        // This overload hits the same view endpoint as the one above; the only difference is the
        // extra ismall key, so the server sees ismall only when this overload is used.
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("type" , type);
        parameters.put("ismall" , ismall);
        parameters.put("page" , page);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/view", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 获取临时订单信息
     */
    public static void requestTempOrder(Context context, IRequestCallback iRequestCallback,String temporderid,String ismall,int mRequestCode ) {
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("temporderid" , temporderid);
        parameters.put("ismall" , ismall);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/ordertemp/info", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 自取单列表
     */
    public static void requestDelivery(Context context, IRequestCallback iRequestCallback,String type,String page,int mRequestCode ) {
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("type" , type);
        parameters.put("page" , page);
        // This sends the same keys to the same view endpoint as the shorter requestOrderList
        // overload, so the two differ only in the type value the caller supplies.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/view", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 获取商城常见问题页面地址
     */
    public static void requestMallFaqUrl(Context context, IRequestCallback iRequestCallback,int mRequestCode ) {
        HashMap parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // No keys beyond the shared ones are added, so the request carries only what
        // addRequestParams puts in.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/mallfaq", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
}
