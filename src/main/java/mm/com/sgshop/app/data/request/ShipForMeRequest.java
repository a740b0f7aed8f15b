/*
 * Builds the ship-for-me requests: order creation, listing, update and deletion, plus address,
 * costing, delivery, invoice, review and message calls. Most methods fill a raw HashMap with
 * RequestParams.addRequestParams and their own keys, then hand it to RequestManager with the
 * caller's callback and request id. The numeric argument passed alongside (100, 101 or 102)
 * differs per endpoint and must stay as it is for each call. The class holds no state beyond its
 * key constants, so it imposes no call order of its own.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;
import mm.com.sgshop.app.utils.PreferencesUtils;

public class ShipForMeRequest {

    /**
     * These are the parameter keys shared by the order methods. The string value is what the
     * server receives, not the constant's name; for example, Exressno sends "expressno".
     */
    private static final String Orderid = "orderid";
    private static final String Type = "type";
    private static final String Goodsurl = "goodsurl";
    private static final String Tbimgurl = "tbimgurl";
    private static final String Taobaono = "taobaono";
    private static final String Merchant = "merchant";
    private static final String Company = "company";
    private static final String Trackno = "trackno";
    private static final String Vas = "vas";
    private static final String Declaration = "declaration";
    private static final String Remark = "remark";

    /**
     * These keys are used only by updateOrder, for the courier details and the value-added service
     * flags.
     */
    private static final String Expresscompany = "expresscompany";
    private static final String Exressno = "expressno";
    private static final String Takingpictures = "takingpictures";
    private static final String Inspection = "inspection";
    private static final String Vacuumpacking = "vacuumpacking";
    private static final String Usewoodenframe = "usewoodenframe";

    /**
     * Fetches the ship-for-me order index, sending only the common parameters.
     */
    public static void requestShipForMeIndex(Context context, IRequestCallback func, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false, func, requestId);
    }


    /**
     * Fetches the address view, sending only the common parameters.
     */
    public static void requestChnAddress(Context context, IRequestCallback func, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/address/view";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false,func, requestId);
    }

    /**
     * Sends a goods page url to the server's urltoinfo endpoint. The local goalUrl holds the
     * endpoint, which keeps it apart from the url value being sent.
     */
    public static void requestImgFromUrl(Context context, IRequestCallback func, String url, int requestId){
        Map map = new HashMap();
        // The page url is put before the common parameters are added, which is the reverse of most
        // methods in this class.
        map.put("url", url);
        RequestParams.addRequestParams(context, map);
        String goalUrl = SGConstants.urls.SERVER_URL + "/v1/zgou/order/urltoinfo";
        RequestManager.httpRequestAsync(context, goalUrl, map, 101, "", false,func, requestId);
    }

    /**
     * Fetches the kuaidilist endpoint, sending only the common parameters.
     */
    public static void requesPostList(Context context, IRequestCallback func, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/address/kuaidilist";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false,func, requestId);
    }

    /**
     * Creates an order from the given purchase details. Every field except remark is normalised so
     * that null or empty becomes "", which means each of those keys is always sent. remark is put
     * as given and may be null. The common parameters are added after the fields.
     */
    public static  void submitShipForMeOrder(Context context,
                                             String type,
                                             String goodsurl,
                                             String tbimgurl,
                                             String taobaono,
                                             String merchant,
                                             String company,
                                             String trackno,
                                             String vas,
                                             String declaration,
                                             String remark,
                                             IRequestCallback fun, int requestId){
        Map map = new HashMap();
        // type is checked only for null; an empty string passes through unchanged, which gives the
        // same "" the other fields get.
        map.put(Type, null == type ? "" : type);
        map.put(Goodsurl, (null == goodsurl || goodsurl.length() <= 0) ? "" : goodsurl);
        map.put(Tbimgurl, (null == tbimgurl || tbimgurl.length() <= 0) ? "" : tbimgurl);
        map.put(Taobaono, (null == taobaono || taobaono.length() <= 0) ? "" : taobaono);
        map.put(Merchant, (null == merchant || merchant.length() <= 0) ? "" : merchant );
        map.put(Company,  (null == company || company.length() <= 0) ? "" : company);
        map.put(Trackno, (null == trackno || trackno.length() <= 0) ? "" : trackno);
        map.put(Vas, (null == vas || vas.length() <= 0) ? "" : vas);
        map.put(Declaration, (null == declaration || declaration.length() <= 0) ? "" : declaration);
        map.put(Remark, remark);

        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/create";
        RequestManager.httpRequestAsync(context, url, map, 101, "", false, fun, requestId);
    }

    /**
     * This variant posts to the same create endpoint but has no image, order-number or merchant
     * keys. Here remark is normalised too, so all seven fields arrive as "" when they are null or
     * empty.
     */
    public static void submitShipForMeOtherOrder(Context context,
                                                 String type,
                                                 String goodsurl,
                                                 String company,
                                                 String trackno,
                                                 String vas,
                                                 String declaration,
                                                 String remark,
                                                 IRequestCallback fun, int requestId){
        Map map = new HashMap();
        map.put(Type, null == type ? "" : type);
        map.put(Goodsurl, (null == goodsurl || goodsurl.length() <= 0) ? "" : goodsurl);
        map.put(Company, (null == company || company.length() <= 0) ? "" : company);
        map.put(Trackno, (null == trackno || trackno.length() <= 0) ? "" : trackno);
        map.put(Vas, (null == vas || vas.length() <= 0) ? "" : vas);
        map.put(Declaration, (null == declaration ||
                declaration.length() <= 0) ? "" : declaration);
        map.put(Remark, (null == remark || remark.length() <= 0) ? "" : remark);
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/create";
        RequestManager.httpRequestAsync(context, url, map, 101, "", false, fun, requestId);
    }


    /**
     * Fetches per-status order counts, sending only the common parameters.
     */
    public static void requestStatusCount(Context context, IRequestCallback func, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/statuscount";
        RequestManager.httpRequestAsync(context, url, map, 101, "", false, func, requestId);
    }

    /**
     * This overload requests the first page by passing page 0.
     */
    public static void RequestZGOrderList(Context context, IRequestCallback func, String status, int requestId){
        RequestZGOrderList(context, func,status, 0, requestId);
    }

    /**
     * Lists orders filtered by status, which is sent under the key "type". The page is sent as a
     * decimal string under "nopage"; for example, page 3 becomes "3".
     */
    public static void RequestZGOrderList(Context context, IRequestCallback func, String status, int page, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("type", status);
        map.put("nopage", page + "");
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/list";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }

    /**
     * Deletes one order by id. It uses the same delete endpoint and numeric argument as
     * deleteShipForMeOrderList, which sends several ids in the same key.
     */
    public static void deleteShipForMeOrder(Context context, IRequestCallback func, String orderId,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put(Orderid, orderId);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/delete";
        RequestManager.httpRequestAsync(context, url, map, 102, "", false, func, requestId);
    }

    /**
     * Deletes several orders in one call by joining the ids into the single orderid key. orderid
     * must not be null, or size() throws; an empty list sends "".
     */
    public static void deleteShipForMeOrderList(Context context, IRequestCallback func, List<String> orderid,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        StringBuffer buffer=new StringBuffer();
        // Each id is followed by a comma except the last one. For example, ["7","8","9"] gives
        // "7,8,9" and ["7"] gives "7".
        for (int id=0;id<orderid.size();id++){
            if (id==orderid.size()-1){
                buffer.append(orderid.get(orderid.size()-1));
            }else {
                buffer.append(orderid.get(id)+",");
            }
        }
        map.put(Orderid, buffer.toString());
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/delete";
        RequestManager.httpRequestAsync(context, url, map, 102, "", false, func, requestId);
    }

    /**
     * Updates an order's courier details and service flags. type must not be null, because equals
     * is called on it. The flag values and remark are sent exactly as given, nulls included.
     */
    public static void updateOrder(Context context, IRequestCallback func, String orderid,String type,
                                   String expressno,String expresscompany,String takingpictures,String inspection
    ,String vacuumpacking,String usewoodenframe,String remark,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put(Orderid, orderid);
        map.put(Type, type);
        map.put(Exressno, expressno);
        // expresscompany is sent only when type is "1"; for any other type the key is left out of
        // the map.
        if (type.equals("1")){
            map.put(Expresscompany, expresscompany);
        }
        map.put(Takingpictures, takingpictures);
        map.put(Inspection, inspection);
        map.put(Vacuumpacking, vacuumpacking);
        map.put(Usewoodenframe, usewoodenframe);
        map.put(Remark, remark);

        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/updateorder";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }

    /**
     * Fetches the value-added services view for one order.
     */
    public static void requestVasView(Context context, IRequestCallback func, String orderId,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put(Orderid, orderId);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/viewvas";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }


    /**
     * Requests declaration data for several orders, joined the same way as in
     * deleteShipForMeOrderList. For example, ["1","2"] becomes "1,2" under orderids.
     */
    public static void requestOrderDeclaration(Context context, IRequestCallback func, List<String> orders,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        StringBuffer buffer=new StringBuffer();
        for (int id=0;id<orders.size();id++){
            if (id==orders.size()-1){
                buffer.append(orders.get(orders.size()-1));
            }else {
                buffer.append(orders.get(id)+",");
            }
        }
        map.put("orderids", buffer.toString());
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/declaration";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }


    /**
     * Requests a cost clearing for the given orders. The ids are comma-joined into orderids, and
     * the ship type, care and declaration options are passed through unchanged.
     */
    public static void requestCosting(Context context, IRequestCallback func, List<String> orders,
                                      String shiptype,String carefeevalue,String sgcareselect,String declaration,
                                      int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);

        // This is the same join as in the other list methods; an empty orders list sends an empty
        // orderids value.
        StringBuffer buffer=new StringBuffer();
        for (int id=0;id<orders.size();id++){
            if (id==orders.size()-1){
                buffer.append(orders.get(orders.size()-1));
            }else {
                buffer.append(orders.get(id)+",");
            }
        }
        map.put("orderids", buffer.toString());
        map.put("shiptype",shiptype);
        map.put("carefeevalue", carefeevalue);
        map.put("sgcareselect", sgcareselect);
        map.put("declaration", declaration);

        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/costclearing";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false,func, requestId);
    }





    /**
     * Fetches the zdelivery web endpoint with the common parameters.
     * SubmitDeliveryRequest.getDelivery calls the same path without them.
     */
    public static void requestDeliveryWebUrl(Context context, IRequestCallback func, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/h5/web/zdelivery";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false,func, requestId);
    }

    /**
     * Posts delivery selections to a url supplied by the caller rather than one built here. It
     * does not call RequestParams.addRequestParams; the only identity sent is uid, read from
     * preferences. It passes true for the boolean argument where most methods pass false. orderids
     * arrives as a single string, so callers must join the ids themselves.
     */
    public static void requestDeliveryHtml(Context context, IRequestCallback func, int requestId,
                                           String orderids,String shiptype, String sgCareValue,
                                           String sgCareSelect,String declaration,String packno,String url){
        Map map = new HashMap();
        map.put("uid", PreferencesUtils.getString(context,"uid"));
        map.put("orderids", orderids);
        map.put("shiptype", shiptype);
        map.put("sgcarevalue", sgCareValue);
        map.put("sgcareselect", sgCareSelect);
        map.put("declaration", declaration);
        map.put("packno", packno);
        RequestManager.httpRequestAsync(context, url, map, 101, "", true,func, requestId);
    }


    /**
     * Sends the continue action for one order.
     */
    public static void requestOrderContinue(Context context, IRequestCallback func, String orderId,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put(Orderid, orderId);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/continue";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }


    /**
     * Fetches the seller address for one order.
     */
    public static void requestReturnSellerAddress(Context context, IRequestCallback func, String orderId,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put(Orderid, orderId);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/selleraddress";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }


    /**
     * Submits an edited return address. Each field is sent as given under its own lowercase key,
     * including the landinenumber spelling, with no null checks.
     */
    public static void requestEditReturnAddress(Context context, IRequestCallback func,
                                                String orderId,String recipientname,String phone,
                                                String areacode,String landinenumber,String province,
                                                String city,String county,String streetaddress,String postalcode,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("orderid", orderId);
        map.put("recipientname", recipientname);
        map.put("phone", phone);
        map.put("areacode", areacode);
        map.put("landinenumber", landinenumber);
        map.put("province", province);
        map.put("city", city);
        map.put("county", county);
        map.put("streetaddress", streetaddress);
        map.put("postalcode", postalcode);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/order/returnedaddress";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }



    /**
     * Fetches the zinvoice web endpoint for one delivery id.
     */
    public static void requestShipForMeInvoiceWeb(Context context, IRequestCallback func, String deliveryId,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("deliveryid", deliveryId);
        String url = SGConstants.urls.SERVER_URL + "/v1/h5/web/zinvoice";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false, func, requestId);
    }


    /**
     * Like requestDeliveryHtml, this posts to a caller-supplied url and passes true. Unlike it,
     * the common parameters are added before deliveryid.
     */
    public static void requestShipForMeInvoiceContent(Context context, IRequestCallback func, String deliveryId, String url,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("deliveryid", deliveryId);
        RequestManager.httpRequestAsync(context, url, map, 101, "", true, func, requestId);
    }

    /**
     * Posts a review of a delivery. content, content2, cs, gi and ts are sent unchanged under keys
     * of the same names.
     */
    public static void requestSendDeliveryReview(Context context, IRequestCallback func, String deliveryid, String content,
                                                 String content2,String cs,String gi,String ts,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("deliveryid", deliveryid);
        map.put("content", content);
        map.put("content2", content2);
        map.put("cs", cs);
        map.put("gi", gi);
        map.put("ts", ts);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/delivery/review";
        RequestManager.httpRequestAsync(context, url, map, 101, "", false,func, requestId);
    }


    /**
     * Confirms a delivery by its id.
     */
    public static void requestShipForMeDeliveryConfirm(Context context, IRequestCallback func, String deliveryId,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("deliveryid", deliveryId);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/delivery/confirm";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }
    /**
     * Fetches the message thread for one order.
     */
    public static void requestShipForMessageList(Context context, IRequestCallback func, String orderid, int requestId){
        Map m = new HashMap();
        RequestParams.addRequestParams(context, m);
        m.put("orderid", orderid);
        String url = SGConstants.urls.SERVER_URL + "/v1/zgou/message/view";
        RequestManager.httpRequestAsync(context, url, m, 100, "", false, func, requestId);
    }
    /**
     * Posts a reply with attached photos to an order's message thread through PostFileListWitTag,
     * which also receives the caller's tag map. replyAsCustomer is always sent as "0" here.
     */
    public static void replyMessage(Context context, IRequestCallback func, String orderid, String content, List<String> list, Map<String, String> tag, int requestId){
        Map m = new HashMap();
        RequestParams.addRequestParams(context, m);
        m.put("orderid", orderid);
        m.put("content", content);
        m.put("replyAsCustomer", "0");

        Map files = new HashMap();
        // A null or empty list sends no files. Files are keyed photo1, photo2 and so on by list
        // position. A null entry makes new File throw NullPointerException, which is caught and
        // printed, so that entry is skipped and its number is left unused.
        if (null != list && list.size() > 0){
            for (int i = 0; i < list.size(); i++){
                try{
                    File file = new File(list.get(i));
                    files.put("photo" + (i+1), file);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        RequestManager.PostFileListWitTag(context, SGConstants.urls.SERVER_URL + "/v1/zgou/message/create",
                        m, files, tag, false, requestId, func);
    }





    /**
     * Fetches the h5 invoice endpoint, sending sg_care under the key sgcare.
     */
    public static void requestShipFoeSubmitMeKnowMore(Context context, IRequestCallback func, String sg_care, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("sgcare", sg_care);
        String url = SGConstants.urls.SERVER_URL + "/v1/h5/web/invoice";
        RequestManager.httpRequestAsync(context, url, map, 100, "",false, func,requestId);
    }

}
