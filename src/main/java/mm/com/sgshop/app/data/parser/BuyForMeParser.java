/*
 * Turns the server's JSON responses for the buy-for-me flow into model beans: goods details, cart,
 * order checks, pending payments, deliveries, parcels and refunds. Every method is static and
 * stands alone: it usually opens the response's "data" object and then either hands a nested JSON
 * text to JSONTools for binding to a bean class, or builds beans field by field where the server
 * nests or splits values. The only shared state is the static ParserParams.RATE, which
 * parserGoodsDetailBean and parseCartGoodsDetail overwrite with the response's "rate" value on
 * each call. Several methods treat the literal text "false" in place of a list as meaning there
 * are no entries, and return an empty list.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.model.buyforme.BFMOrderOrderBean;
import mm.com.sgshop.app.model.buyforme.BFMOrderRefundedOrderBean;
import mm.com.sgshop.app.model.buyforme.BFMTempOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddToCartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeAddressBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCartListBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeCheckOrderInfoBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeChinaOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeDeliveryListBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeGoodsPropertyGroupBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeMallCheckOrderShipTypeBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeMallOrderCheckBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelDetailBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelFeeInfoBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeParcelTotalBean;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMePendingPaymentBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeProblemOrderSendoutBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeSmartBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeSubmitOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempDeliveryBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempOrderBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeTempOrderGoodsBean;
import mm.com.sgshop.app.model.buyforme.CartShipTypeBean;
import mm.com.sgshop.app.model.buyforme.MixParameterBean;
import mm.com.sgshop.app.model.pay.BuyForMeCartPayInfoBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.Logger;

public class BuyForMeParser {
    /**
     * Binds the whole response text, not a "data" member, to one goods-detail bean through
     * JSONTools.getPerson; the context argument is not read.
     */
    public static BuyForMeGoodsDetailBean parserAlibabaCartDetailBean(Context context, String responseText) {
        BuyForMeGoodsDetailBean bean = JSONTools.getPerson(responseText, BuyForMeGoodsDetailBean.class);
        return bean;
    }

    /**
     * Each top-level key of the response becomes a map key, and its value is parsed as a list of
     * mix parameters. For example {"a":[...],"b":[...]} yields a map with keys a and b. Iteration
     * follows the JSONObject key set and the result is a HashMap, so callers must not rely on
     * entry order.
     */
    public static Map<String, List<MixParameterBean>> parseGoodsMixParameter(Context context, JSONObject response) {
        Map<String, List<MixParameterBean>> beanMap = new HashMap<>();
        Set<String> keySet = response.keySet();
        for (String key : keySet) {
            List<MixParameterBean> beanList = JSONTools.getPersons(response.getString(key), MixParameterBean.class);
            beanMap.put(key, beanList);
        }
        return beanMap;
    }

    /**
     * Expects the response text to be an object with an "only" member holding an array, because
     * the value is cast straight to JSONArray. The array is turned back into text so JSONTools can
     * bind each element to a MixParameterBean.
     */
    public static List<MixParameterBean> parserGoodsDetailMixParameter(String responseText) {
        JSONObject obj = JSON.parseObject(responseText);
        JSONArray array = (JSONArray) obj.get("only");
        List<MixParameterBean> list = JSONTools.getPersons(array.toString(), MixParameterBean.class);
        return list;
    }

    /**
     * Stores "rate" in the static ParserParams.RATE before binding, so any code that reads RATE
     * afterwards sees this response's value. The "data" object is bound to the bean first, and
     * then ismall and shopType are read again as integers and set explicitly, so those two setters
     * get the fastjson integer conversion of the raw values.
     */
    public static BuyForMeGoodsDetailBean parserGoodsDetailBean(Context context, JSONObject response) {
        ParserParams.RATE = response.getString("rate");
        BuyForMeGoodsDetailBean bean = JSONTools.getPerson(response.getString("data"), BuyForMeGoodsDetailBean.class);
        JSONObject dataJson = response.getJSONObject("data");
        bean.setIsmall(dataJson.getInteger("ismall"));
        bean.setShopType(dataJson.getInteger("shopType"));
        return bean;
    }

    /**
     * Works like parseGoodsMixParameter, mapping each top-level key to a parsed property list, but
     * also logs every key as it is visited.
     */
    public static Map<String, List<BuyForMeGoodsPropertyBean>> parseGoodsPropertyBean(Context context, JSONObject response) {
        Map<String, List<BuyForMeGoodsPropertyBean>> beanMap = new HashMap<>();
        Set<String> keySet = response.keySet();
        for (String key : keySet) {
            Logger.lg(key);
            List<BuyForMeGoodsPropertyBean> beans = JSONTools.getPersons(response.getString(key), BuyForMeGoodsPropertyBean.class);
            beanMap.put(key, beans);
        }
        return beanMap;
    }

    /**
     * Binds the value under each top-level key to one property-group bean and drops the keys
     * themselves. List order is the JSONObject key-set iteration order.
     */
    public static List<BuyForMeGoodsPropertyGroupBean> parseGoodsPropertyGroupList(Context context, JSONObject response) {
        List<BuyForMeGoodsPropertyGroupBean> list = new ArrayList<>();

        Set<String> keySet = response.keySet();
        for (String key : keySet) {
            BuyForMeGoodsPropertyGroupBean bean = JSONTools.getPerson(response.getString(key), BuyForMeGoodsPropertyGroupBean.class);
            list.add(bean);
        }
        return list;
    }

    /**
     * The "data" member is expected to be a JSON array of strings, and it is bound element by
     * element to String.
     */
    public static List<String> parseTranslateContent(Context context, JSONObject response) {
        return JSONTools.getPersons(response.getString("data"), String.class);
    }

    /**
     * Builds one cart entry per shop from data.cartlist. Each shop object carries shopname,
     * shopkey, a goods array, an optional shipType object, and extra fields named by each goods
     * item's shipkey that hold that shipping key's total express fee. An empty or missing cartlist
     * gives an empty list.
     */
    public static List<BuyForMeCartListBean> parseCartListBean(Context context, JSONObject response) {
        List<BuyForMeCartListBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray array = dataJson.getJSONArray("cartlist");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                BuyForMeCartListBean bean = new BuyForMeCartListBean();
                JSONObject cartJson = array.getJSONObject(i);
                bean.setShopname(cartJson.getString("shopname"));
                bean.setShopkey(cartJson.getString("shopkey"));
                JSONArray goodsArray = cartJson.getJSONArray("goods");
                List<BuyForMeAddToCartBean> beanList = new ArrayList<BuyForMeAddToCartBean>();
                // A new map is created for each shop. It keys by the goods' shipping value and
                // holds the highest express fee seen so far for that shipping, stored as the
                // original text.
                Map<String, String> maxExpressMap = new HashMap<>();
                if (goodsArray != null && goodsArray.size() > 0) {
                    for (int j = 0; j < goodsArray.size(); j++) {
                        JSONObject goodsJson = goodsArray.getJSONObject(j);
                        // The shipkey of a goods item is used as a field name on the enclosing
                        // shop object, not on the goods item, to look up that shipping group's
                        // total express fee.
                        String shipkey = goodsJson.getString("shipkey");
                        // Goods details sit as a nested "data" object and are bound separately.
                        // The wrapper's id, and ismall when it is present, are then copied onto
                        // the bound bean.
                        BuyForMeAddToCartBean goodsBean = JSONTools.getPerson(goodsJson.getString("data"), BuyForMeAddToCartBean.class);
                        goodsBean.setId(goodsJson.getString("id"));
                        goodsBean.setTotalExpress(cartJson.getString(shipkey));
                        if (goodsJson.containsKey("ismall")) {
                            goodsBean.setIsmall(goodsJson.getString("ismall"));
                        }

                        // Compares express fees as doubles, so both values must parse as numbers.
                        // Example: goods with shipping "air" and express "3.5" followed by "air"
                        // and "5" leaves air mapped to "5"; a later "4" leaves it unchanged.
                        if (!maxExpressMap.containsKey(goodsBean.getShipping())) {
                            maxExpressMap.put(goodsBean.getShipping(), goodsBean.getExpress());
                        } else {
                            // 如果之前含有 比较是否需要更换最大快递费
                            if (Double.parseDouble(goodsBean.getExpress()) >
                                    Double.parseDouble(maxExpressMap.get(goodsBean.getShipping()))) {
                                maxExpressMap.put(goodsBean.getShipping(), goodsBean.getExpress());
                            }
                        }
                        // The same map object, still being filled, is handed to each goods bean of
                        // this shop, and it is also set on the shop bean once the loop ends.
                        goodsBean.setMaxExpressMap(maxExpressMap);
                        beanList.add(goodsBean);
                    }
                }
                // shipType maps ship index keys to display names. For example {"1":"Air"} yields
                // one CartShipTypeBean with index "1" and name "Air". When the key is absent, the
                // shop bean's ship type list is left untouched.
                if (cartJson.containsKey("shipType")) {
                    JSONObject shipTypeJson = cartJson.getJSONObject("shipType");
                    Set<String> keys = shipTypeJson.keySet();
                    List<CartShipTypeBean> shipTypeBeanList = new ArrayList<>();
                    for (String shipIndex : keys) {
                        String shipName = shipTypeJson.getString(shipIndex);
                        CartShipTypeBean typeBean = new CartShipTypeBean();
                        typeBean.setShipIndex(shipIndex);
                        typeBean.setShipName(shipName);
                        shipTypeBeanList.add(typeBean);
                    }
                    bean.setCartShipTypeBeanList(shipTypeBeanList);
                }
                bean.setMaxExMap(maxExpressMap);
                bean.setBeanList(beanList);
                list.add(bean);
            }
        }

        return list;
    }

    /**
     * Reads only the first entry of data.orders and returns the goods of its orderlist. Each goods
     * bean is bound from the nested "data" text and given the wrapper's id. A missing or empty
     * orders array or orderlist gives an empty list.
     */
    public static List<BuyForMeAddToCartBean> parseMallCheckOrderList(JSONObject response) {
        List<BuyForMeAddToCartBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray orderArray = dataJson.getJSONArray("orders");
        if (orderArray != null && orderArray.size() > 0) {
            JSONObject shipTypeJson = orderArray.getJSONObject(0);
            JSONArray cartlist = shipTypeJson.getJSONArray("orderlist");

            if (cartlist != null && cartlist.size() > 0) {
                for (int i = 0; i < cartlist.size(); i++) {
                    JSONObject goodsJson = cartlist.getJSONObject(i);
                    BuyForMeAddToCartBean goodsBean = JSONTools.getPerson(goodsJson.getString("data"), BuyForMeAddToCartBean.class);
                    goodsBean.setId(goodsJson.getString("id"));
                    list.add(goodsBean);
                }
            }
        }
        return list;
    }

    /**
     * Produces one info bean per entry of data.orders, each carrying its shipname, its shiptype
     * and its goods list. The goods are bound from each orderlist item's nested "data" and given
     * the item's id, the same way as in parseMallCheckOrderList.
     */
    public static List<BuyForMeCheckOrderInfoBean> parseCheckOrderList(Context context, JSONObject response) {
        List<BuyForMeCheckOrderInfoBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray array = dataJson.getJSONArray("orders");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                JSONObject shipTypeJson = array.getJSONObject(i);
                BuyForMeCheckOrderInfoBean bean = new BuyForMeCheckOrderInfoBean();
                bean.setShipname(shipTypeJson.getString("shipname"));
                bean.setShiptype(shipTypeJson.getString("shiptype"));
                JSONArray cartlist = shipTypeJson.getJSONArray("orderlist");
                List<BuyForMeAddToCartBean> goodsList = new ArrayList<>();
                if (cartlist != null && cartlist.size() > 0) {
                    for (int j = 0; j < cartlist.size(); j++) {
                        JSONObject goodsJson = cartlist.getJSONObject(j);
                        BuyForMeAddToCartBean goodsBean = JSONTools.getPerson(goodsJson.getString("data"), BuyForMeAddToCartBean.class);
                        goodsBean.setId(goodsJson.getString("id"));
                        goodsList.add(goodsBean);
                    }
                }
                bean.setOrderlist(goodsList);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Produces one bean per entry of data.shiptypeInfo. The fees come from the entry's deliveryfee
     * object, and the service charge and membership discount come one level deeper, from
     * deliveryfee.servicefee.data. Both deliveryfee and that nested path must be objects, or the
     * chained getJSONObject calls fail.
     */
    public static List<BuyForMeMallCheckOrderShipTypeBean> parseCheckOrderShipTypeList(JSONObject response) {
        List<BuyForMeMallCheckOrderShipTypeBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray array = dataJson.getJSONArray("shiptypeInfo");
        if (array != null && array.size() > 0) {
            for (int i = 0; i < array.size(); i++) {
                BuyForMeMallCheckOrderShipTypeBean bean = new BuyForMeMallCheckOrderShipTypeBean();
                JSONObject shipTypeInfoJson = array.getJSONObject(i);
                bean.setShipType(shipTypeInfoJson.getString("shiptyp"));
                bean.setShipName(shipTypeInfoJson.getString("name"));
                bean.setETA1(shipTypeInfoJson.getString("ETA1"));
                bean.setETA2(shipTypeInfoJson.getString("ETA2"));
                JSONObject deliveryFeeJson = shipTypeInfoJson.getJSONObject("deliveryfee");

                // domeShippingFee
                bean.setDomeShipping(deliveryFeeJson.getString("exchangeFreight"));
                // sgCareFee
                bean.setSgCare(deliveryFeeJson.getString("exchangeSgcarefee"));
                bean.setInterShipping(deliveryFeeJson.getString("payshipfee"));
                bean.setClearanceFee(deliveryFeeJson.getString("paycustomsFee"));
                bean.setGstFee(deliveryFeeJson.getString("gst"));

                // 运费减免
                bean.setShipDiscount(deliveryFeeJson.getString("ShipDiscount"));
                // exchangePrice feeds both the goods price and the subtotal, so the two fields
                // always hold the same text.
                bean.setGoodsPrice(deliveryFeeJson.getString("exchangePrice"));
                bean.setTotalChargeableWeight(deliveryFeeJson.getString("totalChargeableWeight"));

                bean.setSubtotalFee(deliveryFeeJson.getString("exchangePrice"));
                bean.setTotalCost(deliveryFeeJson.getString("totalfee"));
                JSONObject serviceFeeObj = deliveryFeeJson.getJSONObject("servicefee");
                JSONObject serviceFeeDataObj = serviceFeeObj.getJSONObject("data");
                bean.setServiceCharge(serviceFeeDataObj.getString("originServiceFee"));
                bean.setMembershipDiscount(serviceFeeDataObj.getString("membershipDiscount"));

                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Copies five totals from "data" into a map under the same key names. A field missing from the
     * response is stored as a null value under its key.
     */
    public static Map<String, String> parseCheckTotalPrice(Context context, JSONObject response) {
        Map<String, String> beanMap = new HashMap<>();
        JSONObject dataJson = response.getJSONObject("data");
        beanMap.put("totalfee", dataJson.getString("totalfee"));
        beanMap.put("totalprice", dataJson.getString("totalprice"));
        beanMap.put("totalsgcare", dataJson.getString("totalsgcare"));
        beanMap.put("totalexpress", dataJson.getString("totalexpress"));
        beanMap.put("virtualamount", dataJson.getString("virtualamount"));
        return beanMap;
    }

    /**
     * The bean built on the first line is replaced by the one JSONTools binds from
     * data.cartinfo.data. The id and ismall are then taken from the cartinfo wrapper, not from the
     * nested data.
     */
    public static BuyForMeAddToCartBean praseAddToCartBean(Context context, JSONObject response) {
        BuyForMeAddToCartBean bean = new BuyForMeAddToCartBean();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject cartInfoJson = dataJson.getJSONObject("cartinfo");
        bean = JSONTools.getPerson(cartInfoJson.getString("data"), BuyForMeAddToCartBean.class);
        bean.setId(cartInfoJson.getString("id"));
        bean.setIsmall(cartInfoJson.getString("ismall"));
        return bean;
    }

    /**
     * Stores "rate" in ParserParams.RATE as parserGoodsDetailBean does. When data.goodsinfo is the
     * text "false", an empty new goods-detail bean is returned instead of a bound one.
     */
    public static BuyForMeGoodsDetailBean parseCartGoodsDetail(Context context, JSONObject response) {
        ParserParams.RATE = response.getString("rate");
        BuyForMeGoodsDetailBean bean = new BuyForMeGoodsDetailBean();
        ParserParams.RATE = response.getString("rate");
        JSONObject dataJson = response.getJSONObject("data");
        String result = dataJson.getString("goodsinfo");
        if (!result.equals("false")) {
            bean = JSONTools.getPerson(result, BuyForMeGoodsDetailBean.class);
        }
        return bean;
    }

    /**
     * Returns data.istaobao as text, or null if the member is missing; no bean is filled.
     */
    public static String parseIsTaobao(Context context, JSONObject response) {
        BuyForMeGoodsDetailBean bean = new BuyForMeGoodsDetailBean();
        JSONObject dateJson = response.getJSONObject("data");
        String istaobao = dateJson.getString("istaobao");
        return istaobao;
    }

    /**
     * data.refundlist holds either the text "false", which gives an empty list, or an array that
     * is bound directly to refund beans. Each step and the final list size are written to the log.
     */
    public static List<BFMOrderRefundedOrderBean> parseRefundedList(Context context, JSONObject response) {
        List<BFMOrderRefundedOrderBean> beanList = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        String result = dataJson.getString("refundlist");
        Logger.lg(result);
        if (!result.equals("false")) {
            Logger.lg("asdasdasdasdasdadsd");
            beanList = JSONTools.getPersons(result, BFMOrderRefundedOrderBean.class);
        }
        Logger.lg(beanList.size());
        return beanList;
    }

    /**
     * Unlike parseRefundedList, each refundlist entry wraps its details in a nested "data" object.
     * That object is bound to a bean, and the wrapper's msg and time are then copied onto it.
     * refundlist is read once as text, to test for "false", and again as an array.
     */
    public static List<BFMOrderRefundedOrderBean> parseRefundedBean(Context context, JSONObject response) {
        List<BFMOrderRefundedOrderBean> beanList = new ArrayList<>();
        JSONObject dataObj = response.getJSONObject("data");
        Log.i("dataObj", "" + dataObj);
        String refundList = dataObj.getString("refundlist");
        if (!refundList.equals("false")) {
            JSONArray refundArray = dataObj.getJSONArray("refundlist");
            if (refundArray != null && refundArray.size() > 0) {
                for (int i = 0; i < refundArray.size(); i++) {
                    BFMOrderRefundedOrderBean bean = new BFMOrderRefundedOrderBean();
                    JSONObject refundObj = refundArray.getJSONObject(i);
                    String dataStr = refundObj.getString("data");
                    Logger.lg(i);
                    bean = JSONTools.getPerson(dataStr, BFMOrderRefundedOrderBean.class);
                    bean.setMsg(refundObj.getString("msg"));
                    bean.setTime(refundObj.getString("time"));
                    beanList.add(bean);

                }
            }
        }
        return beanList;
    }

    /**
     * Binds data.exchanginglist.info to parcel beans. exchanginglist must be present, because its
     * getString is called without a null check.
     */
    public static List<BuyForMeParcelBean> parseProblemOrderList(Context context, JSONObject response) {
        List<BuyForMeParcelBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject parcelListJson = dataJson.getJSONObject("exchanginglist");
        list = JSONTools.getPersons(parcelListJson.getString("info"), BuyForMeParcelBean.class);
        return list;
    }

    /**
     * This overload returns an empty list when data.exchanginglist is missing. Otherwise it binds
     * info to pending-order wrappers and collects each wrapper's single order object, so the
     * result has one entry per info element.
     */
    public static List<BuyForMeChinaOrderBean> parseProblemOrderList(JSONObject response) {
        String temp = response.toString();
        List<BuyForMeChinaOrderBean> list = new ArrayList<>();
        List<BuyForMePendingOrderBean> temp1 = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject parcelListJson = dataJson.getJSONObject("exchanginglist");
        if (parcelListJson == null)
            return list;
        temp1 = JSONTools.getPersons(parcelListJson.getString("info"), BuyForMePendingOrderBean.class);
        if (null != temp1 && !temp1.isEmpty()) {
            for (BuyForMePendingOrderBean item : temp1) {
                list.add(item.getOrderList());
            }
        }
        return list;
    }

    /**
     * Binds data.info to a single parcel-detail bean.
     */
    public static BuyForMeParcelDetailBean parseBuyForMeParcelDetailBean(Context context, JSONObject response) {
        BuyForMeParcelDetailBean bean;
        JSONObject dataJson = response.getJSONObject("data");
        bean = JSONTools.getPerson(dataJson.getString("info"), BuyForMeParcelDetailBean.class);
        return bean;
    }

    /**
     * data.temporderlist is read as text, so an object value arrives as its JSON text and is
     * parsed again. Empty text or "false" gives an empty list; otherwise the inner info member is
     * bound to pending-payment beans.
     */
    public static List<BuyForMePendingPaymentBean> parsePendingPayment(Context context, JSONObject response) {
        List<BuyForMePendingPaymentBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        String tempOrderList = dataJson.getString("temporderlist");
        if (!TextUtils.isEmpty(tempOrderList) && !tempOrderList.equals("false")) {
            JSONObject tempOrderListJson = JSONObject.parseObject(tempOrderList);
            list = JSONTools.getPersons(tempOrderListJson.getString("info"), BuyForMePendingPaymentBean.class);
        }
        return list;
    }

    public static List<BuyForMePendingPaymentBean> parseAllPendingPayment(Context context, JSONObject response) {
        List<BuyForMePendingPaymentBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        String temporderlist = dataJson.getString("temporderlist");
        String tempmallorder = dataJson.getString("tempmallorder");

        // temporderlist is parsed without the empty or "false" checks, so it must hold a JSON
        // object with an info member for this method to return normally.
        JSONObject tempOrderListJson = JSONObject.parseObject(temporderlist);
        list = JSONTools.getPersons(tempOrderListJson.getString("info"), BuyForMePendingPaymentBean.class);

        // When tempmallorder is non-empty and not the text false, each entry of its info list is
        // appended after the regular pending orders and tagged with order type "1".
        if (!TextUtils.isEmpty(tempmallorder) && !tempmallorder.equals("false")) {
            JSONArray mallOrderArray = JSONObject.parseObject(tempmallorder).getJSONArray("info");
            if (mallOrderArray != null && mallOrderArray.size() > 0) {
                for (int i = 0; i < mallOrderArray.size(); i++) {
                    BuyForMePendingPaymentBean pendingBean = JSONTools.getPerson(mallOrderArray.getString(i), BuyForMePendingPaymentBean.class);
                    pendingBean.setOrderType("1");
                    list.add(pendingBean);
                }
            }
        }

        return list;
    }

    /**
     * Same flow as parsePendingPayment, applied to data.tempmallorder, but without setting any
     * order type on the results.
     */
    public static List<BuyForMePendingPaymentBean> parseMallPendingList(JSONObject response) {
        List<BuyForMePendingPaymentBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        String tempmallorder = dataJson.getString("tempmallorder");
        if (!TextUtils.isEmpty(tempmallorder) && !tempmallorder.equals("false")) {
            JSONObject tempOrderListJson = JSONObject.parseObject(tempmallorder);
            list = JSONTools.getPersons(tempOrderListJson.getString("info"), BuyForMePendingPaymentBean.class);
        }
        return list;
    }

    /**
     * Binds data.info to temporary-order beans; the empty list created first is always replaced by
     * the bound list.
     */
    public static List<BuyForMeTempOrderBean> parseTempOrder(Context context, JSONObject response) {
        List<BuyForMeTempOrderBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        list = JSONTools.getPersons(dataJson.getString("info"), BuyForMeTempOrderBean.class);
        return list;
    }

    /**
     * Fills one check bean from three levels of the response: the order number comes from "data",
     * the order count, goods pictures and ship method come from data.orders, and every fee and the
     * address come from data.deliverydata. The pictures list is set only when orderlist has
     * entries, one picture per order in array order.
     */
    public static BuyForMeMallOrderCheckBean parseMallOrderPayDetail(JSONObject response) {
        BuyForMeMallOrderCheckBean bean = new BuyForMeMallOrderCheckBean();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject ordersJson = dataJson.getJSONObject("orders");
        bean.setOrderName(dataJson.getString("orderNumber"));
        bean.setOrderCount(ordersJson.getString("orderCount"));

        JSONArray orderArray = ordersJson.getJSONArray("orderlist");
        if (orderArray != null && orderArray.size() > 0) {
            List<String> picList = new ArrayList<>();
            for (int i = 0; i < orderArray.size(); i++) {
                JSONObject order = orderArray.getJSONObject(i);
                picList.add(order.getString("pic"));
            }
            bean.setPicList(picList);
        }

        // Several bean fields take differently named server keys: clearFee from customsFee,
        // interShip from originalPrice, subtotal from exchangePrice, total from pay and domeShip
        // from exchangeFreight.
        JSONObject deliveryData = dataJson.getJSONObject("deliverydata");
        String addressInfo = deliveryData.getString("addressInfo");
        bean.setExchangeTotal(deliveryData.getString("exchangeTotal"));
        bean.setCouponval(deliveryData.getString("couponval"));
        // addressInfo may be the text "false" when no address is attached, and then name, phone
        // and address stay unset. Otherwise the name joins firstname and lastname with one space
        // between them.
        if (addressInfo != null && !addressInfo.equals("false")) {
            JSONObject addressJson = deliveryData.getJSONObject("addressInfo");
            bean.setName(addressJson.getString("firstname") + " " + addressJson.getString("lastname"));
            bean.setPhone(addressJson.getString("phone"));
            bean.setAddress(addressJson.getString("address1"));
        }

        bean.setClearFee(deliveryData.getString("customsFee"));
        bean.setInterShip(deliveryData.getString("originalPrice"));
        bean.setSubtotal(deliveryData.getString("exchangePrice"));
        bean.setSgCare(deliveryData.getString("exchangeSgcarefee"));
        bean.setGst(deliveryData.getString("gst"));
        bean.setDeliveryTypeName(deliveryData.getString("deliveryTypeName"));
        bean.setTotal(deliveryData.getString("pay"));
        bean.setDomeShip(deliveryData.getString("exchangeFreight"));
        bean.setRemoteAreasFee(deliveryData.getString("remoteAreasFee"));
        // The member discount and service fee sit two levels down, in
        // deliverydata.servicefee.data, and both objects must be present.
        JSONObject serviceFeeObj = deliveryData.getJSONObject("servicefee");
        JSONObject dataServiceObj = serviceFeeObj.getJSONObject("data");
        bean.setMemberDiscount(dataServiceObj.getString("membershipDiscount"));
        bean.setServiceFee(dataServiceObj.getString("originServiceFee"));

        bean.setDeliveryMethod(deliveryData.getString("deliveryType"));
        bean.setLocalDeliveryFee(deliveryData.getString("local"));

        bean.setShipMethod(ordersJson.getString("shipname"));
        return bean;
    }

    /**
     * Only the first element of data.info is read, and its orderList is bound to order beans. A
     * missing or empty info array gives an empty list.
     */
    public static List<BFMOrderOrderBean> praseBuyForMeOrderList(Context context, JSONObject response) {
        List<BFMOrderOrderBean> beanList = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray array = dataJson.getJSONArray("info");
        if (array != null && array.size() > 0) {
            JSONObject parcelJson = array.getJSONObject(0);
            beanList = JSONTools.getPersons(parcelJson.getString("orderList"), BFMOrderOrderBean.class);
        }
        return beanList;
    }

    /**
     * data.deliverylist is handled like temporderlist: empty text or "false" means no deliveries,
     * and otherwise its info member is bound. Entries whose status name contains "Hide completed"
     * or "隐藏" are then dropped, and the others keep their order.
     */
    public static List<BuyForMeDeliveryBean> parseDeliveryList(Context context, JSONObject response) {
        List<BuyForMeDeliveryBean> orginalList = new ArrayList<>();
        List<BuyForMeDeliveryBean> beanList = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        String deliveryList = dataJson.getString("deliverylist");
        if (!TextUtils.isEmpty(deliveryList) && !deliveryList.equals("false")) {
            JSONObject deliveryListJson = JSONObject.parseObject(deliveryList);
            orginalList = JSONTools.getPersons(deliveryListJson.getString("info"), BuyForMeDeliveryBean.class);
        }

        if (!orginalList.isEmpty()) {
            for (BuyForMeDeliveryBean item : orginalList) {
                if (!item.getStatusname().contains("Hide completed") && !item.getStatusname().contains("隐藏")) {
                    beanList.add(item);
                }
            }
        }
        return beanList;
    }

    /**
     * Pairs the "key" and "value" arrays by index into one line such as "a:1 b:2 " for keys [a,b]
     * and values [1,2]. A trailing space is left after the last pair. The value array must be at
     * least as long as the key array, and a missing or empty key array gives an empty string.
     */
    public static String parseDeliveryInfoStr(String responseText) {
        String result = "";
        JSONObject temp = JSON.parseObject(responseText);
        JSONArray key = temp.getJSONArray("key");
        JSONArray value = temp.getJSONArray("value");
        if (key != null && key.size() > 0) {
            for (int i = 0; i < key.size(); i++) {
                result += key.getString(i) + ":" + value.getString(i) + " ";
            }
        }
        return result;
    }

    /**
     * data.completed is either the text "false", which gives an empty list, or the order list
     * itself.
     */
    public static List<BFMOrderOrderBean> parseVirturalOrderList(JSONObject response) {
        List<BFMOrderOrderBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        String result = dataJson.getString("completed");
        if (!result.equals("false")) {
            list = JSONTools.getPersons(result, BFMOrderOrderBean.class);
        }
        return list;
    }

    /**
     * Builds one submit bean per element of data.parcels. Each bean's feeInfo and total are bound
     * from that parcel's own sub-objects.
     */
    public static List<BuyForMeSubmitOrderBean> parseBuyForMeSubmitOrderList(Context context, JSONObject response) {
        JSONObject dataJson = response.getJSONObject("data");
        List<BuyForMeSubmitOrderBean> list = new ArrayList<>();
        JSONArray parcelArray = dataJson.getJSONArray("parcels");
        if (parcelArray != null && parcelArray.size() > 0) {
            for (int i = 0; i < parcelArray.size(); i++) {
                BuyForMeSubmitOrderBean bean = new BuyForMeSubmitOrderBean();
                BuyForMeParcelFeeInfoBean feeInfoBean = new BuyForMeParcelFeeInfoBean();
                BuyForMeParcelTotalBean totalBean = new BuyForMeParcelTotalBean();
                JSONObject parcelJson = parcelArray.getJSONObject(i);
                // 这两个是parcelJson分出来的小json
                String feeInfo = parcelJson.getString("feeInfo");
                String total = parcelJson.getString("total");
                // 把这两个小json解析成对应的bean。feeInfo和total分别是BuyForMeParcelFeeInfoBean和BuyForMeParcelTotalBean类型。

                feeInfoBean = JSONTools.getPerson(feeInfo, BuyForMeParcelFeeInfoBean.class);
                totalBean = JSONTools.getPerson(total, BuyForMeParcelTotalBean.class);
                // 把解析好的feeInfo和toatl对应的bean对象赋值给父bean的属性
                bean.setTotal(totalBean);
                bean.setFeeInfo(feeInfoBean);
                // 从JsonObject中直接取出相对的字段，赋值给父bean的属性进行暂存。
                bean.setTotalWeight(dataJson.getString("totalWeight"));
                bean.setExchangeTotal(dataJson.getString("exchangeTotal"));
                bean.setFinalShipping(dataJson.getString("finalShipping"));
                bean.setParcelids(dataJson.getString("parcelids"));
                bean.setShipname(parcelJson.getString("shipname"));
                bean.setPackNo(parcelJson.getString("packNo"));

                // 设置完父bean后于父bean放入List数组中。
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Same extraction as the context-taking parseProblemOrderList: data.exchanginglist.info bound
     * to parcel beans, with exchanginglist required to be present.
     */
    public static List<BuyForMeParcelBean> parcelProcessingParcelList(JSONObject response) {
        List<BuyForMeParcelBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject parcelListJson = dataJson.getJSONObject("exchanginglist");
        list = JSONTools.getPersons(parcelListJson.getString("info"), BuyForMeParcelBean.class);
        return list;
    }

    /**
     * Returns null, not an empty list, when data.exchanginglist is missing. Otherwise it unwraps
     * each pending-order entry into its order object, as the overload of parseProblemOrderList
     * does.
     */
    public static List<BuyForMeChinaOrderBean> parcelChinaProcessingParcelList(JSONObject response) {
        List<BuyForMeChinaOrderBean> list = new ArrayList<>();
        List<BuyForMePendingOrderBean> temp = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject parcelListJson = dataJson.getJSONObject("exchanginglist");
        if (parcelListJson == null) {
            return null;
        } else {
            temp = JSONTools.getPersons(parcelListJson.getString("info"), BuyForMePendingOrderBean.class);
            if (null != temp && !temp.isEmpty()) {
                for (BuyForMePendingOrderBean item : temp) {
                    list.add(item.getOrderList());
                }
            }
            // returnOrderMsg is JSON text keyed by order id. For example {"123":{"msg":"text"}}
            // sets returnMsg "text" on the order whose id is "123". Orders without a matching key
            // keep their existing value, and the member must be present because isEmpty is called
            // on it directly.
            String returnMsgStr = dataJson.getString("returnOrderMsg");
            if (!returnMsgStr.isEmpty()) {
                JSONObject returnMsg = JSON.parseObject(returnMsgStr);
                for (BuyForMeChinaOrderBean item : list) {
                    if (returnMsg.containsKey(item.getOrderid())) {
                        item.setReturnMsg(returnMsg.getJSONObject(item.getOrderid()).getString("msg"));
                    }
                }
            }
        }
        return list;
    }

    /**
     * Returns an empty list when data.mallparcellist is missing or its info text is empty.
     * Otherwise info is bound to smart parcel beans.
     */
    public static List<BuyForMeSmartBean> parcelSmartProcessingParcelList(JSONObject response) {
        List<BuyForMeSmartBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject parcelListJson = dataJson.getJSONObject("mallparcellist");
        if (parcelListJson == null) return list;
        String info = parcelListJson.getString("info");
        if (TextUtils.isEmpty(info)) return list;
        list = JSONTools.getPersons(info, BuyForMeSmartBean.class);
        return list;
    }

    /**
     * Binds data.payinfo to one cart pay-info bean.
     */
    public static BuyForMeCartPayInfoBean parseCartPayInfo(JSONObject response) {
        BuyForMeCartPayInfoBean bean;
        JSONObject dataJson = response.getJSONObject("data");
        String payInfo = dataJson.getString("payinfo");
        bean = JSONTools.getPerson(payInfo, BuyForMeCartPayInfoBean.class);
        return bean;
    }

    /**
     * Binds the whole "data" object to the send-out bean. data.shipType is looked up as an object,
     * but the result is not used afterwards.
     */
    public static BuyForMeProblemOrderSendoutBean parseBuyForMeSendout(Context context, JSONObject response) {
        BuyForMeProblemOrderSendoutBean bean;
        String temp = response.getString("data");
        JSONObject sendoutObj = response.getJSONObject("data").getJSONObject("shipType");
        bean = JSONTools.getPerson(temp, BuyForMeProblemOrderSendoutBean.class);
        return bean;
    }

    /**
     * Only the first element of data.info is read. Its express object maps each ship type to a
     * fee, and its goods object holds a goods list under the same ship type key, so each express
     * key produces one bean. For example express {"1":"12.5"} with goods {"1":[...]} gives one
     * bean with fee 12.5. The bean's ship type name is taken from the first goods item's shipping
     * value, and every bean gets the same totalPrice.
     */
    public static List<BFMTempOrderBean> parseTempBeanList(JSONObject response) {
        List<BFMTempOrderBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray array = dataJson.getJSONArray("info");
        if (array != null && array.size() > 0) {
            JSONObject cartJosn = array.getJSONObject(0);
            JSONObject expressJson = cartJosn.getJSONObject("express");
            JSONObject goodsJson = cartJosn.getJSONObject("goods");
            String totalPrice = cartJosn.getString("totalPrice");
            Set<String> keys = expressJson.keySet();
            for (String shipType : keys) {
                String express = expressJson.getString(shipType);
                BFMTempOrderBean bean = new BFMTempOrderBean();
                bean.setShipTypeFee(express);

                List<BuyForMeTempOrderGoodsBean> goodsList = JSONTools.getPersons(goodsJson.getString(shipType), BuyForMeTempOrderGoodsBean.class);
                bean.setGoodsList(goodsList);
                if (goodsList != null && goodsList.size() > 0) {
                    BuyForMeTempOrderGoodsBean firstGoods = goodsList.get(0);
                    bean.setShipTypeName(firstGoods.getShipping());
                }
                bean.setTotalPrice(totalPrice);
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Builds one delivery-list bean per tempdeliverylist entry by binding its info object. It then
     * adds a total price taken from info.pay and a parcel list taken from info.parcelinfo.info.
     */
    public static List<BuyForMeDeliveryListBean> parseDeliverySubmitList(Context context, JSONObject response) {
        List<BuyForMeDeliveryListBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray tempDeliveryArray = dataJson.getJSONArray("tempdeliverylist");
        if (tempDeliveryArray != null && tempDeliveryArray.size() > 0) {
            for (int i = 0; i < tempDeliveryArray.size(); i++) {
                JSONObject object = tempDeliveryArray.getJSONObject(i);

                BuyForMeDeliveryListBean bean = JSONTools.getPerson(object.getString("info"), BuyForMeDeliveryListBean.class);

                JSONObject infoObj = object.getJSONObject("info");
                JSONObject parcelinfoObj = infoObj.getJSONObject("parcelinfo");


                JSONObject payJson = infoObj.getJSONObject("pay");
                Set<String> payKey = payJson.keySet();
                // Every value in the pay object is passed to setTotalPrice in key-set order, so
                // with several keys only the last one iterated remains. With a single key such as
                // {"usd":"30"}, the total is "30".
                for (String key : payKey) {
                    String payTotal = payJson.getString(key);
                    bean.setTotalPrice(payTotal);
                }

                JSONArray parcelInfoArray = parcelinfoObj.getJSONArray("info");
                List<BuyForMeParcelBean> parcelList = new ArrayList<>();
                if (parcelInfoArray != null && parcelInfoArray.size() > 0) {
                    for (int j = 0; j < parcelInfoArray.size(); j++) {
                        BuyForMeParcelBean parcelBean = JSONTools.getPerson(parcelInfoArray.getString(j), BuyForMeParcelBean.class);
                        parcelList.add(parcelBean);
                    }
                    // The parcel list is set only when parcelinfo.info has entries; otherwise the
                    // bean keeps whatever list it was bound with.
                    bean.setBeanList(parcelList);
                }
                list.add(bean);
            }
        }
        return list;
    }

    /**
     * Unlike parseDeliverySubmitList, this reads only the first tempdeliverylist entry. It returns
     * one bean per parcel inside that entry's info.parcelinfo.info rather than one per delivery.
     * Each parcel element is bound twice: once as the bean itself, and once more through its
     * orderList member to fill the bean's order list.
     */
    public static List<BuyForMeDeliveryListBean> parseTempDelivery(Context context, JSONObject response) {
        List<BuyForMeDeliveryListBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONArray tempDeliveryArray = dataJson.getJSONArray("tempdeliverylist");
        if (tempDeliveryArray != null && tempDeliveryArray.size() > 0) {
            // 先把parcelinfo数组解析出来
            JSONObject obj = tempDeliveryArray.getJSONObject(0);
            JSONObject infoObj = obj.getJSONObject("info");
            JSONObject parcelinfo = infoObj.getJSONObject("parcelinfo");
            JSONArray array = parcelinfo.getJSONArray("info");
            if (array != null && array.size() > 0) {
                for (int i = 0; i < array.size(); i++) {
                    // 初始化该项
                    BuyForMeDeliveryListBean bean = JSONTools.getPerson(array.getString(i), BuyForMeDeliveryListBean.class);
                    // 里面的订单列表
                    List<BFMOrderOrderBean> orders = JSONTools.getPersons(array.getJSONObject(i).getString("orderList"), BFMOrderOrderBean.class);
                    bean.setOrderList(orders);

                    list.add(bean);
                }
            }
        }
        return list;
    }

    /**
     * Builds delivery beans from data.deliverylist.info and returns an empty list when
     * deliverylist is absent. Each entry is bound by JSONTools first, and then deliveryId, ETA,
     * orderType, typename, the address and the parcels are set explicitly from the same entry.
     */
    public static List<BuyForMeTempDeliveryBean> parseTempDeliveryList(JSONObject response) {
        List<BuyForMeTempDeliveryBean> list = new ArrayList<>();
        JSONObject dataJson = response.getJSONObject("data");
        JSONObject deliveryListJson = dataJson.getJSONObject("deliverylist");
        if (deliveryListJson == null || deliveryListJson.equals("")) return list;
        JSONArray infoArrary = deliveryListJson.getJSONArray("info");
        if (infoArrary != null && infoArrary.size() > 0) {
            for (int i = 0; i < infoArrary.size(); i++) {
                BuyForMeTempDeliveryBean deliveryBean = JSONTools.getPerson(infoArrary.getString(i), BuyForMeTempDeliveryBean.class);
                JSONObject infoObj = infoArrary.getJSONObject(i);
                deliveryBean.setDeliveryId(infoObj.getString("deliveryId"));
                deliveryBean.setETA(infoObj.getString("ETA"));
                deliveryBean.setOrderType(infoObj.getString("orderType"));
                deliveryBean.setTypename(infoObj.getString("typename"));
                // The address is copied field by field into a new bean, and its combined address
                // field is set to the empty string. When the entry has no address object, the
                // delivery bean's address is not set.
                JSONObject addressJson = infoObj.getJSONObject("address");
                if (addressJson != null) {
                    BuyForMeAddressBean addressBean = new BuyForMeAddressBean();
                    addressBean.setAddress2(addressJson.getString("address2"));
                    addressBean.setId(addressJson.getString("id"));
                    addressBean.setCityid(addressJson.getString("cityid"));
                    addressBean.setRegion(addressJson.getString("region"));
                    addressBean.setCity(addressJson.getString("city"));
                    addressBean.setChoose(addressJson.getString("choose"));
                    addressBean.setAddress1(addressJson.getString("address1"));
                    addressBean.setPhone(addressJson.getString("phone"));
                    addressBean.setLastname(addressJson.getString("lastname"));
                    addressBean.setFirstname(addressJson.getString("firstname"));
                    addressBean.setUid(addressJson.getString("uid"));
                    addressBean.setPhone1(addressJson.getString("phone1"));
                    addressBean.setAddress("");
                    deliveryBean.setAddress(addressBean);
                }

                // parcelinfo is read here as an array directly on the entry, unlike the nested
                // parcelinfo.info object used in the temp-delivery parsers. It must be present,
                // because it is serialized back to text without a null check before binding.
                JSONArray parcelArray = infoArrary.getJSONObject(i).getJSONArray("parcelinfo");
                List<BuyForMeParcelBean> parcelList = new ArrayList<>();
                parcelList = JSONTools.getPersons(parcelArray.toJSONString(), BuyForMeParcelBean.class);
                deliveryBean.setParcellist(parcelList);
                list.add(deliveryBean);
            }
        }
        return list;
    }

    /**
     * The data text must be a JSON object keyed by pack number, and the method returns that
     * entry's finalShipping. For example {"P1":{"finalShipping":"8"}} with packNo "P1" returns
     * "8".
     */
    public static String parseTempDeliveryParcelShipFee(String data, String packNo) {
        JSONObject dataObj = JSON.parseObject(data);
        JSONObject itemObj = dataObj.getJSONObject(packNo);
        return itemObj.getString("finalShipping");
    }
}
