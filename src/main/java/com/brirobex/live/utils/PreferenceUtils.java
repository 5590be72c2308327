/*
 * Stores two small values in SharedPreferences with synchronous commit: the day of month of the
 * last location permission request, defaulting to 0, and an advertise URL, defaulting to an empty
 * string. Each save and get pair uses the same file name and key, so a get returns what its save
 * stored.
 */
package com.brirobex.live.utils;

import android.content.Context;

public class PreferenceUtils {
    public static void saveLocationCheckDate(Context context, int date) {
        context.getSharedPreferences("SP_YOUXIANG", Context.MODE_PRIVATE)
                .edit()
                .putInt("locationCheckDate", date)
                .commit();
    }

    public static int getLocationCheckDate(Context context) {
        return context.getSharedPreferences("SP_YOUXIANG", Context.MODE_PRIVATE)
                .getInt("locationCheckDate", 0);
    }

    public static void saveAdvertiseUrl(Context context, String url) {
        context.getSharedPreferences("", Context.MODE_PRIVATE)
                .edit()
                .putString("advertiseUrl", url)
                .commit();
    }

    public static String getAdvertiseUrl(Context context) {
        return context.getSharedPreferences("", Context.MODE_PRIVATE)
                .getString("advertiseUrl", "");
    }
}
