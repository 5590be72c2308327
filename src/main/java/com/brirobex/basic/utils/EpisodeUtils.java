package com.brirobex.basic.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class EpisodeUtils {

    /**
     * A point in time (ms since epoch) as "yyyy-MM-dd HH:mm:ss".
     */
    public static String formatTime(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date(millis));
    }

    /**
     * A play position (ms) as "HH:mm:ss".
     */
    public static String formatPosition(long positionMillis) {
        long seconds = Math.max(0, positionMillis / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds % 3600) / 60, seconds % 60);
    }
}
