/*
 * Shows short toasts from any context and cancels the previous toast first, so only the latest
 * message stays visible. The static toast is the shared state, and the resource-id overload and
 * the alias methods all pass into show(Context, String).
 */
package com.brirobex.basic.utils;

import android.content.Context;
import android.widget.Toast;

/**
 * Short toasts; a new message replaces the one on screen.
 */
public class ToastUtils {

    private static Toast toast;

    public static void show(Context context, String message) {
        if (context == null || message == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }
        // Built from the application context, so the toast kept in the static field refers to the
        // application rather than to the caller's context.
        toast = Toast.makeText(context.getApplicationContext(), message, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void show(Context context, int resId) {
        if (context == null) {
            return;
        }
        show(context, context.getString(resId));
    }

    public static void showToast(Context context, String message) {
        show(context, message);
    }

    public static void showShort(Context context, String message) {
        show(context, message);
    }
}
