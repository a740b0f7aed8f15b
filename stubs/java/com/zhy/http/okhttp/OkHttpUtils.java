/* Stand-in for the not-served library okhttputils (package com.zhy.http.okhttp): request builders run on the
 * OkHttp client given to initClient, with callbacks on the main thread. */
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;

import okhttp3.OkHttpClient;

public class OkHttpUtils {
    private static OkHttpClient sClient;
    private static Handler sMainHandler;

    public static synchronized void initClient(OkHttpClient client) {
        sClient = client;
    }

    public static synchronized OkHttpClient getOkHttpClient() {
        if (sClient == null) sClient = new OkHttpClient();
        return sClient;
    }

    public static synchronized Handler getMainHandler() {
        if (sMainHandler == null) sMainHandler = new Handler(Looper.getMainLooper());
        return sMainHandler;
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }
}
