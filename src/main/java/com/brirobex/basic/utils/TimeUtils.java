/*
 * Formats a duration in milliseconds as a clock string.
 */
package com.brirobex.basic.utils;

import java.util.Locale;

public class TimeUtils {

    /**
     * Milliseconds as "mm:ss", or "H:mm:ss" from one hour on.
     */
    public static String formatDuration(int millis) {
        // For example, 3,725,000 ms is 1 h 2 min 5 s, giving "1:02:05", and 65,000 ms gives
        // "01:05". Negative input gives "00:00".
        int seconds = Math.max(0, millis / 1000);
        int hours = seconds / 3600;
        int minutes = (seconds % 3600) / 60;
        int secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.US, "%02d:%02d", minutes, secs);
    }
}
