/*
 * Builds and sends the shop's HTTP requests for cart, translation, Buy-For-Me order, parcel,
 * delivery and favourite operations, all as static methods with no shared state. Each method
 * creates a fresh HashMap of form fields and seeds it with RequestParams.addRequestParams;
 * getGoodsDeliveryFee is the one method that skips this step. It then puts the keys for its
 * endpoint and hands the map, the callback and the caller's tag to
 * RequestManager.httpRequestAsync. replyMessage instead uses RequestManager.PostFileListWitTag so
 * it can attach image files. Nothing is returned, so any result reaches the caller only through
 * the IRequestCallback.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;
import android.text.TextUtils;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.android.shopping.activity.BuyForMeColorSizeAlibabaNewActivity;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.utils.PreferencesUtils;

/**
 * The class has no fields and no instance state, so its methods can be called in any order and
 * need no setup call first.
 */
public class ShoppingRequest {


    /**
     * 采购的分享链接转换成链接
     */
    public static void requestGoodsView(Context context, IRequestCallback callback, String searchKey,int tag) {

        Map<String, String> params = new HashMap();
        // Common fields go in first and endpoint keys are put afterwards, so any key put below
        // replaces a same-named value the common step may have set, because HashMap.put
        // overwrites.
        RequestParams.addRequestParams(context, params);
        params.put("searchKey", searchKey);

        // The numeric code and the empty string are passed through to RequestManager unchanged,
        // together with the callback and the tag as given. How they are used is decided there, not
        // in this class.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/info", params,
                101, "", false, callback,tag);

    }

    /**
     * 批量翻译
     */
    public static void requestTranslate(Context context, IRequestCallback callback, List<String> content,int tag) {

        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        StringBuffer sb = new StringBuffer();
        // A null or empty list skips the loop entirely, so content is still sent, as an empty
        // string, rather than being left out.
        if (content != null && content.size() > 0) {
            for (int i = 0; i < content.size(); i++) {
                // The first element is appended bare and each later one gets a leading comma, so
                // ["red","large"] becomes "red,large". A null element is written as the text null,
                // and commas inside an element are not escaped.
                if (i == 0) {
                    sb.append(content.get(i));
                } else {
                    sb.append("," + content.get(i));
                }
            }
        }
        params.put("content", sb.toString());

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/translate", params,
                101, "", false, callback,tag);

    }

    /**
     * 单个翻译
     */

    public static void requestTranslate(Context context, IRequestCallback callback, String content,int tag) {

        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // This uses the same endpoint and key as the list overload, so passing "red,large" here
        // sends exactly what the list form sends for ["red","large"].
        params.put("content", content);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/translate", params,
                101, "", false, callback,tag);

    }
    /**
     * 搜索关键字
     */
    public static void requestSearchKeyWord(Context context, IRequestCallback callback, String q,int tag) {

        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("q", q);

        // This request goes to the public suggestion service rather than SERVER_URL, but it still
        // carries whatever addRequestParams added.
        RequestManager.httpRequestAsync(context, "https://suggest.taobao.com/sug", params,
                100, "", false, callback,tag);

    }


    /**
     * 增加购物车
     */
    public static void addToCart(Context context, IRequestCallback callback, BuyForMeAddToCartBean bean,int tag) {
        // The map is raw, so each bean getter's value goes in as returned, without being converted
        // to String.
        Map datas = new HashMap();
        RequestParams.addRequestParams(context, datas);

        datas.put("cartid", bean.getCartid());
        datas.put("biz", bean.getBiz());
        datas.put("cid", bean.getCid());
        datas.put("num_iid", bean.getNum_iid());
        datas.put("title", bean.getTitle());

        datas.put("color", bean.getColor());
        datas.put("size", bean.getSize());

        // TextUtils.isEmpty is true for both null and a zero-length string, so an item with no
        // translated name falls back to its title. For example, getGoodsName_trans() null with
        // title "Dress" sends goodsName_trans="Dress".
        if(TextUtils.isEmpty(bean.getGoodsName_trans())){
            datas.put("goodsName_trans",bean.getTitle());
        }else {
            datas.put("goodsName_trans", bean.getGoodsName_trans());
        }

        datas.put("pic", bean.getPic());
        datas.put("number", bean.getNumber());
        datas.put("keyPrice", bean.getKeyPrice());
        datas.put("shipping", bean.getShipping());
        datas.put("url", bean.getUrl());
        datas.put("bargain", bean.getBargain());
        datas.put("price", bean.getPrice());

        datas.put("logistics", bean.getLogistics());
        datas.put("express", bean.getExpress());

        datas.put("oColor", bean.getoColor());
        datas.put("oSize", bean.getoSize());
        datas.put("oRemark", bean.getoRemark());
        datas.put("alternative", bean.getAlternative());
        datas.put("remak", bean.getRemak());
        datas.put("sgcarefee", bean.getSgcarefee());

        datas.put("property_key", bean.getProperty_key());

        // source is fixed at "2" for every cart add made through this method, whatever the bean
        // holds.
        datas.put("source", "2");
        datas.put("shopType", bean.getShopType());
        datas.put("goodsid", bean.getGoodsid());

        // instanceof also matches subclasses, so item and minAmount are added only when the
        // Context is that activity or one derived from it. Any other Context, an application
        // context included, leaves both keys out even if the bean has them set.
        if(context instanceof BuyForMeColorSizeAlibabaNewActivity){
            datas.put("item", bean.getItem());
            datas.put("minAmount", bean.getMinAmount());
        }

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/add-goods", datas, 101,
                "", false, callback,tag);
    }



    /**
     * 购物车list
     */
    public static void requestCartList(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart", params, 100,
                "", false, callback,tag);
    }


    /**
     * 购物车list
     */
    public static void requestNewCartList(Context context, IRequestCallback callback,String shopType,int tag) {
        // This targets the same endpoint as requestCartList and differs only by the shopType key.
        // A null shopType is still put, since HashMap accepts null values.
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("shopType", shopType);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart", params, 100,
                "", false, callback,tag);
    }

    /**
     * 购物车修改商品规格
     */
    public static void cartChangeGoods(Context context, IRequestCallback callback,String cartids,String shopType,String shipping,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // cartids arrives already formatted and is not joined here, so the caller must build the
        // comma-separated form that the list-based methods produce.
        params.put("cartids", cartids);
        params.put("shopType", shopType);
        params.put("shipping", shipping);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/change-goods", params,
                101, "", false, callback,tag);
    }


    /**
     * 购物车的单品的详情
     */

    public static void requestCartsDetailInfo(Context context, IRequestCallback callback, String cartid, String shopType,String numIid,
                                              int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // uid is read from preferences under "uid" and defaults to an empty string when nothing is
        // stored, so the request is sent either way. The numIid argument travels under the key
        // numiid.
        params.put("uid", PreferencesUtils.getString(context, "uid", ""));
        params.put("cartid", cartid);
        params.put("shopType",shopType);
        params.put("numiid", numIid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/goodsinfo", params,
                101, "", false, callback,tag);

    }


    /**
     * 提交到物流的商品
     */
    public static void submitCartGoods(Context context, IRequestCallback callback,List<BuyForMeAddToCartBean> list,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        StringBuffer stringBuffer=new StringBuffer();
        // This join puts a trailing comma on every element but the last, which gives the same
        // result as requestTranslate: ids 5, 8, 9 give "5,8,9", and a single bean gives "5". A
        // null or empty list sends cartids as an empty string.
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                if(i==list.size()-1){
                    stringBuffer.append(list.get(i).getId());
                }else{
                    stringBuffer.append(list.get(i).getId()+",");
                }
            }
        }

        params.put("cartids", stringBuffer.toString());
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/submit-goods", params,
                101, "", false, callback,tag);
    }

    /**
     * 提交到物流的商城商品
     */
    public static void submitMallCartGoods(Context context, IRequestCallback callback,List<BuyForMeAddToCartBean> list,
                                           String activeType,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        StringBuffer stringBuffer=new StringBuffer();
        // The join matches submitCartGoods; this method differs only by the extra activeType key
        // and the mall endpoint.
        if(list!=null&&list.size()>0){
            for(int i=0;i<list.size();i++){
                if(i==list.size()-1){
                    stringBuffer.append(list.get(i).getId());
                }else{
                    stringBuffer.append(list.get(i).getId()+",");
                }
            }
        }

        params.put("cartids", stringBuffer.toString());
        params.put("activeType", activeType);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/submit-mallgoods", params,
                101, "", false, callback,tag);
    }

    /**
     * 留学生全部订单数量统计
     */
    public static void requestBuyForMeOrderCount(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/statuscount", params,
                101, "", false, callback,tag);
    }

    /**
     * 留学生全部订单
     */
    public static void requestBuyForMeOrderList(Context context, IRequestCallback callback,String type,String pageNo,String ismall,int tag) {
        // Delegates with sign 0, so this form sends ismall along with nopage="0".
        requestBuyForMeOrderList(context,callback,type,pageNo,0,ismall,tag);
    }

    public static void requestBuyForMeOrderList(Context context, IRequestCallback callback,String type,String pageNo,int sign,String ismall,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("type", type);
        params.put("page", pageNo);
        params.put("ismall", ismall);
        // sign becomes text by string concatenation, so sign 1 sends nopage="1" and the default 0
        // sends "0".
        params.put("nopage", sign+"");

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/view", params,
                100, "", false, callback,tag);
    }
    /**
     * This overload sends neither ismall nor nopage, so the server receives only type and page in
     * addition to the common fields.
     */
    public static void requestBuyForMeOrderList(Context context, IRequestCallback callback,String type,String pageNo,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("type", type);
        params.put("page", pageNo);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/view", params,
                100, "", false, callback,tag);
    }

    /**
     * Sends nopage="0" like the six-argument overload with sign 0, but leaves ismall out entirely
     * instead of sending it.
     */
    public static void requestBuyForMeOrderList1(Context context, IRequestCallback callback,String type,String pageNo,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("type", type);
        params.put("page", pageNo);
        params.put("nopage", "0");

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/view", params,
                100, "", false, callback,tag);
    }

    /**
     * 留学生商城订单详情
     */
    public static void requestMallOrderDetail(Context context, IRequestCallback callback,String orderIds,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // orderIds is a single caller-formatted string and is sent as given, without splitting or
        // joining.
        params.put("orderids", orderIds);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/ordertemp/mall-order", params, 101,
                "", false, callback,tag);
    }

    /**
     * 留学生包裹信息
     */
    public static void requestBuyForMeParcelDetail(Context context, IRequestCallback callback,String parcelid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("parcelid", parcelid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/parcel-info", params,
                101, "", false, callback,tag);
    }

    /**
     * 留学生 包裹订单列表
     */
    public static void requestBuyForMeParcelOrderList(Context context, IRequestCallback callback,String parcelid,String type, int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("parcelid", parcelid);
        params.put("type", type);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/orderlist", params,
                101, "", false, callback,tag);
    }
    /**
     * BuyForMe 退款 清除
     */
    public static void deleteBuyForMeRefuned(Context context, IRequestCallback callback,String orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        // This uses the same endpoint and key as deleteBuyForMeRefunedList, which sends several
        // ids joined with commas under orderid.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/delrefuned", params,
                101, "", false, callback,tag);
    }

    /**
     * BuyForMe 退款 清除
     */
    public static void deleteBuyForMeRefunedList(Context context, IRequestCallback callback,List<String> orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        StringBuffer sb=new StringBuffer();
        // There is no null check: a null list throws NullPointerException before any request is
        // made, and an empty list sends orderid as an empty string. On the last pass, size()-1
        // equals i, so ["a","b"] gives "a,b", the same as the other joins.
        for(int i=0;i<orderid.size();i++){
            if(i==orderid.size()-1){
                sb.append(orderid.get(orderid.size()-1));
            }else{
                sb.append(orderid.get(i)+",");
            }
        }


        params.put("orderid", sb.toString());

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/delrefuned", params,
                101, "", false, callback,tag);
    }
    /**
     * BuyForMe h5
     */
    public static void BuyForMeBrandUrl(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        // Only the common fields are sent; the response is expected to carry the page address the
        // caller needs.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/brand", params, 100,
                "", false, callback,tag);
    }
    /**
     * 再次购买
     */
    public static void requestAgainPurchase(Context context, IRequestCallback callback,String orderId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderId);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/againbuy", params,
                101, "", false, callback,tag);
    }

    /**
     * BuyForMe invoice
     */
    public static void requestBuyForMeInvoiceWebUrl(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/invoice", params,
                100, "", false, callback,tag);
    }

    public static void requestSubmitOrder(Context context, IRequestCallback callback,List<String> parcelids,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        StringBuffer sb=new StringBuffer();
        // The join and its edge cases are the same as deleteBuyForMeRefunedList: a null list
        // throws, and ["p1","p2"] sends parcelids="p1,p2".
        for(int i=0;i<parcelids.size();i++){
            if(i==parcelids.size()-1){
                sb.append(parcelids.get(parcelids.size()-1));
            }else{
                sb.append(parcelids.get(i)+",");
            }
        }
        params.put("parcelids", sb.toString());

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/costclearing", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe Message list
     */
    public static void requestBuyForMeMessageList(Context context, IRequestCallback callback,String orderId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderId);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/message/view", params,
                100, "", false, callback,tag);
    }

    /**
     * Buy ForMe reply message
     */
    public static void replyMessage(Context context, IRequestCallback callback,String orderId,String content,List<String> uri,Map<String,String> tag,int tr) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderId);
        params.put("content", content);
        // replyAsCustomer is always "0" from this method; callers cannot change it.
        params.put("replyAsCustomer", "0");

        // Attachments are kept apart from the text fields, mapped from field name to File, and
        // handed separately to PostFileListWitTag.
        Map<String, File> files = new HashMap<String, File>();

        if(uri!=null && uri.size()>0){
            for(int i=0;i<uri.size();i++){
                try {
                    // Keys follow list position starting at 1, so paths [p, q] become photo1 and
                    // photo2. A null path makes the File constructor throw NullPointerException,
                    // which is caught and printed; that entry is skipped but keeps its number, so
                    // [p, null, q] gives photo1 and photo3. A path to a missing file does not
                    // throw here.
                    files.put("photo" + (i + 1), new File(uri.get(i)));
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        // Unlike the other methods, this passes the caller's Map tag and the int tr through to
        // RequestManager, with the callback last, instead of calling httpRequestAsync.
        RequestManager.PostFileListWitTag(context, SGConstants.urls.SERVER_URL + "/v1/dgou/message/create", params, files,tag,false,tr,callback);
    }

    /**
     * 待处理问题订单详情
     */
    public static void requestBuyForMeProblemOrder(Context context, IRequestCallback callback,String parcelId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("parcelid", parcelId);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/hold", params,
                101, "", false, callback,tag);
    }

    /**
     *   已完成发货：评价
     */
    public static void requestSendDeliveryReview(Context context, IRequestCallback callback,String deliveryId,String content,String content2,String ps,String cs,String gi,String ts,int tag) {
        Map<String, String> params = new HashMap<String, String>();
        RequestParams.addRequestParams(context, params);
        params.put("deliveryid", deliveryId);
        params.put("content", content);
        params.put("content2", content2);
        params.put("ps", ps);
        params.put("cs", cs);
        params.put("gi", gi);
        params.put("ts", ts);
        // All seven review fields are put exactly as passed, nulls included; no ranges are checked
        // here.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/delivery/review", params,
                101, "", false, callback,tag);
    }

    /**
     * BuyForMe submit url
     */
    public static void requestBuyForMeSubmitOrderWebUrl(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/delivery", params,
                100, "", false, callback,tag);
    }
    /**
     * 包裹发货信息
     */
    public static void requestBuyForMeSendout(Context context, IRequestCallback callback,String parcelId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("parcelid", parcelId);
        // Reads the send-out details for one parcel; requestBuyForMeSendoutconfirm sends the same
        // key to the sendout endpoint to confirm.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/sentoutinfo", params,
                101, "", false, callback,tag);
    }

    /**
     * 包裹确认发货
     */
    public static void requestBuyForMeSendoutconfirm(Context context, IRequestCallback callback,String parcelId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("parcelid", parcelId);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/sendout", params,
                101, "", false, callback,tag);
    }

    /**
     * BuyForMe 删除 已完成发货deliveryids
     */
    public static void deleteBuyForMeCompleteDeliveryList(Context context, IRequestCallback callback,List<String> deliveryid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        StringBuffer sb=new StringBuffer();
        // This join has no null check either: a null list throws, an empty list sends an empty
        // string, and ["d1","d2"] sends "d1,d2". The endpoint is the one
        // deleteBuyForMeCompleteDelivery uses for a single id.
        for(int i=0;i<deliveryid.size();i++){
            if(i==deliveryid.size()-1){
                sb.append(deliveryid.get(deliveryid.size()-1));
            }else{
                sb.append(deliveryid.get(i)+",");
            }
        }
        params.put("deliveryid", sb.toString());

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/delivery/deldelivery", params,
                101, "", false, callback,tag);
    }
    /**
     * BuyForMe 删除 已完成发货deliveryids
     */
    public static void deleteBuyForMeCompleteDelivery(Context context, IRequestCallback callback,String deliveryid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("deliveryid", deliveryid);


        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/delivery/deldelivery", params,
                101, "", false, callback,tag);
    }

    /**
     * 已完成订单 删除
     */
    public static void deleteBuyForCompleteList(Context context, IRequestCallback callback,List<String> orderid, int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        StringBuffer sb = new StringBuffer();
        // This uses the same join as the other delete lists and the same delcompletedorder
        // endpoint as deleteCompleteOrder, which sends one id under the same key.
        for (int i = 0; i < orderid.size(); i++) {
            if (i == orderid.size() - 1) {
                sb.append(orderid.get(orderid.size()-1));
            } else {
                sb.append(orderid.get(i) + ",");
            }
        }
        params.put("orderid", sb.toString());


        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/delcompletedorder", params,
                101, "", false, callback,tag);
    }


    /**
     * 购物车支付
     */
    public static void cartPayGoods(Context context, IRequestCallback callback,List<BuyForMeAddToCartBean> list,
                                    String allowed_increase,String virtualAmount,String activeType,String isAbb,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        StringBuffer stringBuffer=new StringBuffer();
        // This join has no null check, so a null list throws before sending. Bean ids 3 and 7 give
        // cartids="3,7".
        for(int i=0;i<list.size();i++){
            if(i==list.size()-1){
                stringBuffer.append(list.get(list.size()-1).getId());
            }else{
                stringBuffer.append(list.get(i).getId()+",");
            }
        }
        params.put("cartids", stringBuffer.toString());
        // The wire keys are the lower-cased parameter names without underscores: allowed_increase
        // is sent as allowedincrease, and virtualAmount as virtualamount.
        params.put("allowedincrease", allowed_increase);
        params.put("virtualamount", virtualAmount);
        params.put("activeType", activeType);
        params.put("isAbb",isAbb);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/pay-goods", params,
                101, "", false, callback,tag);
    }

    /**
     * 合并包裹
     */
    public static void combineAllOrderList(Context context, IRequestCallback callback,List<String> uri,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        StringBuffer stringBuffer=new StringBuffer();
        // Although the list is named uri, it holds parcel ids, which are joined with commas under
        // parcelids; a null list throws.
        for(int i=0;i<uri.size();i++){
            if(i==uri.size()-1){
                stringBuffer.append(uri.get(uri.size()-1));
            }else{
                stringBuffer.append(uri.get(i)+",");
            }
        }
        params.put("parcelids", stringBuffer.toString());

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/parcel/merge", params,
                101, "", false, callback,tag);
    }

    /**
     * 添加收藏夹
     */
    public static void addFavourite(Context context, IRequestCallback callback,String title,String img,String merchant,String price,String goodsurl,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        params.put("title", title);
        params.put("img", img);
        params.put("merchant", merchant);
        params.put("price", price);
        params.put("goodsurl", goodsurl);

        // All five favourite fields are sent as passed; nothing here checks that price is numeric
        // or goodsurl is well formed.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/member/favourite/create", params,
                101, "", false, callback,tag);
    }


    /**
     * 删除购物车内的alibaba商品
     */
    public static void alibabaGoodsDelete(Context context, IRequestCallback callback, String numiid,int tag) {
        Map<String, String> datas = new HashMap();
        RequestParams.addRequestParams(context, datas);

        // uid comes from preferences as in requestCartsDetailInfo. Goods are chosen by numiid
        // rather than by a cart id, so every cart row with that numiid is targeted.
        datas.put("uid", PreferencesUtils.getString(context, "uid", ""));
        datas.put("numiid", numiid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/delete-all", datas, 101,
                "", false, callback,tag);
    }

    /**
     * 删除购物车商品
     */
    public static void deleteGoodsFromCart(Context context, IRequestCallback callback, String cartid,int tag) {
        Map<String, String> datas = new HashMap();
        RequestParams.addRequestParams(context, datas);

        datas.put("cartid", cartid);

        // This passes 102, where the other calls in this class pass 100 or 101; RequestManager
        // interprets the value.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/cart/cart/delete", datas,102,
                "", false, callback,tag);
    }

    /**
     * "取消暂存包裹"
     */
    public static void deleteTempDelivery(Context context, IRequestCallback callback, String deliveryId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("deliveryid", deliveryId);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/delivery/cancel-temp", params,
                101, "", false, callback,tag);
    }

    /**
     * "获取帮助网页地址"
     */
    public static void getHelpWebUrl(Context context, IRequestCallback callback, String item,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("item", item);

        // This uses an absolute address instead of SERVER_URL, so changing the server setting in
        // SGConstants does not affect this request.
        RequestManager.httpRequestAsync(context, "http://www.storefront.example/appweb/help", params,
                100, "", false, callback,tag);
    }

    /**
     * "取消未支付的buy for me订单"
     */
    public static void deleteBuyForMePayment(Context context, IRequestCallback callback, String orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        // Cancels a temporary, unpaid order by id; the ordertemp endpoints are separate from the
        // order endpoints used for placed orders.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/ordertemp/cancel", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 确认增值服务订单
     */
    public static void confirmVas(Context context, IRequestCallback callback, String orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/confirm-vas", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 待支付订单选择SHIP TYPE
     */
    public static void chooseShipType(Context context, IRequestCallback callback,String orderid,String shipType,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);
        params.put("shiptype", shipType);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/choose-shiptype", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 确认SHIP TYPE
     */
    public static void confirmShipType(Context context, IRequestCallback callback,String orderid,String selectshiptype,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);
        params.put("selectshiptype", selectshiptype);

        // confirmProblem posts to this same confirm-problem endpoint; this method sends the chosen
        // ship type under selectshiptype.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/confirm-problem", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 处理完问题订单
     */
    public static void confirmProblem(Context context, IRequestCallback callback,String uid,String parcelId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // Unlike requestCartsDetailInfo, uid comes from the caller here, not from preferences, and
        // the parcelId argument is sent under the orderid key.
        params.put("uid", uid);
        params.put("orderid", parcelId);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/confirm-problem", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 订单退款
     */
    public static void refundOrder(Context context, IRequestCallback callback,String orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/refuned", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 确认品牌协议
     */
    public static void confirmBrandAgree(Context context, IRequestCallback callback,String orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/brandagreement", params,
                101, "", false, callback,tag);
    }

    /**
     * Buy ForMe 删除已完成订单
     */
    public static void deleteCompleteOrder(Context context, IRequestCallback callback,String orderid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("orderid", orderid);

        // This sends a single id; deleteBuyForCompleteList sends a comma-joined list to the same
        // endpoint under the same key.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/order/delcompletedorder", params,
                101, "", false, callback,tag);
    }

    /**
     * 留学生商城发货说明
     */
    public static void requestMallDeliveryUrl(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/mdelivery", params,
                100, "", false, callback,tag);
    }

    /**
     * 留学生商城发票说明
     */
    public static void requestMallInvoiceUrl(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);

        // This request is identical to requestBuyForMeInvoiceWebUrl: the same endpoint, the same
        // fields and the same code 100.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/h5/web/invoice", params,
                100, "", false, callback,tag);
    }


    /**
     * 获取淘宝详情页配送信息
     */
    public static void getGoodsDeliveryFee(Context context, IRequestCallback callback, String itemId,int tag) {
        Map<String, String> params = new HashMap();
        // This is the only method that skips addRequestParams, so only itemId and the fixed areaId
        // reach the external delivery service.
        params.put("itemId", itemId);
        params.put("areaId", "533102");

        RequestManager.httpRequestAsync(context, "https://delivery.taobao.com/detail/delivery_detail.do", params,
                100, "", false, callback,tag);
    }

    /**
     * For local market delete cart
     */
    public static void deleteLocalMarketCart(Context context, String itemid, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // The parameter order here is context, item id, then callback, unlike the other methods;
        // the id is sent under the key "id".
        params.put("id", itemid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/cart/delete-cart", params,
            101, "", false, callback,tag);
    }


    /**
     * For local market cart list
     */
    public static void requestLocalMarket(Context context, IRequestCallback callback,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // Only the common fields are sent, so the server has to identify the cart from them alone.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/marketplace/cart/list", params,
                101, "", false, callback,tag);
    }

    /**
     * Delete temp order sub goods
     */
    public static void deleteTempOrderSubGoods(Context context, IRequestCallback callback,String orderId, String goodsid,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        // Both ids are required to remove one goods line from a temporary order; either being null
        // is still put into the map as null.
        params.put("orderid", orderId);
        params.put("goodsid", goodsid);

        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/ordertemp/deletesub", params,
                101, "", false, callback,tag);
    }

    /**
     * "已收到货 确认收货"
     */
    public static void confirmDelivery(Context context, IRequestCallback callback, String deliveryId,int tag) {
        Map<String, String> params = new HashMap();
        RequestParams.addRequestParams(context, params);
        params.put("deliveryid", deliveryId);

        // Confirms receipt by delivery id, the same key that deleteTempDelivery and the
        // deldelivery endpoints use.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/dgou/delivery/confirm", params,
                101, "", false, callback,tag);
    }

}
