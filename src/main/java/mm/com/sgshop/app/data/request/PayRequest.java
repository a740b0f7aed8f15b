/*
 * Builds payment and order-settlement requests and queues each one through
 * RequestManager.httpRequestAsync with the same trailing arguments 101, "" and false. The calls
 * differ only in the endpoint under /v1/pay/pay and the fields they add. Each call makes a fresh
 * map, adds the shared parameters first and its own fields after, so an explicit field replaces a
 * shared one with the same key. Nothing is stored or checked locally, and results reach the caller
 * only through the callback, with identify passed along.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class PayRequest {

    public static void requestDgouPayOrders(Context context, IRequestCallback callback, String ids, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        // The ids string is sent as one value. Any joining of several order ids is left to the
        // caller.
        params.put("ids", ids);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/order", params,
                101, "", false, callback, identify);
    }

    public static void payCheckPayPwd(Context context, IRequestCallback callback, String password, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        // Sends the payment password as given, with no local check, under the key password.
        params.put("password", password);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/check-password", params, 101,
                "", false, callback, identify);
    }

    public static void requestBalancePay(Context context, IRequestCallback callback, String type, String ids, int identify) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("type", type);
        // Type and ids are sent together to the balance endpoint, with both values unchanged.
        params.put("ids", ids);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/balance", params, 101,
                "", false, callback, identify);
    }

    public static void requestDgouProblemPay(Context context, IRequestCallback callback, String orderid, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        // Same orderid key as requestZgouProblemPay, but posted to /problem instead of
        // /self-express.
        params.put("orderid", orderid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/problem", params, 101, "", false, callback, identify);
    }

    public static void requestZgouProblemPay(Context context, IRequestCallback callback, String orderid, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/self-express", params, 101, "", false, callback, identify);
    }

    public static void requestDgouDeliveryPay(Context context, IRequestCallback callback, String deliveryid, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        // Uses the deliveryid key, as requestZgouDeliveryPay does, but on /delivery instead of
        // /zdelivery.
        params.put("deliveryid", deliveryid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/delivery", params, 101, "", false, callback, identify);
    }

    public static void requestZgouDeliveryPay(Context context, IRequestCallback callback, String deliveryid, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        params.put("deliveryid", deliveryid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/zdelivery", params, 101, "", false, callback, identify);
    }

    public static void requestMallPendingOrder(Context context, IRequestCallback callback, String id, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        // The single id argument goes out under the plural key ids, the same key used by
        // requestDgouPayOrders and requestBalancePay.
        params.put("ids", id);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/mall-order", params, 101, "", false, callback, identify);
    }

    /**
     * All four payment choices are strings, so flags such as usebalance are sent in whatever
     * textual form the caller uses.
     */
    public static void requestPayOnline(Context context, IRequestCallback callback, String onlineselection, String usebalance, String paymodel, String ids, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        params.put("onlineselection", onlineselection);
        params.put("usebalance", usebalance);
        params.put("paymodel", paymodel);
        params.put("ids", ids);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/pay-online", params, 101, "", false, callback, identify);
    }

    /**
     * The argument order differs from most of this class: context, then six data fields, then
     * callback and identify. Positional calls must follow this signature, and sign and signtype
     * are forwarded without any check here.
     */
    public static void requestKBZPayResult(Context context, String uid, String paymenttype, String orderinfo, String signtype, String sign, String sn, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        params.put("uid", uid);
        params.put("paymenttype", paymenttype);
        params.put("orderinfo", orderinfo);
        params.put("signtype", signtype);
        params.put("sign", sign);
        params.put("sn", sn);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/check-kbz-order", params, 101, "", false, callback, identify);
    }

    public static void requestLocalMarketPayInfo(Context context, String deliveryid, IRequestCallback callback, int identify) {
        Map<String, String> params = new HashMap<>();
        RequestParams.addRequestParams(context, params);
        // The key is camel-case deliveryId, unlike the deliveryid used by the two delivery-payment
        // calls. Map keys are case-sensitive, so these are different keys.
        params.put("deliveryId", deliveryid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/pay/pay/market", params, 101, "", false, callback, identify);
    }

}
