/*
 * Builds the parameter maps for member-account HTTP calls and hands each one to RequestManager,
 * which runs it asynchronously and reports back through the supplied callback. Nearly every method
 * follows the same order: create a new map, add the shared parameters with
 * RequestParams.addRequestParams, put the call's own fields, then append an endpoint path to
 * SGConstants.urls.SERVER_URL. No state is kept between calls, so the methods can be called in any
 * order and any number of times. None of them validates its arguments before sending, and the int
 * identify is passed through to RequestManager unchanged.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * All members are static and return as soon as the request is handed off, so results can reach the
 * caller only through the callback. The numeric third argument to httpRequestAsync is chosen per
 * endpoint: both delete calls pass 102, and every other call passes 100 or 101.
 */
public class MemberRequest {

    /**
     * One of only two methods here that skip addRequestParams, so the version check sends system
     * and version and nothing else.
     */
    public static void checkVersion(Context context, IRequestCallback callback, String system, String version, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("system", system);
        params.put("version", version);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/about/about/check-version", params,
                100, "", false, callback, identify);
    }

    public static void RequestMemberInfo(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends only the shared parameters, with no fields of its own, and passes 101 even though
        // this is a read.
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/info", params,
                101, "", false, callback, identify);
    }

    public static void RequestMyFavourite(Context context, IRequestCallback callback, String page, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The page is a string, so the caller formats the number itself. Because it is put after
        // addRequestParams, it would replace a shared parameter with the same key, and the same
        // holds for every field put after the shared ones in this class.
        params.put("page", page);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/favourite/view", params,
                100, "", false, callback, identify);
    }

    public static void RequestDeleteFavourite(Context context, IRequestCallback callback, String fid, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The favourite is identified only by fid. The request is passed with 102, the same value
        // deleteEmail uses.
        params.put("fid", fid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/favourite/delete", params,
                102, "", false, callback, identify);
    }

    public static void RequestDailyUrl(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        // Sends only the shared parameters to the /v1/h5/web group, as requestPointsUrl,
        // requestHistoryUrl and requestAboutUsUrl also do.
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/daily", params,
                100, "", false, callback, identify);
    }

    /**
     * Takes a complete URL instead of a path under SERVER_URL, so the caller supplies the whole
     * address. It is also the only method in this class that passes true in the boolean slot where
     * every other call passes false.
     */
    public static void requestDailyHtmlText(Context context, IRequestCallback callBack, String url, int identify) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        RequestManager.httpRequestAsync(context, url, params, 101,
                "", true, callBack, identify);
    }

    public static void requestPointsUrl(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/coupons", params,
                100, "", false, callback, identify);
    }

    public static void requestHistoryUrl(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/account", params,
                100, "", false, callback, identify);
    }

    public static void requestBankList(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        // Reads the bank list with only the shared parameters; requestWithDraw takes a bankindex
        // from the caller.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/account/banklist", params,
                100, "", false, callback, identify);
    }

    /**
     * All four withdrawal fields are strings sent exactly as given, for example an amount of
     * "5000" stays "5000". No parsing, range check or empty check happens here.
     */
    public static void requestWithDraw(Context context, IRequestCallback callback,
                                       String amount, String bankaccount, String bankindex, String realname, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("amount", amount);
        params.put("bankaccount", bankaccount);
        params.put("bankindex", bankindex);
        params.put("realname", realname);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/account/withdrawal", params,
                101, "", false, callback, identify);
    }

    public static void requestMemberProfile(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/profile", params,
                101, "", false, callback, identify);
    }

    /**
     * Uses RequestManager.PostFile instead of httpRequestAsync and passes the file together with
     * the name "imgtitle" alongside the shared parameters. In this call identify comes before
     * callback, the reverse of the httpRequestAsync order.
     */
    public static void requestProfileHead(Context context, IRequestCallback callback, File file, int identify) {
        HashMap<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        RequestManager.PostFile(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/upload-portrait", params,
                file, "imgtitle", false, identify, callback);
    }

    public static void requestSettingBirthday(Context context, IRequestCallback callback, String brithday, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The date is sent under the key dateofbirth, in whatever format the caller wrote it.
        params.put("dateofbirth", brithday);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/save-birthday", params,
                101, "", false, callback, identify);
    }

    public static void requestSettingSalary(Context context, IRequestCallback callback, String salarfyndex, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The key salarfyndex matches the parameter name exactly, and map keys are case- and
        // spelling-sensitive.
        params.put("salarfyndex", salarfyndex);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/save-salary", params,
                101, "", false, callback, identify);
    }

    public static void requestSettingRealName(Context context, IRequestCallback callback, String realname, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("realname", realname);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/save-realname", params,
                101, "", false, callback, identify);
    }

    public static void requestSettingGender(Context context, IRequestCallback callback, String gender, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The gender value is sent as the caller's string. No mapping to codes happens here.
        params.put("gender", gender);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/save-gender", params,
                101, "", false, callback, identify);
    }

    public static void requestSettingOccup(Context context, IRequestCallback callback, String profession, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The argument named profession goes out under the same key, although the method name uses
        // Occup.
        params.put("profession", profession);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/save-profession", params,
                101, "", false, callback, identify);
    }

    public static void requestSettingShipType(Context context, IRequestCallback callback, String shipindex, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The shipping choice is sent as an index string under shipindex.
        params.put("shipindex", shipindex);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/baseinfo/save-ship", params,
                101, "", false, callback, identify);
    }

    public static void requestNotifiSetting(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        // Reads reminder settings with code 100. sendNotifiEdit writes one entry back through
        // /remind/edit.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/remind/view", params,
                100, "", false, callback, identify);
    }

    public static void sendNotifiEdit(Context context, IRequestCallback callback, String eid, String type, String value, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("eid", eid);
        params.put("type", type);
        // Three strings identify and change one setting: eid, type and value. All three are sent
        // together, and a null one becomes a null map value because HashMap allows nulls.
        params.put("value", value);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/remind/edit", params,
                101, "", false, callback, identify);
    }

    public static void sendValidateNumber(Context context, IRequestCallback callback, String name, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("name", name);
        // The uid comes from preferences, not from an argument, and when none is stored the
        // default "" is sent. Being put last, it replaces any uid that the shared parameters
        // carry.
        params.put("uid", PreferencesUtils.getString(context, "uid",""));

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/register/sendcode", params,
                101, "", false, callback, identify);
    }

    public static void sendOriginalNumber(Context context, IRequestCallback callback, String email, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // Calls the same check-user endpoint as checkNumberOrEmailIsUsed, but sends the value
        // under the key email instead of checkname.
        params.put("email", email);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/register/check-user", params,
                101, "", false, callback, identify);
    }

    public static void createAddEmail(Context context, IRequestCallback callback, String email, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // Adds one address under email. The returned eid used by the other email calls is not
        // handled here.
        params.put("email", email);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/email/create", params,
                101, "", false, callback, identify);
    }

    public static void validateAddEmail(Context context, IRequestCallback callback, String eid, String uid, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("eid", eid);
        // The uid here is the caller's argument, not the stored preference, and it replaces any
        // shared uid with the same key.
        params.put("uid", uid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/email/pass", params,
                101, "", false, callback, identify);
    }

    public static void requestAddressToadress(Context context, IRequestCallback callback, String postalcode, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        // The other method that skips addRequestParams, so only postalcode is sent with this
        // lookup.
        params.put("postalcode", postalcode);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/address/toaddress", params,
                101, "", false, callback, identify);
    }

    public static void createNewPhoneNumber(Context context, IRequestCallback callback, String phone, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // Sends the new phone number as given, with no format check.
        params.put("phone", phone);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/setting/new-phone", params,
                101, "", false, callback, identify);
    }

    public static void checkNumberOrEmailIsUsed(Context context, IRequestCallback callback, String validate, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // The argument named validate goes out under the key checkname.
        params.put("checkname", validate);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/register/check-user", params,
                101, "", false, callback, identify);
    }

    public static void setNewPassword(Context context, IRequestCallback callback, String password, String password1, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("password", password);
        // Both password fields are sent as given, and this method does not compare them with each
        // other.
        params.put("password1", password1);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/setting/new-password", params,
                101, "", false, callback, identify);
    }

    public static void setNewPaymentPassword(Context context, IRequestCallback callback, String password, String password1, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("password", password);
        params.put("password1", password1);

        // Same field names as setNewPassword, but sent to the new-paypassword endpoint.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/setting/new-paypassword", params,
                101, "", false, callback, identify);
    }

    public static void requestEmailList(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        // Lists emails with code 100. The change and delete calls below then act on one eid from
        // it.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/email/view", params,
                100, "", false, callback, identify);
    }

    public static void requestAboutUsUrl(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/about", params,
                100, "", false, callback, identify);
    }

    public static void requestChangeDefaultEmail(Context context, IRequestCallback callback, String eid, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // Only the eid is sent, so the caller must already hold an id from the email list.
        params.put("eid", eid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/email/change-email", params,
                101, "", false, callback, identify);
    }

    public static void deleteEmail(Context context, IRequestCallback callback, String eid, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("eid", eid);

        // Deletes by eid and passes 102, the same value RequestDeleteFavourite uses.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/email/delete", params,
                102, "", false, callback, identify);
    }

    public static void requestCreditcard(Context context, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);

        // Takes no status, unlike requestCreditcardInfo, which posts a status to bind-creditcard.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/setting/creditcardinfo", params,
                101, "", false, callback, identify);
    }

    public static void requestCreditcardInfo(Context context, IRequestCallback callback, String status, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("status", status);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/setting/bind-creditcard", params,
                101, "", false, callback, identify);
    }

    public static void requestWebNoticeNews(Context context, IRequestCallback callback, String page, String rows, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("page", page);
        // Page and row count are both strings, so "1" and "20" are sent exactly as given.
        params.put("rows", rows);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/news", params,
                100, "", false, callback, identify);
    }

    // v2
    public static void updatePassword(Context context, IRequestCallback callback, String uid, String pass, String newpass, int identify) {
        // Here the user id and current password travel explicitly as uid and pass, and are put
        // after the shared parameters so they win over any same-named shared keys.
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("uid", uid);
        params.put("pass", pass);
        params.put("newpass", newpass);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v2/member/setting/password", params,
                101, "", false, callback, identify);
    }

    public static void updateContactPhone(Context context, IRequestCallback callback, String uid, String pass, String phone, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("uid", uid);
        params.put("pass", pass);
        // Sends the new phone together with the current password, unlike createNewPhoneNumber,
        // which sends only phone.
        params.put("phone", phone);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v2/member/setting/phone", params,
                101, "", false, callback, identify);
    }
}
