package com.brirobex.basic.utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.hardware.SensorManager;
import android.provider.Settings;
import android.view.OrientationEventListener;

/**
 * The player's full-screen (orientation) manager.
 * show(Activity)/enable(Activity) make the screen follow the device's rotation, dismiss()/disable() stop that;
 * show()/toggle()/toPortrait()/close() switch between full screen (landscape) and portrait by hand;
 * isShowing() is true while the page is in portrait (not full screen). The activity reports each change of
 * configuration back with setPortrait(boolean).
 */
public class BottomPopup {

    /**
     * Stays true until the activity reports otherwise through setPortrait; toggle() and
     * isShowing() read only this flag.
     */
    private Activity activity;
    private OrientationEventListener orientationListener;
    private boolean portrait = true;
    /** set after a switch by hand: the sensor is ignored until the device is held the same way */
    private boolean manual = false;
    /** the way the screen was last switched by hand: true for portrait */
    private boolean manualPortrait = true;

    /**
     * A context that is not an Activity leaves activity null, so request() does nothing until
     * enable(Activity) supplies one.
     */
    public BottomPopup(Context context) {
        if (context instanceof Activity) {
            this.activity = (Activity) context;
        }
    }

    public void enable(Activity activity) {
        this.activity = activity;
        if (orientationListener == null) {
            // The listener is created once and reused; a later enable() only swaps the activity it
            // acts on.
            orientationListener = new OrientationEventListener(activity.getApplicationContext(), SensorManager.SENSOR_DELAY_NORMAL) {
                @Override
                public void onOrientationChanged(int degrees) {
                    onDeviceOrientation(degrees);
                }
            };
        }
        // On a device that cannot detect orientation the screen never follows rotation, and only
        // the switches by hand work.
        if (orientationListener.canDetectOrientation()) {
            orientationListener.enable();
        }
    }

    public void disable() {
        if (orientationListener != null) {
            orientationListener.disable();
        }
    }

    public void show(Activity activity) {
        enable(activity);
    }

    public void dismiss() {
        disable();
    }

    /**
     * Full screen now (landscape).
     */
    public void show() {
        toLandscape();
    }

    public void close() {
        toPortrait();
    }

    public boolean isShowing() {
        return portrait;
    }

    public void setPortrait(boolean portrait) {
        this.portrait = portrait;
    }

    public void toggle() {
        if (portrait) {
            toLandscape();
        } else {
            toPortrait();
        }
    }

    public void toPortrait() {
        manual = true;
        manualPortrait = true;
        request(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    public void toLandscape() {
        manual = true;
        manualPortrait = false;
        request(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    private void request(int orientation) {
        // With no activity, or one that is finishing, the requested orientation is left unchanged.
        if (activity != null && !activity.isFinishing()) {
            activity.setRequestedOrientation(orientation);
        }
    }

    private boolean isAutoRotateOn() {
        return activity != null && Settings.System.getInt(activity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
    }

    private void onDeviceOrientation(int degrees) {
        if (degrees == OrientationEventListener.ORIENTATION_UNKNOWN || activity == null) {
            return;
        }
        int wanted;
        // Only three bands count: within 30 degrees of upright, 60 to 120, and 240 to 300.
        // Readings in the gaps, such as 45 or 180, change nothing, so the screen does not flip
        // near a boundary.
        if (degrees <= 30 || degrees >= 330) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        } else if (degrees >= 60 && degrees <= 120) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_REVERSE_LANDSCAPE;
        } else if (degrees >= 240 && degrees <= 300) {
            wanted = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
        } else {
            return;
        }
        boolean wantPortrait = wanted == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        if (manual) {
            // after a switch by hand, wait until the device is held the way the screen now is
            if (wantPortrait == manualPortrait) {
                manual = false;
            }
            return;
        }
        // If auto-rotate is off in the system settings, the sensor is ignored; switches by hand
        // still work.
        if (!isAutoRotateOn()) {
            return;
        }
        // A request is made when portrait versus landscape differs from the reported state, or
        // when the device turns from one landscape side to the other, such as from 270 to 90
        // degrees.
        if (wantPortrait != portrait || (!wantPortrait && activity.getRequestedOrientation() != wanted)) {
            request(wanted);
        }
    }
}
