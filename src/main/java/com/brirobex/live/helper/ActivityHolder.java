/*
 * Keeps one process-wide holder for the current Activity, reached through getInstance and held by
 * a weak reference so the holder does not keep a finished Activity alive.
 */
package com.brirobex.live.helper;

import android.app.Activity;

import java.lang.ref.WeakReference;

/**
 * 存储activity的帮助类
 */
public class ActivityHolder {
    private static ActivityHolder instance = new ActivityHolder();
    private ActivityHolder() {
    }

    public static ActivityHolder getInstance() {
        return instance;
    }

    private WeakReference<Activity> activityRef;

    /**
     * Returns null before setActivity is first called, and also once the Activity has been garbage
     * collected.
     */
    public Activity getActivity() {
        if (activityRef != null) {
            return activityRef.get();
        } else {
            return null;
        }
    }

    public void setActivity(Activity activity){
        this.activityRef = new WeakReference<>(activity);
    }
}
