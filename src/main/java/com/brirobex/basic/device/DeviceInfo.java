/*
 * Gives this device an id that stays the same across calls. The first call picks ANDROID_ID or a
 * random UUID and stores it in a private preferences file, and later calls read it back from
 * there.
 */
package com.brirobex.basic.device;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.text.TextUtils;

import java.util.UUID;

/**
 * Facts about this device: a stable id (ANDROID_ID, else a UUID kept in preferences).
 */
public class DeviceInfo {

    private static final String PREFS = "device_info";
    private static final String KEY_DEVICE_ID = "device_id";
    private static final String BAD_ANDROID_ID = "9774d56d682e549c"; // the same on many old devices

    private final Context context;

    public DeviceInfo(Context context) {
        // Holds the application context when there is one, so no activity is kept alive by this
        // object.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    @SuppressLint("HardwareIds")
    public String getDeviceId() {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_DEVICE_ID, null);
        // An empty stored string counts as no id, so a new one is chosen and written over it.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        if (!TextUtils.isEmpty(androidId) && !BAD_ANDROID_ID.equals(androidId)) {
            id = androidId;
        } else {
            id = UUID.randomUUID().toString();
        }
        // apply writes in the background, but the in-memory preferences hold the id at once, so a
        // second call in the same process returns it.
        prefs.edit().putString(KEY_DEVICE_ID, id).apply();
        return id;
    }
}
