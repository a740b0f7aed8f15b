/* Stand-in for the not-served library JsBridge (package com.github.lzyzsd.jsbridge): sends a handler's answer back to the page. */
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
