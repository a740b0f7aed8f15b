/* Stand-in for the not-served library JsBridge (package com.github.lzyzsd.jsbridge): a Java handler the page calls by name. */
package com.github.lzyzsd.jsbridge;

public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
