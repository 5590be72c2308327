// Stand-in for lzyzsd JsBridge 1.0.4 com.github.lzyzsd.jsbridge.DefaultHandler (not served by Maven Central):
// answers a page message that names no registered handler.
package com.github.lzyzsd.jsbridge;

public class DefaultHandler implements BridgeHandler {
    @Override
    public void handler(String data, CallBackFunction function) {
        if (function != null) {
            function.onCallBack("DefaultHandler response data");
        }
    }
}
