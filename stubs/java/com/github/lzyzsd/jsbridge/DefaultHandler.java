/* Stand-in for the not-served library JsBridge (package com.github.lzyzsd.jsbridge): the handler for calls
 * whose name has no registered handler; it answers with a fixed text. */
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
