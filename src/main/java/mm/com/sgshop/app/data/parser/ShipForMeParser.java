/*
 * Parses responses for the ship-for-me and buy-for-me flows. Most methods bind data, or a field
 * inside it, to a bean via JSONTools, while the URL methods join the top-level baseUrl with
 * data.url. A few helpers take a raw JSON string instead of a whole response. Nothing here touches
 * ParserParams, and the Context arguments are unused.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.model.ChnAddressBean;
import mm.com.sgshop.app.model.ShipForMeUrltoInfoBean;
import mm.com.sgshop.app.model.buyforme.BuyForMeStatusCountBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeCostClearBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeOrderDeclarationBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeParcelBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeReturnSellerAddressInfoBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeStatusCountBean;
import mm.com.sgshop.app.model.shipforme.ShipForMeViewVasBean;
import mm.com.sgshop.app.model.shipforme.VolumatricInfoBean;
import mm.com.sgshop.app.utils.JSONTools;
import mm.com.sgshop.app.utils.LogUtil;
import mm.com.sgshop.app.utils.Logger;

public class ShipForMeParser {

    public static String getShipForMeIndexUrl(JSONObject result) {
        JSONObject object = result.getJSONObject("data");
        // Reads data.homeurl as is, without joining baseUrl.
        String url = object.getString("homeurl");
        return url;
    }

    public static ChnAddressBean parseChnAddress(Context context, JSONObject result) {
        JSONObject dataobject = result.getJSONObject("data");
        String phone = "";
        // A missing phone makes getString return null and isEmpty throw; the catch prints the
        // trace and the phone stays empty.
        try {
            if (!dataobject.getString("phone").isEmpty() && !dataobject.getString("phone").equals("")) {
                phone = dataobject.getString("phone");

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        String str = dataobject.getString("info");
        LogUtil.e("info str = " + str);
        ChnAddressBean bean = JSONTools.getPerson(str, ChnAddressBean.class);
        // The phone read from data, beside info, is copied onto the bound bean, overwriting any
        // phone the info object carried.
        bean.setPhone(phone);
        return bean;
    }

    public static ShipForMeUrltoInfoBean parseTBinfoBean(Context cotext, JSONObject result) {
        // The entire data value is bound to the URL-info bean.
        String dataobject = result.getString("data");
        ShipForMeUrltoInfoBean bean = JSONTools
                .getPerson(dataobject, ShipForMeUrltoInfoBean.class);
        return bean;
    }

    public static List<String> parsePostList(Context context, JSONObject result) {
        List<String> postlist = new ArrayList<String>();
        JSONObject dataobject = result.getJSONObject("data");
        JSONObject listobject = dataobject.getJSONObject("list");
        Set<String> keys = listobject.keySet();
        // Collects and logs only the values of data.list; the keys are dropped.
        for (String key : keys) {
            postlist.add(listobject.getString(key));
            Logger.lg(listobject.getString(key));
        }
        return postlist;
    }

    public static ShipForMeStatusCountBean parseShipformeStatusCount(Context context, JSONObject result) {
        String json = result.getString("data");
        ShipForMeStatusCountBean bean = JSONTools.getPerson(json, ShipForMeStatusCountBean.class);
        return bean;
    }

    /**
     * Same as the ship-for-me counter, binding the whole data field to the buy-for-me count bean.
     */
    public static BuyForMeStatusCountBean parseBuyformeStatusCount(Context context, JSONObject result) {
        String json = result.getString("data");
        BuyForMeStatusCountBean bean = JSONTools.getPerson(json, BuyForMeStatusCountBean.class);
        return bean;
    }

    public static List<ShipForMeOrderBean> parseShipForMeOrderList(Context context, JSONObject result) {
        List<ShipForMeOrderBean> list = new ArrayList<ShipForMeOrderBean>();
        JSONObject dataObject = result.getJSONObject("data");
        // Binds data.orderlist.
        String botlistobject = dataObject.getString("orderlist");
        list = JSONTools.getPersons(botlistobject, ShipForMeOrderBean.class);
        return list;
    }

    public static ShipForMeViewVasBean parseShipForMeViewVasBean(Context context,
                                                                 JSONObject result) {
        String json = result.getString("data");
        ShipForMeViewVasBean bean = JSONTools.getPerson(json, ShipForMeViewVasBean.class);
        return bean;
    }

    public static ShipForMeOrderDeclarationBean parseShipForMeOrderDeclarationBean(Context context,
                                                                                   JSONObject result) {
        String json = result.getString("data");
        ShipForMeOrderDeclarationBean declarationBean = JSONTools.getPerson(json, ShipForMeOrderDeclarationBean.class);
        return declarationBean;
    }

    public static ShipForMeCostClearBean parseShipForMeCostClearBean(Context context, JSONObject result) {
        JSONObject jsonObject = result.getJSONObject("data");
        // Binds data.info, not data itself.
        String json = jsonObject.getString("info");
        ShipForMeCostClearBean costClearBean = JSONTools.getPerson(json, ShipForMeCostClearBean.class);
        return costClearBean;
    }

    public static String parseZdeliveryUrl(Context context, JSONObject result) {
        String baseurl = result.getString("baseUrl");
        JSONObject jsonObject = result.getJSONObject("data");
        String url = jsonObject.getString("url");
        // Same baseUrl plus data.url join as the other URL parsers.
        String res = baseurl + url;
        return res;
    }

    /**
     * Takes a JSON string directly rather than a response object.
     */
    public static VolumatricInfoBean parseVolumatricInfo(String volumatricinfo) {
        VolumatricInfoBean bean = JSONTools.getPerson(volumatricinfo, VolumatricInfoBean.class);
        return bean;
    }

    public static List<ShipForMeParcelBean> parseShipForMeParcelList(Context context,
                                                                     JSONObject result) {
        JSONObject jsonObject = result.getJSONObject("data");
        List<ShipForMeParcelBean> list = new ArrayList<ShipForMeParcelBean>();
        // The string "false" in place of an array means no parcels and returns an empty list; if
        // parcellist is absent, getString returns null and the equals call throws.
        if (!jsonObject.getString("parcellist").equals("false")) {
            JSONArray objects = jsonObject.getJSONArray("parcellist");
            Logger.lg(objects.size() + "222222");
            for (int i = 0; i < objects.size(); i++) {
                // Each element is turned back into JSON text and bound on its own, so one array
                // entry gives one bean.
                String json = objects.getString(i);
                ShipForMeParcelBean bean = JSONTools.getPerson(json, ShipForMeParcelBean.class);
                list.add(bean);
            }
        }

        return list;
    }

    public static ShipForMeReturnSellerAddressInfoBean parseReturnSellerAddress(Context context,
                                                                                JSONObject result) {
        JSONObject resultobject = result.getJSONObject("data");
        // Binds data.addressinfo.
        String infostr = resultobject.getString("addressinfo");
        ShipForMeReturnSellerAddressInfoBean bean = JSONTools.getPerson(infostr,
                ShipForMeReturnSellerAddressInfoBean.class);
        return bean;
    }

    public static String parseShipForMeParcelInvoiceWebUrl(Context context, JSONObject result) {
        String baseurl = result.getString("baseUrl");
        JSONObject jsonobject = result.getJSONObject("data");
        String urlstr = jsonobject.getString("url");
        // Same baseUrl plus data.url concatenation.
        return baseurl + urlstr;
    }

    public static String parseShipForMeInvoiceBaseUrl(Context context, JSONObject result) {
        // Returns only the top-level baseUrl without reading data.
        String baseurl = result.getString("baseUrl");
        return baseurl;
    }

    /**
     * Pairs the key and value arrays by index into one map per row, each holding entries "key" and
     * "value"; e.g. key [a,b] and value [1,2] give [{key=a, value=1}, {key=b, value=2}]. The loop
     * follows the key array, so a shorter value array throws at the first missing index.
     */
    public static List<Map<String, String>> parseDeliveryParcelDetailInfo(String detailinfo) {
        List<Map<String, String>> listmap = new ArrayList<Map<String, String>>();
        JSONObject object = JSON.parseObject(detailinfo);
        JSONArray keyarray = object.getJSONArray("key");
        JSONArray valuearray = object.getJSONArray("value");
        for (int i = 0; i < keyarray.size(); i++) {
            Map<String, String> map = new HashMap<String, String>();
            map.put("key", keyarray.getString(i));
            map.put("value", valuearray.getString(i));
            listmap.add(map);

        }
        return listmap;
    }

}
