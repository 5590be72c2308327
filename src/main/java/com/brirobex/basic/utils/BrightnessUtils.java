/*
 * Converts between the system setting's integer 0..255 and the window's float 0..1. A negative
 * window value means the window follows the system, and then the system setting is read instead.
 */
package com.brirobex.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.provider.Settings;
import android.view.WindowManager;

import com.brirobex.live.DXApplication;

/**
 * Screen brightness on the 0..255 scale of Settings.System.SCREEN_BRIGHTNESS.
 */
public class BrightnessUtils {

    private static final int MAX_BRIGHTNESS = 255;

    public static int getMaxBrightness() {
        return MAX_BRIGHTNESS;
    }

    private static int getSystemBrightness(Context context) {
        if (context == null) {
            // With no context, or no stored setting, the midpoint 127 (255 / 2 in integer
            // division) is used.
            return MAX_BRIGHTNESS / 2;
        }
        return Settings.System.getInt(context.getContentResolver(),
                Settings.System.SCREEN_BRIGHTNESS, MAX_BRIGHTNESS / 2);
    }

    /**
     * The system brightness as a fraction 0..1.
     */
    public static float getCurrentBrightness() {
        return getSystemBrightness(DXApplication.getContext()) / (float) MAX_BRIGHTNESS;
    }

    /**
     * The brightness of the activity's window, or the system's when the window follows it.
     */
    public static int getActivityBrightness(Activity activity) {
        float value = activity.getWindow().getAttributes().screenBrightness;
        if (value < 0) {
            return getSystemBrightness(activity);
        }
        // For example, 0.5 × 255 = 127.5 rounds to 128.
        return Math.round(value * MAX_BRIGHTNESS);
    }

    public static void setActivityBrightness(Activity activity, int brightness) {
        // Clamped to 1..255, so the stored fraction is above zero and never negative. For example,
        // 300 gives 1.0 and 0 gives 1/255.
        brightness = Math.max(1, Math.min(MAX_BRIGHTNESS, brightness));
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.screenBrightness = brightness / (float) MAX_BRIGHTNESS;
        activity.getWindow().setAttributes(lp);
    }
}
