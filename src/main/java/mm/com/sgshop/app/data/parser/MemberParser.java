/*
 * Extracts member-area results from server responses, mostly by reading the data object and either
 * binding it to a bean through JSONTools or pulling single fields. Several methods first refresh
 * BASE_URL and IMG_URL in ParserParams from the response's top level, so later readers of those
 * fields see this response's values. URL-building methods concatenate the top-level baseUrl with
 * data.url. None of the methods use their Context argument.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.model.Member.CheckVersionBean;
import mm.com.sgshop.app.model.Member.MemberEmailBean;
import mm.com.sgshop.app.model.Member.MemberIndexBean;
import mm.com.sgshop.app.model.Member.MemberMMAddressBean;
import mm.com.sgshop.app.model.Member.MemberMYMailBean;
import mm.com.sgshop.app.model.Member.MemberNotifiSettingBean;
import mm.com.sgshop.app.model.Member.MemberProfileBean;
import mm.com.sgshop.app.model.MemberFavouriteBean;
import mm.com.sgshop.app.utils.JSONTools;

public class MemberParser {

    public static CheckVersionBean parseCheckVersionBean(Context context, JSONObject jsonobject) {
        CheckVersionBean bean = new CheckVersionBean();
        String json = jsonobject.getString("data");
        JSONObject object = jsonobject.getJSONObject("data");
        bean.setMsg(object.getString("msg"));
        bean.setUpdate(object.getBoolean("update"));
        bean.setUpdateurl(object.getString("updateurl"));
        bean.setVersion(object.getString("version"));
        JSONArray updateinfoarray = object.getJSONArray("updateinfo");
        // A missing updateinfo array gives an empty list rather than a failure; elements are cast
        // straight to String, so the array is expected to hold only strings.
        int size = updateinfoarray == null ? 0 : updateinfoarray.size();
        List<String> updateinfo = new ArrayList<String>();
        for (int i = 0; i < size; i++) {
            updateinfo.add((String) updateinfoarray.get(i));
        }
        bean.setUpdateinfo(updateinfo);
        return bean;
    }



    /**
     * Returns data.count as text, whatever JSON type the server sent it as.
     */
    public static String parseFavouriteCount(Context context, JSONObject jsonobject) {
        JSONObject object = jsonobject.getJSONObject("data");
        String string = object.getString("count");
        return string;
    }


    /**
     * The list is taken from data.list as JSON text and bound in one call, which replaces the
     * initial empty list.
     */
    public static List<MemberFavouriteBean> parseFavouriteList(Context cotext, JSONObject result) {
        List<MemberFavouriteBean> persons = new ArrayList<MemberFavouriteBean>();
        JSONObject jsonObject = result.getJSONObject("data");
        String json = jsonObject.getString("list");

        persons = JSONTools.getPersons(json, MemberFavouriteBean.class);
        return persons;
    }

    /**
     * Joins the top-level baseUrl and data.url by plain concatenation with no separator inserted,
     * e.g. "base/" and "daily" give "base/daily"; a missing baseUrl yields a string starting with
     * "null".
     */
    public static String parseDailyCheckBaseUrl(Context context, JSONObject result) {
        String baseUrl = result.getString("baseUrl");
        JSONObject object = result.getJSONObject("data");
        String url = object.getString("url");
        String dailyUrl = baseUrl + url;
        return dailyUrl;
    }

    /**
     * Collects only the values of data.banklist and drops the keys; parseWithdrawBankMap keeps
     * both.
     */
    public static List<String> parseBankList(Context context, JSONObject result) {
        List<String> bankList = new ArrayList<String>();
        JSONObject object = result.getJSONObject("data");
        JSONObject object2 = object.getJSONObject("banklist");
        Set<String> keys = object2.keySet();
        for (String key : keys) {
            bankList.add(object2.getString(key));
        }
        return bankList;
    }

    /**
     * Refreshes the shared URL prefixes before binding data; the bean created first is only a
     * placeholder that the bound one replaces.
     */
    public static MemberIndexBean parseMemberIndexBean(Context context, JSONObject result) {
        MemberIndexBean bean = new MemberIndexBean();
        ParserParams.parseHeaderUrl(result);
        String json = result.getString("data");
        bean = JSONTools.getPerson(json, MemberIndexBean.class);
        return bean;
    }



    /**
     * Same flow as parseMemberIndexBean, for the profile bean.
     */
    public static MemberProfileBean parseMemberProfile(Context context, JSONObject result) {
        MemberProfileBean bean = new MemberProfileBean();
        ParserParams.parseHeaderUrl(result);
        String json = result.getString("data");
        bean = JSONTools.getPerson(json, MemberProfileBean.class);
        return bean;
    }

    /**
     * Returns only data.imgpath; the shared URL prefixes are updated as a side effect.
     */
    public static String parseNewHeadUrl(Context context, JSONObject result) {
        ParserParams.parseHeaderUrl(result);
        JSONObject object = result.getJSONObject("data");
        String url = object.getString("imgpath");
        return url;
    }



    /**
     * Builds a map with exactly three keys, email, phone and notice, each holding the list bound
     * from the matching field under data; the lists created before each bind are discarded.
     */
    public static Map<String, List<MemberNotifiSettingBean>> parseNotifiSetting(Context context, JSONObject jsonobject) {
        Map<String, List<MemberNotifiSettingBean>> maps = new HashMap<String, List<MemberNotifiSettingBean>>();
        JSONObject object = jsonobject.getJSONObject("data");
        List<MemberNotifiSettingBean> emailnoticethis = new ArrayList<MemberNotifiSettingBean>();
        String emailnoticestr = object.getString("email");
        emailnoticethis = JSONTools.getPersons(emailnoticestr, MemberNotifiSettingBean.class);
        List<MemberNotifiSettingBean> phonenoticethis = new ArrayList<MemberNotifiSettingBean>();
        String phonenoticestr = object.getString("phone");
        phonenoticethis = JSONTools.getPersons(phonenoticestr, MemberNotifiSettingBean.class);
        List<MemberNotifiSettingBean> noticethis = new ArrayList<MemberNotifiSettingBean>();
        String noticestr = object.getString("notice");
        noticethis = JSONTools.getPersons(noticestr, MemberNotifiSettingBean.class);
        maps.put("email", emailnoticethis);
        maps.put("phone", phonenoticethis);
        maps.put("notice", noticethis);
        return maps;
    }

    public static String parseValidateCode(Context context, JSONObject result) {
        JSONObject object = result.getJSONObject("data");
        String Code = object.getString("code");
        return Code;
    }


    public static String parseToaddress(Context context, JSONObject result) {
        JSONObject object = result.getJSONObject("data");
        String toaddress = "";

        // An empty data object yields an empty string; a non-empty object without address yields
        // null from getString.
        if (!object.isEmpty()) {
            toaddress = object.getString("address");
        }
        return toaddress;
    }

    /**
     * The vice addresses come first and the main address is appended last, so with two vice
     * entries the main one ends up at index 2.
     */
    public static List<MemberEmailBean> parseMemberEmail(Context context, JSONObject result) {
        List<MemberEmailBean> emailBeans = new ArrayList<MemberEmailBean>();
        JSONObject object = result.getJSONObject("data");
        JSONObject object_email = object.getJSONObject("email");
        String main = object_email.getString("main");
        String vice = object_email.getString("vice");
        emailBeans = JSONTools.getPersons(vice, MemberEmailBean.class);
        MemberEmailBean emailBean = JSONTools.getPerson(main, MemberEmailBean.class);
        emailBeans.add(emailBean);
        return emailBeans;
    }

    /**
     * The whole data field is the mail array.
     */
    public static List<MemberMYMailBean> parseMemberMailList(Context context, JSONObject result) {
        List<MemberMYMailBean> persons = new ArrayList<MemberMYMailBean>();
        persons = JSONTools.getPersons(result.getString("data"),
                MemberMYMailBean.class);
        return persons;
    }




    /**
     * Same baseUrl plus data.url concatenation as parseDailyCheckBaseUrl.
     */
    public static String parseSubmitOrderBaseUrl(Context context, JSONObject result) {
        String baseUrl = result.getString("baseUrl");
        JSONObject object = result.getJSONObject("data");
        String url = object.getString("url");
        String submitUrl = baseUrl + url;
        return submitUrl;
    }



    /**
     * Inverts data.banklist so each bank name maps back to its key; if two keys share a name, the
     * key seen later in iteration wins.
     */
    public static Map<String, String> parseWithdrawBankMap(JSONObject jsonobject) {
        Map<String, String> map = new HashMap<String, String>();
        JSONObject object = jsonobject.getJSONObject("data");
        JSONObject object2 = object.getJSONObject("banklist");
        Set<String> keys = object2.keySet();
        for (String key : keys) {
            String bank = object2.getString(key);
            map.put(bank, key);
        }
        return map;
    }

    public static String parseCreditcardinfo(Context context, JSONObject result) {
        String creditcardstatus = "";
        JSONObject object = result.getJSONObject("data");
        // The empty default is always overwritten, so a missing status gives null.
        creditcardstatus = object.getString("status");
        return creditcardstatus;

    }


    public static List<MemberMMAddressBean> parseMMAreaList(JSONObject jsonobject) {
        List<MemberMMAddressBean> addressBeans = new ArrayList<MemberMMAddressBean>();
        JSONObject object = jsonobject.getJSONObject("data");
        // Binds data.area to the address bean list.
        addressBeans = JSONTools.getPersons(object.getString("area"), MemberMMAddressBean.class);
        return addressBeans;
    }


}
