/*
 * Sends account requests: a domain check, login, registration check and creation, password reset,
 * an about page, and Facebook login, bind and register. None of these methods call
 * RequestParams.addRequestParams; each fills its own map and passes it to
 * RequestManager.httpRequestAsync. Several add mobiletype "1" and a channelid. requestLogin and
 * requestFbLogin take the channelid they send from PreferencesUtils under the key jiguang_id,
 * while the other methods send the caller's value.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class LoginRequest {
    /**
     * Uses a fixed absolute address rather than SGConstants.urls.SERVER_URL and sends an empty
     * map.
     */
    public static void requestApi(Context context, IRequestCallback iRequestCallback,int mRequestCode){
        HashMap parameters=new HashMap<>();
        RequestManager.httpRequestAsync(context, "https://api.shop-host.example/v1/check/domain", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 登陆
     * @param iRequestCallback
     * @param username
     * @param password
     */
    public static void requestLogin(Context context,IRequestCallback iRequestCallback,String username,String password,int mRequestCode){
        Map parameters=new HashMap<>();
        parameters.put("username",username);
        parameters.put("password",password);
        // channelid is whatever PreferencesUtils returns for the key jiguang_id, not a caller
        // argument.
        parameters.put("channelid", PreferencesUtils.getString(context, "jiguang_id"));
        // mobiletype is sent as the constant string "1", as in the register and Facebook login and
        // bind calls.
        parameters.put("mobiletype","1");
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/login/login", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 注册
     * @param iRequestCallback
     * @param checkname
     */
    public static void requestPutAccount(Context context,IRequestCallback iRequestCallback,String checkname,int mRequestCode){
        Map parameters = new HashMap<>();
        // Only the candidate name is sent, under checkname; requestFbRegister posts a fuller map
        // to this same path.
        parameters.put("checkname",checkname);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/register/check-user", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * Creates the account; password and repassword are both forwarded as given, so any match
     * between them is not checked here.
     */
    public static void requestPutSubmit(Context context,IRequestCallback iRequestCallback,String username,String password,String repassword,String email,String phone,String channelid,int mRequestCode){
        Map parameters = new HashMap<>();
        parameters.put("username",username);
        parameters.put("password",password);
        parameters.put("repassword",repassword);
        parameters.put("email",email);
        parameters.put("phone",phone);
        parameters.put("channelid",channelid);
        parameters.put("mobiletype","1");
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/register/create", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 设置新密码
     * @param iRequestCallback
     * @param password
     * @param uid
     */
    public static void requestNewpassSubmit(Context context,IRequestCallback iRequestCallback,String password,String uid,String channelid,int mRequestCode){
        Map parameters = new HashMap<>();
        // The reset is keyed by uid, with no old password in the map.
        parameters.put("uid",uid);
        parameters.put("password",password);
        parameters.put("channelid",channelid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/resetpwd/reset", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * Sends an empty map to the about page path and passes 100 rather than 101.
     */
    public static void requestTeams(Context context, IRequestCallback iRequestCallback, int mRequestCode){
        HashMap parameters = new HashMap<>();
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/about", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 验证手机号或者邮箱
     * @param iRequestCallback
     * @param name
     * @param channelid
     */
    public static void requestVerifPhoneMail(Context context,IRequestCallback iRequestCallback,String name,String channelid,int mRequestCode){
        Map parameters = new HashMap<>();
        // The phone number or email goes in the single key name; nothing here tells the two apart.
        parameters.put("name",name);
        parameters.put("channelid",channelid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/resetpwd/send", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * Facebook 登录，检查是否已绑定
     * @param iRequestCallback
     * @param fbid
     * @param fbinfo
     * @param channelid
     */
    public static void requestFbLogin(Context context,IRequestCallback iRequestCallback,String fbid,String fbinfo,String channelid,int mRequestCode){
        Map parameters = new HashMap<>();
        // fbid and fbinfo are sent as the caller's strings; fbinfo is not parsed here.
        parameters.put("fbid",fbid);
        parameters.put("fbinfo",fbinfo);
        // channelid comes from PreferencesUtils under jiguang_id, as in requestLogin.
        parameters.put("channelid",PreferencesUtils.getString(context, "jiguang_id"));
        parameters.put("mobiletype","1");
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/login/checkfbbind", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 绑定 Facebook 账号
     * @param iRequestCallback
     * @param username
     * @param password
     * @param fbid
     * @param fbinfo
     * @param channelid
     */
    public static void requestFbBind(Context context,IRequestCallback iRequestCallback,String username,String password,String fbid,String fbinfo,String channelid,int mRequestCode){
        Map parameters = new HashMap<>();
        // Binding sends the account's username and password together with fbid and fbinfo in one
        // request.
        parameters.put("username",username);
        parameters.put("password",password);
        parameters.put("fbid",fbid);
        parameters.put("fbinfo",fbinfo);
        parameters.put("channelid",channelid);
        parameters.put("mobiletype","1");
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/login/fbbind", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * Facebook 注册
     * @param iRequestCallback
     * @param username
     * @param password
     * @param fbid
     * @param fbinfo
     * @param channelid
     */
    public static void requestFbRegister(Context context, IRequestCallback iRequestCallback, String username, String password, String repassword, String email, String fbid, String fbinfo, String channelid, int mRequestCode){
        // Puts the account fields along with fbid and fbinfo; unlike requestFbBind, no mobiletype
        // key is added.
        Map parameters = new HashMap<>();
        parameters.put("username",username);
        parameters.put("password",password);
        parameters.put("repassword",repassword);
        parameters.put("email",email);
        parameters.put("fbid",fbid);
        parameters.put("fbinfo",fbinfo);
        parameters.put("channelid",channelid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/register/check-user", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

}
