/*
 * Maps the active network from ConnectivityManager onto the three constants. A null context, a
 * missing service or no connected network all count as NETWORK_NONE.
 */
package com.brirobex.basic.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkUtils {

    public static final int NETWORK_NONE = 0;
    public static final int NETWORK_MOBILE = 1;
    public static final int NETWORK_WIFI = 2;

    public static boolean isNetworkAvailable(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        return info != null && info.isConnected();
    }

    /**
     * 0 no connection, 1 mobile data, 2 wifi (or another unmetered link: ethernet).
     */
    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        int type = info.getType();
        // Ethernet is reported as wifi. Any other connected type, not only cellular, falls through
        // to NETWORK_MOBILE.
        if (type == ConnectivityManager.TYPE_WIFI || type == ConnectivityManager.TYPE_ETHERNET) {
            return NETWORK_WIFI;
        }
        return NETWORK_MOBILE;
    }

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        if (context == null) {
            return null;
        }
        // Asks through the application context, so the service does not hold the caller.
        ConnectivityManager cm = (ConnectivityManager) context.getApplicationContext()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return cm != null ? cm.getActiveNetworkInfo() : null;
    }
}
