/*
 * Parses push message responses: a list from data.list, or a single message from data.info, both
 * bound via JSONTools.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.model.PushMessageBean;
import mm.com.sgshop.app.utils.JSONTools;

public class PushMessageParser {

    public static List<PushMessageBean>parsePushMessageList(Context context, JSONObject result) {
        List<PushMessageBean> persons = new ArrayList<PushMessageBean>();
        // Both methods read through the data object, so a response without data throws a
        // NullPointerException here.
        JSONObject dataobject = result.getJSONObject("data");
        String messagelist = dataobject.getString("list");
        persons = JSONTools.getPersons(messagelist,
                PushMessageBean.class);
        return persons;
    }

    public static PushMessageBean parsePushMessageBean(Context context, JSONObject result) {

        // The new bean is only a placeholder that the bound one replaces.
        PushMessageBean bean = new PushMessageBean();
        JSONObject dataobject = result.getJSONObject("data");
        String str = dataobject.getString("info");
        bean = JSONTools.getPerson(str, PushMessageBean.class);
        return bean;
    }
}
