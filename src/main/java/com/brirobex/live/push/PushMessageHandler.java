/*
 * Handles clicked push notifications whose extras carry a schemeUrl. Every extra is copied into an
 * intent, scheme_url is added, and DXPushActivity is started in a new task.
 */
package com.brirobex.live.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UHandler;
import com.umeng.message.entity.UMessage;

import java.util.Map;

/**
 * 友盟消息通知
 */
public class PushMessageHandler implements UHandler {

    @Override
    public void handleMessage(Context context, UMessage uMessage) {
        // Dismissed notifications and messages without extras are ignored.
        if (uMessage != null && uMessage.clickOrDismiss && uMessage.extra != null) {
            String schemeUrl = uMessage.extra.get("schemeUrl");
            if(!TextUtils.isEmpty(schemeUrl)){
                Intent intent = new Intent();
                appendExtras(intent, uMessage);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClass(context, DXPushActivity.class);
                // Put after appendExtras, so it replaces any extra already named scheme_url.
                intent.putExtra("scheme_url", schemeUrl);
                context.startActivity(intent);
            }
        }
    }

    private Intent appendExtras(Intent intent, UMessage message) {
        if (intent != null && message != null && message.extra != null) {
            for (Map.Entry<String, String> entry : message.extra.entrySet()) {
                String key = entry.getKey();
                String value = entry.getValue();
                // Entries with a null key are skipped; null values are still put.
                if (key != null) {
                    intent.putExtra(key, value);
                }
            }
        }

        return intent;
    }
}
