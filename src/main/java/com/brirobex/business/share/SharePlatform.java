/*
 * Immutable entry of the share panel: a platform code that SharePlatformFactory matches, a display
 * title and an icon drawable resource.
 */
package com.brirobex.business.share;

/**
 * 分享平台（分享面板中的一项）
 */
public class SharePlatform {
    private final String name;
    private final String title;
    private final int iconRes;

    public SharePlatform(String name, String title, int iconRes) {
        this.name = name;
        this.title = title;
        this.iconRes = iconRes;
    }

    /** 平台代码：wechat / wechat_moments / qq / sina_weibo */
    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public int getIconRes() {
        return iconRes;
    }
}
