/*
 * Reads and writes the single string preference store_check_flag through PrefsUtils with the
 * application context, so callers need no Context of their own.
 */
package com.brirobex.live.helper;

import com.brirobex.basic.utils.PrefsUtils;
import com.brirobex.live.DXApplication;

public class StoreCheckPrefs {

    public static String getStoreCheckFlag() {
        return PrefsUtils.getValue(DXApplication.getContext(), String.class, "store_check_flag");
    }

    public static void setStoreCheckFlag(String storeCheckFlag) {
        PrefsUtils.putValue(DXApplication.getContext(), "store_check_flag", storeCheckFlag);
    }
}
