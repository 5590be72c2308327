// Stand-in for Umeng push 3.x com.umeng.message.UHandler (not served by Maven Central).
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public interface UHandler {
    void handleMessage(Context context, UMessage msg);
}
