// Stand-in for lzyzsd JsBridge 1.0.4 com.github.lzyzsd.jsbridge.CallBackFunction (not served by Maven Central).
package com.github.lzyzsd.jsbridge;

public interface CallBackFunction {
    void onCallBack(String data);
}
