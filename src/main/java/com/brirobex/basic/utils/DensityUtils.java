/*
 * Converts dp to px, scales design-sized values to the screen, reads system bar heights from
 * framework resources, and collects device facts such as CPU, resolution, IMEI, MAC, IP and
 * language. The methods are independent static reads. The four dp aliases delegate to dp2px, and
 * getNetworkType delegates to NetworkUtils. The IMEI, MAC and IP reads turn any exception into "",
 * and the CPU read falls back to Build.HARDWARE.
 */
package com.brirobex.basic.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.FileReader;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;
import java.util.Locale;

/**
 * dp/px conversion, screen sizes and device facts. The other dp helpers (DimenUtils, refresh.util.*) are this class.
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. For example,
        // 10 dp at density 2.75 gives 27.5 + 0.5, which truncates to 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dipToPx(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int dpToPxBase(Context context, float dp) {
        return dp2px(context, dp);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    private static int getDimenPixelSize(Context context, String name) {
        // Looks up the framework's own dimen by name. getIdentifier returns 0 for an unknown name,
        // and the height is then 0.
        int id = context.getResources().getIdentifier(name, "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    public static int getStatusBarHeight(Context context) {
        return getDimenPixelSize(context, "status_bar_height");
    }

    public static int getNavigationBarHeight(Context context) {
        int id = context.getResources().getIdentifier("config_showNavigationBar", "bool", "android");
        // When the framework reports that no navigation bar is shown, the height is 0 even though
        // the dimen exists. If the bool resource is not found, the dimen's height is used.
        if (id > 0 && !context.getResources().getBoolean(id)) {
            return 0;
        }
        return getDimenPixelSize(context, "navigation_bar_height");
    }

    public static boolean hasStatusBar(Context context) {
        return getStatusBarHeight(context) > 0;
    }

    /**
     * Scales a size of the 720x1280 design to this screen's width.
     */
    public static int scaleWidth(Context context, int designPx) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Using the shorter side gives the same result in portrait and landscape. For example, 100
        // design px on a 1080-wide screen is 100 × 1080 / 720 = 150.
        int width = Math.min(dm.widthPixels, dm.heightPixels);
        return Math.round(designPx * width / 720f);
    }

    /**
     * Scales a size of the 720x1280 design to this screen's height.
     */
    public static int scaleHeight(Context context, int designPx) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        int height = Math.max(dm.widthPixels, dm.heightPixels);
        // The longer side stands for the 1280 design height. For example, 100 on a 1920-tall
        // screen is 150.
        return Math.round(designPx * height / 1280f);
    }

    public static boolean isSdCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    public static String getCpuModel() {
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new FileReader("/proc/cpuinfo"));
            String line;
            String model = null;
            while ((line = reader.readLine()) != null) {
                int colon = line.indexOf(':');
                if (colon < 0) continue;
                String key = line.substring(0, colon).trim();
                // Keys in /proc/cpuinfo differ by CPU architecture. "Hardware" wins and stops the
                // scan, while repeated "model name" or "Processor" lines keep overwriting, so the
                // last one read is kept.
                if ("Hardware".equals(key) || "model name".equals(key) || "Processor".equals(key)) {
                    model = line.substring(colon + 1).trim();
                    if ("Hardware".equals(key)) break;
                }
            }
            if (model != null && model.length() > 0) return model;
        } catch (Exception ignore) {
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (Exception ignore) {
                }
            }
        }
        // Reached when no matching key was found or the file could not be read.
        return Build.HARDWARE;
    }

    public static String getResolution(Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return dm.widthPixels + "x" + dm.heightPixels;
    }

    @SuppressLint({"MissingPermission", "HardwareIds"})
    public static String getImei(Context context) {
        try {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId can throw, for example SecurityException without the phone-state
            // permission. Any exception or a null value gives "".
            String imei = tm != null ? tm.getDeviceId() : null;
            return imei != null ? imei : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static String getDeviceName() {
        return Build.MODEL;
    }

    @SuppressLint("HardwareIds")
    public static String getWifiMac(Context context) {
        try {
            WifiManager wm = (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wm != null ? wm.getConnectionInfo() : null;
            // A missing WifiManager, connection info or address gives "", the same as an
            // exception.
            String mac = info != null ? info.getMacAddress() : null;
            return mac != null ? mac : "";
        } catch (Exception e) {
            return "";
        }
    }

    public static int getSystemVersion() {
        return Build.VERSION.SDK_INT;
    }

    public static String getLanguage(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Falls back to the JVM's default locale when the configuration carries none.
        return locale != null ? locale.getLanguage() : Locale.getDefault().getLanguage();
    }

    /**
     * 0 none, 1 mobile, 2 wifi (as NetworkUtils).
     */
    public static int getNetworkType(Context context) {
        return NetworkUtils.getNetworkType(context);
    }

    public static String getClientIp() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // Only 4-byte (IPv4) non-loopback addresses count. The first one in interface
                    // enumeration order is returned, and "" is returned when there is none or
                    // enumeration throws.
                    if (!address.isLoopbackAddress() && address.getAddress().length == 4) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception ignore) {
        }
        return "";
    }
}
