/*
 * Covers the local market flow: listing markets and goods, adding to the cart, checking and
 * submitting an order, then listing, viewing, cancelling, reviewing and confirming deliveries.
 * Every method builds a new map, adds the shared RequestParams fields first, then its own keys. It
 * then posts to a marketplace path under the server base URL through
 * RequestManager.httpRequestAsync. The class keeps no state, so ids such as gid, ids and
 * deliveryid that link the steps must be supplied by the caller on each call.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

/**
 * 本地市场
 */
public class LocalMarketRequest {
    /**
     * 获取本地市场
     */
    public static void requestMarket(Context context,int page,int rows,String keyword, IRequestCallback iRequestCallback,int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // page and rows arrive as ints and are turned into strings with String.valueOf; for
        // example, page 2 and rows 20 are sent as "2" and "20". The other methods here take their
        // values already as strings.
        parameters.put("page" , String.valueOf(page));
        parameters.put("rows" , String.valueOf(rows));
        parameters.put("keyword" , keyword);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/list/view", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 获取本地市场商品信息
     */
    public static void requestLocalMarketGoodsDetail(Context context,String gid,IRequestCallback iRequestCallback,int mRequestCode ){
        // Sends the goods id gid with the shared fields and passes 100, as requestMarket does; the
        // cart, order and delivery calls below all pass 101.
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("gid" , gid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/details/goods", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**添加购物车
     */
    public static void addCart(Context context,String gid,String number,String skuid,String remark,String cartid, IRequestCallback iRequestCallback,int mRequestCode ) {
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // Each of the five keys is put even when its value is null; nothing here checks the
        // values.
        parameters.put("gid" , gid);
        parameters.put("number" , number);
        parameters.put("skuid" , skuid);
        parameters.put("remark" , remark);
        parameters.put("cartid" , cartid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/cart/add", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 下单验证
     */
    public static void requestLocalMarketDistributionOrder(Context context, String ids,String addressid, IRequestCallback iRequestCallback, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // The key here is addressid, while submitOrder uses addressId. Map keys are
        // case-sensitive, so each must stay exactly as written. ids is sent under the same key in
        // both calls.
        parameters.put("ids", ids);
        parameters.put("addressid", addressid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/cart/check", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 提交订单
     */
    public static void submitOrder(Context context, String ids,String deliveryType,String addressId, IRequestCallback iRequestCallback, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("ids", ids);
        parameters.put("deliveryType", deliveryType);
        parameters.put("addressId", addressId);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/cart/submit", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * marketMenu
     */
    public static void localMarketMenu(Context context, IRequestCallback iRequestCallback, int mRequestCode){
        HashMap parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // No keys beyond the shared fields are sent.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/list/delivery-menu", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 订单列表
     */
    public static void orderList(Context context, String type,String page, IRequestCallback iRequestCallback, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("type", type);
        // rows is fixed at the string "20", so every call sends rows 20, unlike requestMarket,
        // where the caller chooses rows. page is whatever string the caller passes.
        parameters.put("rows", "20");
        parameters.put("page", page);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/list/delivery", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 订单详情
     */
    public static void localMarketInvoice(Context context, String deliveryid, IRequestCallback iRequestCallback, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("deliveryid", deliveryid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/details/invoice", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 订单取消
     */
    public static void orderCancel(Context context, String deliveryid, IRequestCallback iRequestCallback, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // This uses the same single deliveryid key as the invoice and confirm calls; only the path
        // differs.
        parameters.put("deliveryid", deliveryid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/details/cancel", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 评论
     */
    public static void orderReview(Context context, IRequestCallback iRequestCallback,String deliveryid,String content,String content2,String cs,String gi,String ts, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // The review sends deliveryid plus five free strings (content, content2, cs, gi and ts),
        // all passed through unchecked.
        parameters.put("deliveryid", deliveryid);
        parameters.put("content", content);
        parameters.put("content2", content2);
        parameters.put("cs", cs);
        parameters.put("gi", gi);
        parameters.put("ts", ts);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/details/review", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 确认完成
     */
    public static void orderConfirm(Context context, String deliveryid, IRequestCallback iRequestCallback, int mRequestCode){
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // Confirm sends only deliveryid along with the shared fields.
        parameters.put("deliveryid",deliveryid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/details/confirm", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
}
