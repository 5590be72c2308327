package com.brirobex.basic.utils;

import android.view.View;

import java.util.Map;
import java.util.WeakHashMap;

public class ClickUtils {

    private static final long MIN_INTERVAL = 1000;

    private static final Map<View, Long> lastClicks = new WeakHashMap<View, Long>();

    /**
     * true when this view was clicked less than a second ago (the click is to be ignored).
     */
    public static synchronized boolean isFastClick(View view) {
        long now = System.currentTimeMillis();
        Long last = lastClicks.get(view);
        if (last != null && now - last < MIN_INTERVAL) {
            return true;
        }
        lastClicks.put(view, now);
        return false;
    }
}
