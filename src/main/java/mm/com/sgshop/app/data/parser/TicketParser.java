/*
 * Parses support-ticket responses: the ticket list is the data array itself, while the message
 * list comes from data.message.
 */
package mm.com.sgshop.app.data.parser;

import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.List;

import mm.com.sgshop.app.data.ParserParams;
import mm.com.sgshop.app.model.ticket.TicketBean;
import mm.com.sgshop.app.model.ticket.TicketMessageBean;
import mm.com.sgshop.app.utils.JSONTools;

public class TicketParser {
    public static List<TicketBean> parseTicketList(Context context, JSONObject result) {
        List<TicketBean> persons = new ArrayList<TicketBean>();
        persons = JSONTools.getPersons(result.getString("data"),
                TicketBean.class);
        return persons;
    }


    public static List<TicketMessageBean>parseTicketMessageList(Context context, JSONObject result) {
        List<TicketMessageBean> persons = new ArrayList<TicketMessageBean>();
        // Only IMG_URL is refreshed, read straight from the top-level imgUrl; BASE_URL keeps its
        // old value, unlike parsers that call parseHeaderUrl.
        ParserParams.IMG_URL= result.getString("imgUrl");
        JSONObject dataobject = result.getJSONObject("data");
        persons = JSONTools.getPersons(dataobject.getString("message"),
                TicketMessageBean.class);

        return persons;
    }
}
