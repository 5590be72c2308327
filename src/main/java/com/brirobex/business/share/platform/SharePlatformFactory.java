/*
 * Builds the share panel's list by turning each platform code into a SharePlatform with its
 * localized title and icon, in the order the codes are given.
 */
package com.brirobex.business.share.platform;

import android.app.Activity;

import com.brirobex.business.share.SharePlatform;
import com.brirobex.live.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 按平台代码生成分享面板的平台列表
 */
public class SharePlatformFactory {

    public static List<SharePlatform> createItems(Activity activity, String... codes) {
        List<SharePlatform> items = new ArrayList<>();
        // A null varargs array gives an empty list instead of throwing.
        if (codes == null) {
            return items;
        }
        for (String code : codes) {
            SharePlatform platform = createItem(activity, code);
            // Unknown codes produce null and are skipped; e.g. ("qq", "x", "wechat") gives two
            // items, qq then wechat.
            if (platform != null) {
                items.add(platform);
            }
        }
        return items;
    }

    private static SharePlatform createItem(Activity activity, String code) {
        // Calling equals on the literal also treats a null code as unknown.
        if ("wechat".equals(code)) {
            return new SharePlatform(code, activity.getString(R.string.share_platform_wechat), R.drawable.share_wechat);
        } else if ("wechat_moments".equals(code)) {
            return new SharePlatform(code, activity.getString(R.string.share_platform_wechat_moments), R.drawable.share_wechat_moments);
        } else if ("qq".equals(code)) {
            return new SharePlatform(code, activity.getString(R.string.share_platform_qq), R.drawable.share_qq);
        } else if ("sina_weibo".equals(code)) {
            return new SharePlatform(code, activity.getString(R.string.share_platform_sina_weibo), R.drawable.share_sina_weibo);
        }
        return null;
    }
}
