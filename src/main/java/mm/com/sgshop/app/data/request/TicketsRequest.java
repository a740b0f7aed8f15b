/*
 * Builds support-ticket requests (create, list, detail, reply and close) plus tip and top-up url
 * fetches. Most methods start the map with RequestParams.addRequestParams and pass it to
 * RequestManager. Plain requests go through httpRequestAsync, while create and reply upload image
 * files through PostFileList and PostFileListWitTag. Results reach the caller only through the
 * IRequestCallback and request id passed in.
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

public class TicketsRequest {

    /**
     * Creates a ticket, sending orderid as referenceNo. Images are keyed photo1, photo2 and so on
     * by list position; a null or empty imageList sends the text fields with no files.
     */
    public static void createTicket(Context context, IRequestCallback func, String type, String title,
                                    String content, String orderid, List<String> imageList, int requestId) {
        Map m = new HashMap();
        RequestParams.addRequestParams(context, m);
        m.put("type", type);
        m.put("title", title);
        m.put("content", content);
        m.put("referenceNo", orderid);
        Map files = new HashMap();
        if (null != imageList && imageList.size() > 0) {
            for (int i = 0; i < imageList.size(); i++) {
                // A null path makes new File throw NullPointerException, which is caught and
                // printed. That image is then skipped, while later images keep their numbered
                // keys.
                try {
                    File file = new File(imageList.get(i));
                    files.put("photo" + (i + 1), file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RequestManager.PostFileList(context, SGConstants.urls.SERVER_URL + "/v1/member/ticket/create", m,
                files, false, requestId, func);
    }


    /**
     * The type argument is sent under "status" and the status argument under "page", so callers
     * must pass their values in that order.
     */
    public static void requestTicketsProcessList(Context context, IRequestCallback func, String type, String status, int requestId) {
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("status", type);
        map.put("page", status);
        String url = SGConstants.urls.SERVER_URL + "/v1/member/ticket/view";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false, func, requestId);
    }


    /**
     * The ticket id arrives in the parameter named type and is sent as ticketid.
     */
    public static void requestTicketDetail(Context context, IRequestCallback func, String type, int requestId) {
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("ticketid", type);
        String url = SGConstants.urls.SERVER_URL + "/v1/member/ticket/getmessage";
        RequestManager.httpRequestAsync(context, url, map, 101, "", false, func, requestId);
    }

    /**
     * Uses the same photo keying as createTicket, but goes through PostFileListWitTag with the
     * caller's tag map.
     */
    public static void replyMessage(Context context, IRequestCallback func, String ticketid, String content, List<String> list, Map<String, String> tag, int requestId) {
        Map m = new HashMap();
        RequestParams.addRequestParams(context, m);
        m.put("ticketid", ticketid);
        m.put("content", content);

        Map files = new HashMap();
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                try {
                    File file = new File(list.get(i));
                    files.put("photo" + (i + 1), file);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        RequestManager.PostFileListWitTag(context, SGConstants.urls.SERVER_URL + "/v1/member/ticket/reply",
                m, files, tag,false, requestId, func);
    }




    /**
     * Closes a ticket by its id.
     */
    public static void closeTicket(Context context, IRequestCallback func, String ticketid,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("ticketid", ticketid);
        String url = SGConstants.urls.SERVER_URL + "/v1/member/ticket/close";
        RequestManager.httpRequestAsync(context, url, map, 101, "",false, func, requestId);
    }


    public static void requestTicketTip(Context context, IRequestCallback func, int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/tips/tips";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false, func, requestId);
    }

    /**
     * requestCode plays the same role that requestId plays in the other methods.
     */
    public static void requestPayTip(Context context,IRequestCallback func,int requestCode){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        String url = SGConstants.urls.SERVER_URL + "/v1/tips/tips/payment-tips";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false, func, requestCode);
    }

    /**
     * Sends an empty map; no common parameters are added before requesting the top-up url.
     */
    public static void requestTopUpWaveMoneyURL(Context context, IRequestCallback func, int requestCode) {
        Map map = new HashMap();
        String url = SGConstants.urls.SERVER_URL + "/v1/pay/topup/topupwam";
        RequestManager.httpRequestAsync(context, url, map, 100, "", false, func, requestCode);
    }
}
