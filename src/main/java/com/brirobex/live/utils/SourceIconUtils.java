/*
 * Maps an integer source code to the drawable id of that source's icon. Codes 0 through 13 each
 * have their own mipmap. Every other value, including negatives, falls back to the generic other
 * icon, so callers can pass unknown codes without a check.
 */
package com.brirobex.live.utils;

import com.brirobex.live.R;

public class SourceIconUtils {

    public static int getSourceIcon(int source) {
        // The starting 0 is replaced in every branch, default included.
        int sourceIcon = 0;
        switch (source) {
            case 0:
                sourceIcon = R.mipmap.source_brirobex;
                break;
            case 1:
                sourceIcon = R.mipmap.source_leeco;
                break;
            case 2:
                sourceIcon = R.mipmap.source_tencent;
                break;
            case 3:
                sourceIcon = R.mipmap.source_iqiyi;
                break;
            case 4:
                sourceIcon = R.mipmap.source_youku;
                break;
            case 5:
                sourceIcon = R.mipmap.source_sohu;
                break;
            case 6:
                sourceIcon = R.mipmap.source_fun;
                break;
            case 7:
                sourceIcon = R.mipmap.source_sina;
                break;
            case 8:
                sourceIcon = R.mipmap.source_tudou;
                break;
            case 9:
                sourceIcon = R.mipmap.source_bilibili;
                break;
            case 10:
                sourceIcon = R.mipmap.source_acfun;
                break;
            case 11:
                sourceIcon = R.mipmap.source_mgtv;
                break;
            case 12:
                sourceIcon = R.mipmap.source_pptv;
                break;
            case 13:
                sourceIcon = R.mipmap.source_wasu;
                break;
            default:
                sourceIcon = R.mipmap.source_other;
                break;
        }
        return sourceIcon;
    }
}
