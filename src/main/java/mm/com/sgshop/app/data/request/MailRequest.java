/*
 * Manages the member's delivery addresses: listing, creating, editing and deleting them, plus
 * fetching an area list. Each method creates a map, adds the shared RequestParams fields, then its
 * own keys. It then posts to an address path under the server base URL via
 * RequestManager.httpRequestAsync. Create and edit send the same set of keys, and edit adds adid
 * to pick the record; delete sends both adid and uid.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class MailRequest {
    /**
     * 获取地址列表
     * @param iRequestCallback
     */
    public static void RequestAllInformation(Context context, IRequestCallback iRequestCallback,int mRequestCode){
        // The list call adds nothing beyond the shared fields.
        HashMap parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/list", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 新增地址
     * @param iRequestCallback
     */
    public static void CreateMailInformation(Context context, IRequestCallback iRequestCallback,
                                             String uid, String firstName, String lastName,
                                             String mail, String phone,
                                             String areaId,String areaName,
                                             String city,String other,String region,
                                             String switchOne,int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // Several server keys differ from the argument names: areaId goes to cityid, areaName to
        // city, city to address1, other to address2, and switchOne to choose.
        parameters.put("uid", uid);
        parameters.put("firstname", firstName);
        parameters.put("lastname", lastName);
        parameters.put("phone1", mail);
        parameters.put("phone", phone);
        parameters.put("cityid", areaId);
        parameters.put("city", areaName);
        parameters.put("address1", city);
        parameters.put("address2", other);
        parameters.put("region", region);
        // choose carries the caller's switchOne string unchanged; no conversion to a flag happens
        // here.
        parameters.put("choose", switchOne);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/create", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 修改地址
     * @param iRequestCallback
     */
    public static void updateMailInformation(Context context, IRequestCallback iRequestCallback,
                                             String adid, String uid,
                                             String firstName, String lastName,
                                             String other, String phone,
                                             String areaId, String areaName,
                                             String city, String mail, String region,
                                             String switchOne,int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // adid selects the address to change; the remaining keys match those of
        // CreateMailInformation.
        parameters.put("adid", adid);
        parameters.put("uid", uid);
        parameters.put("firstname", firstName);
        parameters.put("lastname", lastName);
        parameters.put("phone1", other);
        parameters.put("phone", phone);
        parameters.put("cityid", areaId);
        parameters.put("city", areaName);
        parameters.put("address1", city);
        parameters.put("address2", mail);
        parameters.put("region", region);
        parameters.put("choose", switchOne);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/edit", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 删除地址
     * @param iRequestCallback
     * @param adid
     * @param uid
     */
    public static void deleteMemberMail(Context context, IRequestCallback iRequestCallback, String adid, String uid,int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // Both adid and uid are sent to identify the address to remove.
        parameters.put("adid", adid);
        parameters.put("uid", uid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/del", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 获取缅甸地址区域列表
     * @param iRequestCallback
     */
    public static void requestMMaddressArea(Context context, IRequestCallback iRequestCallback,int mRequestCode){
        HashMap parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // Passes 100 where the other address calls in this class pass 101, and adds no
        // area-specific keys.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/area", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
}
