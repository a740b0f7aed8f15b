/*
 * Sends address lookups for districts, states and cities. Each static method fills a fresh map
 * with the user id and area id, plus the state id for cities, and hands it to
 * RequestManager.httpRequestAsync with the server base URL, the caller's callback and its request
 * code. The class keeps no state, and nothing here enforces an order between the three lookups.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class AddressRequst {
    /**
     * 获取区
     */
    public static void requestDistrict(Context context, IRequestCallback iRequestCallback, String uid,String areaid,int mRequestCode){
        // No RequestParams.addRequestParams call is made here, so the map holds only the values
        // put below.
        Map parameters=new HashMap();
        parameters.put("uid",uid);
        parameters.put("areaid",areaid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/todistrict",parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 获取省
     */
    public static void requestState(Context context, IRequestCallback iRequestCallback, String uid,String areaid,int mRequestCode) {
        Map parameters = new HashMap();
        parameters.put("uid", uid);
        parameters.put("areaid", areaid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/tostates",parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 获取市
     */
    public static void requestCity(Context context, IRequestCallback iRequestCallback, String uid,String areaid,String stateid,int mRequestCode) {
        Map parameters = new HashMap();
        parameters.put("uid", uid);
        parameters.put("areaid", areaid);
        parameters.put("stateid", stateid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/tocitys",parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
}
