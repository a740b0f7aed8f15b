/* Stand-in for the not-served library JsBridge (package com.github.lzyzsd.jsbridge): the WebViewClient of a
 * BridgeWebView. The bridge itself is the JavaScript interface that BridgeWebView adds, so pages keep loading
 * in the view as with a plain WebViewClient. */
package com.github.lzyzsd.jsbridge;

import android.webkit.WebViewClient;

public class BridgeWebViewClient extends WebViewClient {
    public BridgeWebViewClient(BridgeWebView webView) {
    }
}
