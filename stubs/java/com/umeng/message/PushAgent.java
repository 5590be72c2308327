// Stand-in for Umeng push 3.x com.umeng.message.PushAgent (not served by Maven Central).
// There is no push channel on this machine: register() answers with a device token made here, and
// only what a test hands to dispatchCustomMessage / dispatchNotificationClick reaches the app, through
// the service class and the click handler the app set, as Umeng's channel would deliver it.
package com.umeng.message;

import android.content.Context;
import android.content.Intent;

import com.umeng.message.entity.UMessage;

import java.util.UUID;

public class PushAgent {
    private static PushAgent instance;

    private final Context context;
    private Class<? extends UmengMessageService> pushIntentServiceClass;
    private UHandler notificationClickHandler;
    private String registrationId;

    private PushAgent(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static synchronized PushAgent getInstance(Context context) {
        // one agent per application (a new one when the host starts the application again)
        if (instance == null || instance.context != (context.getApplicationContext() != null ? context.getApplicationContext() : context)) {
            instance = new PushAgent(context);
        }
        return instance;
    }

    public void register(IUmengRegisterCallback callback) {
        if (registrationId == null) {
            registrationId = UUID.randomUUID().toString().replace("-", "");
        }
        if (callback != null) {
            callback.onSuccess(registrationId);
        }
    }

    public String getRegistrationId() {
        return registrationId;
    }

    public void onAppStart() {
        // launch statistics of the push channel: nothing to send here
    }

    public void setPushIntentServiceClass(Class<? extends UmengMessageService> serviceClass) {
        this.pushIntentServiceClass = serviceClass;
    }

    public void setNotificationClickHandler(UHandler handler) {
        this.notificationClickHandler = handler;
    }

    /** a custom message arrives: its JSON goes to the app's push service as the "body" extra */
    public void dispatchCustomMessage(String body) throws Exception {
        if (pushIntentServiceClass == null) {
            return;
        }
        Intent intent = new Intent(context, pushIntentServiceClass);
        intent.putExtra("body", body);
        pushIntentServiceClass.newInstance().onMessage(context, intent);
    }

    /** the user taps (or dismisses) a notification: the app's click handler gets the message */
    public void dispatchNotificationClick(UMessage message) {
        if (notificationClickHandler != null) {
            notificationClickHandler.handleMessage(context, message);
        }
    }
}
