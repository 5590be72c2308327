// Stand-in for Umeng push 3.x com.umeng.message.IUmengRegisterCallback (not served by Maven Central).
package com.umeng.message;

public interface IUmengRegisterCallback {
    void onSuccess(String deviceToken);

    void onFailure(String errCode, String errDesc);
}
