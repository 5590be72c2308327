package com.brirobex.live.utils;

import android.os.Build;
import android.view.View;

import java.util.concurrent.atomic.AtomicInteger;

public class ViewIdUtils {
    private static final AtomicInteger idCounter = new AtomicInteger(1);

    public static int generateViewId() {
        // View.generateViewId exists only from API 17, so older devices use a local counter.
        if (Build.VERSION.SDK_INT < 17) {
            return nextIdCompat();
        }
        return View.generateViewId();
    }

    private static int nextIdCompat() {
        int result, newId;
        do {
            result = idCounter.get();
            // aapt-generated IDs have the high byte nonzero; clamp to the range under that.
            newId = result + 1;
            if (newId > 0x00FFFFFF) newId = 1; // Roll over to 1, not 0.
        } while (!idCounter.compareAndSet(result, newId));
        return result;
    }
}
