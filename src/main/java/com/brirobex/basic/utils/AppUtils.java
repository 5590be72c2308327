package com.brirobex.basic.utils;

import android.content.Context;
import android.content.pm.PackageManager;

public class AppUtils {

    /**
     * 0 when the package is installed on this device, else 1 (ShareHelper: ==1 is "not installed").
     */
    public static int checkPackage(Context context, String packageName) {
        if (context == null || packageName == null || packageName.length() == 0) {
            return 0;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }
}
