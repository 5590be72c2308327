/*
 * Read-only share content: title, subtitle, image address and share link, with no setters.
 */
package com.brirobex.live.webapi.bean;

public class ShareInfo {
    private String title;
    private String subTitle;
    private String imgUrl;
    private String shareUrl;

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getShareUrl() {
        return shareUrl;
    }
}
