/*
 * Builds wallet top-up requests: online payment, bank list lookup, manual transfer submission with
 * a receipt photo, and a second online top-up form. Parameters go into a HashMap, and
 * RequestManager sends them. The manual submission uploads its file through PostFileList, while
 * the other methods use httpRequestAsync.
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

public class TopUpRequest {
    public static void topUpOnline(Context context, IRequestCallback fun,String paymenttype,String topupamount,int requestId){
        Map map = new HashMap();
        RequestParams.addRequestParams(context, map);
        map.put("paymenttype", paymenttype);
        map.put("topupamount", topupamount);
        String url=SGConstants.urls.SERVER_URL + "/v1/pay/topup/topup-online";
        RequestManager.httpRequestAsync(context,url,map,101,"",false,fun,requestId);
    }

    /**
     * Sends only the keyword, under q, without the common parameters.
     */
    public static void requestTopupList(Context context, IRequestCallback func,String keyWork,int requestid){
        Map map=new HashMap();
        map.put("q",keyWork);
        String url=SGConstants.urls.SERVER_URL +"/v1/member/account/topupbanklist";
        RequestManager.httpRequestAsync(context,url,map,100,"",false,func,requestid);

    }

    /**
     * Submits a manual bank transfer. The text fields go under the keys shown, and the photo goes
     * under transaction_photo.
     */
    public static void RequestTopupSubmit(Context context,IRequestCallback func,String bankIndex,String topUpAmount,String transactiondate,
                                          String transactionnumber,String type, List<String> list,int requestCode) {
        Map map=new HashMap();
        RequestParams.addRequestParams(context,map);
        map.put("bankIndex",bankIndex);
        map.put("topupAmount",topUpAmount);
        map.put("transactiondate",transactiondate);
        map.put("transactionnumber",transactionnumber);
        map.put("type",type);

        Map files=new HashMap();
        // A null or empty list sends no file. Each entry is put under the same key, so the map
        // ends up holding the file from the last path.
        if (null!=list&&list.size()>0){
            for (int i=0;i<list.size();i++){
                try {
                    File file=new File(list.get(i));
                    files.put("transaction_photo", file);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
        }
        RequestManager.PostFileList(context, SGConstants.urls.SERVER_URL + "/v1/pay/topup/create",
                map,files,false, requestCode,func);
    }



    /**
     * Posts to the same topup-online endpoint as topUpOnline, but with the keys type and amount
     * instead of paymenttype and topupamount.
     */
    public static void requestMMTopUp(Context context,IRequestCallback func,String type, String amount,int requestId){
          Map map=new HashMap();
          RequestParams.addRequestParams(context,map);
          map.put("type",type);
          map.put("amount",amount);
          String url=SGConstants.urls.SERVER_URL + "/v1/pay/topup/topup-online";
          RequestManager.httpRequestAsync(context,url,map,101,"",false,func,requestId);
    }
}
