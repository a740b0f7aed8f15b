/*
 * Fetches the same zdelivery path as ShipForMeRequest.requestDeliveryWebUrl, but sends an empty
 * map without the common RequestParams values.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class SubmitDeliveryRequest {
    public static void getDelivery(Context context,IRequestCallback func,int requestid){
          Map map=new HashMap();
          String url=SGConstants.urls.SERVER_URL + "/v1/h5/web/zdelivery";
          RequestManager.httpRequestAsync(context,url,map,100,"",false,func,requestid);
    }
}
