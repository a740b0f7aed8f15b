/*
 * Passes the url, id and callback straight to RequestManager.downloadFile, adding no parameters.
 */
package mm.com.sgshop.app.data.request;

import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class VersionUpdateRequest {
    public static void downloadAPK(String url,int id,IRequestCallback func){
        RequestManager.downloadFile(url,id,func);
    }
}
