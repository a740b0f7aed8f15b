/* Stand-in for the not-served library JsBridge (package com.github.lzyzsd.jsbridge): a WebView whose page calls
 * Java handlers by name through the JavaScript object WebViewJavascriptBridge:
 *   WebViewJavascriptBridge.callHandler(name, data)
 * The handler runs on the main thread (the default handler when no handler has that name); its answer is
 * passed to the page function window.onBridgeResponse(name, data), if the page defines one. */
package com.github.lzyzsd.jsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class BridgeWebView extends WebView {
    private final Map<String, BridgeHandler> handlers = new HashMap<>();
    private BridgeHandler defaultHandler = new DefaultHandler();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public BridgeWebView(Context context) {
        this(context, null);
    }

    public BridgeWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        addJavascriptInterface(this.new Bridge(), "WebViewJavascriptBridge");
    }

    public void registerHandler(String handlerName, BridgeHandler handler) {
        handlers.put(handlerName, handler);
    }

    public void setDefaultHandler(BridgeHandler handler) {
        defaultHandler = handler;
    }

    /** The object the page sees as WebViewJavascriptBridge. */
    public class Bridge {
        @JavascriptInterface
        public void callHandler(final String name, final String data) {
            mainHandler.post(() -> {
                BridgeHandler h = handlers.get(name);
                (h != null ? h : defaultHandler).handler(data, answer -> evaluateJavascript(
                        "window.onBridgeResponse && window.onBridgeResponse(" + JSONObject.quote(name) + ","
                                + JSONObject.quote(answer) + ")", null));
            });
        }
    }
}
