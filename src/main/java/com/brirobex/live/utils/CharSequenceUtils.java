/*
 * Treats null and zero-length character sequences alike as empty.
 */
package com.brirobex.live.utils;

public class CharSequenceUtils {

    public static boolean isEmpty(CharSequence cs) {
        return cs == null || cs.length() == 0;
    }
}
