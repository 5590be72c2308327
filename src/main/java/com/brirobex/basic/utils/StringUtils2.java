package com.brirobex.basic.utils;

import android.text.TextUtils;

import com.brirobex.live.utils.ShareHelper;

public class StringUtils2 {

    /**
     * An image address made absolute: "" stays "", "//host/x" gets "http:", a bare path goes onto the image host.
     */
    public static String formatUrl(String url) {
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(url.trim())) {
            return "";
        }
        url = url.trim();
        if (url.startsWith("//")) {
            return "http:" + url;
        }
        return ShareHelper.toImageUrl((Object) url);
    }
}
