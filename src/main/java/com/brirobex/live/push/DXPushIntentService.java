/*
 * Reads the JSON text in a push intent's body extra. When its schemeUrl is non-empty, it starts
 * DXPushActivity with that value as the scheme_url extra.
 */
package com.brirobex.live.push;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.umeng.message.UmengMessageService;

import org.json.JSONObject;

public class DXPushIntentService extends UmengMessageService {
    private static final String TAG = DXPushIntentService.class.getName();

    @Override
    public void onMessage(Context context, Intent intent) {
        try {
            // 取得消息体
            String message = intent.getStringExtra("body");

            // body 信息要单独拎出来进行业务处理
            JSONObject jObject = new JSONObject(message);
            // getString throws when schemeUrl is absent, so such messages end in the catch below.
            String schemeUrl =  jObject.getString("schemeUrl");

            if (!TextUtils.isEmpty(schemeUrl)) {
                Intent dialogIntent = new Intent();
                // A new-task flag is needed to start an activity from a context that is not an
                // activity, such as this service.
                dialogIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                dialogIntent.setClass(context, DXPushActivity.class);
                dialogIntent.putExtra("scheme_url", schemeUrl);
                context.startActivity(dialogIntent);
            }

        } catch (Exception e) {
            // Any failure here is only printed, and the message is dropped.
            e.printStackTrace();
        }
    }
}
