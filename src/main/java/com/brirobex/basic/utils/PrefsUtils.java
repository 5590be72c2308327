/*
 * putValue chooses the editor method by the value's runtime type, and getValue chooses the getter
 * by the requested class. A value therefore reads back properly only with the class it was stored
 * as. A type mismatch is caught and returns the same defaults as a missing key.
 */
package com.brirobex.basic.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

/**
 * Typed values in the app's default SharedPreferences.
 * get/put are the same store as getValue/putValue.
 * Missing values read as false / 0 / null (String).
 */
public class PrefsUtils {

    private static SharedPreferences prefs(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext());
    }

    public static void putValue(Context context, String key, Object value) {
        SharedPreferences.Editor editor = prefs(context).edit();
        // A null value removes the key, so later reads return the missing default.
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            // Any other type, such as Double or a custom object, is stored as its toString and can
            // be read back only as a String. For example, 1.5 is stored as "1.5".
            editor.putString(key, value.toString());
        }
        // apply writes in the background; the in-memory values change at once.
        editor.apply();
    }

    @SuppressWarnings("unchecked")
    public static <T> T getValue(Context context, Class<T> type, String key) {
        SharedPreferences sp = prefs(context);
        try {
            if (type == Boolean.class) {
                return (T) Boolean.valueOf(sp.getBoolean(key, false));
            } else if (type == Integer.class) {
                return (T) Integer.valueOf(sp.getInt(key, 0));
            } else if (type == Long.class) {
                return (T) Long.valueOf(sp.getLong(key, 0L));
            } else if (type == Float.class) {
                return (T) Float.valueOf(sp.getFloat(key, 0f));
            } else {
                // Any class other than the four reads getString. The cast is unchecked, so the
                // String result is cast to the requested type only at the caller's assignment.
                return (T) sp.getString(key, null);
            }
        } catch (ClassCastException e) {
            // stored under another type: read as missing
            return missing(type);
        }
    }

    @SuppressWarnings("unchecked")
    private static <T> T missing(Class<T> type) {
        // Mirrors the defaults in getValue. For example, putValue(k, 5) followed by
        // getValue(Boolean.class, k) gives false.
        if (type == Boolean.class) return (T) Boolean.FALSE;
        if (type == Integer.class) return (T) Integer.valueOf(0);
        if (type == Long.class) return (T) Long.valueOf(0L);
        if (type == Float.class) return (T) Float.valueOf(0f);
        return null;
    }

    public static void removeValue(Context context, String key) {
        prefs(context).edit().remove(key).apply();
    }

    public static void put(Context context, String key, Object value) {
        putValue(context, key, value);
    }

    public static <T> T get(Context context, Class<T> type, String key) {
        return getValue(context, type, key);
    }
}
