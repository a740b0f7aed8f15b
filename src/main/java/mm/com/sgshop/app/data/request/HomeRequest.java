/*
 * Sends the home-screen requests: new and hot goods pages, a news check, an image upload for
 * picture search, the image result list and a lookup by a pasted share string. Most methods build
 * a map and call RequestManager.httpRequestAsync. The image search instead calls
 * RequestManager.PostFile, attaching the file under the form name imgfile. Only checkNews, the
 * image upload and the share-string lookup add the shared RequestParams fields first.
 */
package mm.com.sgshop.app.data.request;

import android.content.Context;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import mm.com.sgshop.app.SGConstants;
import mm.com.sgshop.app.data.RequestParams;
import mm.com.sgshop.app.http.IRequestCallback;
import mm.com.sgshop.app.http.RequestManager;

public class HomeRequest {
    /**
     * 获取新商品列表
     */
    public static void requestHome(Context context, IRequestCallback iRequestCallback, String page , int mRequestCode){
        // The page string is passed through as given; no shared fields are added, unlike checkNews
        // below.
        Map parameters = new HashMap<>();
        parameters.put("page", page);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/home/home", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 获取热卖商品列表
     */
    public static void requestLike(Context context, IRequestCallback iRequestCallback, String page ,int mRequestCode){
        Map parameters = new HashMap<>();
        parameters.put("page", page);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/home/home/hot", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
    /**
     * 读取更新信息
     */
    public static void checkNews(Context context, IRequestCallback iRequestCallback, String newsid,int mRequestCode){
        Map parameters = new HashMap<>();
        // Shared fields are added before newsid, so newsid wins if the shared set holds the same
        // key.
        RequestParams.addRequestParams(context,parameters);
        parameters.put("newsid", newsid);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/home/home/shownews", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }

    /**
     * 图片识别
     */
    public static void requestIdentifyPic(Context context, IRequestCallback iRequestCallback, File file, int mRequestCode){
        HashMap parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        // PostFile takes the request code before the callback, the reverse of httpRequestAsync's
        // argument order, and attaches the file under the field name imgfile.
        RequestManager.PostFile(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/img-search", parameters, file, "imgfile",false, mRequestCode, iRequestCallback);
    }
    /**
     * 图片识别结果
     */
    public static void requestIdentifyPicResult(Context context, IRequestCallback iRequestCallback, String name, String url,int mRequestCode){
        // Sends only the name and url values, without the shared fields.
        Map parameters = new HashMap<>();
        parameters.put("name", name);
        parameters.put("url", url);
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/img-goods-list", parameters, 101, "", false, iRequestCallback, mRequestCode);
    }
    /**淘宝口令商品详情
     */
    public static void requestGoodsViewFromClip(Context context, IRequestCallback iRequestCallback,String searchKey,int mRequestCode ) {
        Map parameters = new HashMap<>();
        RequestParams.addRequestParams(context,parameters);
        parameters.put("searchKey" , searchKey);
        // The share string is sent under searchKey, the same key the category goods search uses.
        RequestManager.httpRequestAsync(context, SGConstants.urls.SERVER_URL + "/v1/taobao/goods/taobao-sharestr", parameters, 100, "", false, iRequestCallback, mRequestCode);
    }
}
