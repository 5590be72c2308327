/*
 * Read-only advert record: no constructor or setter assigns its fields, so values come only from a
 * reflective mapper, and a plain new instance holds nulls and zero.
 */
package com.brirobex.live.webapi.bean;

public class AdvertiseInfo {
    /**
     * imageUrl : 广告图片(相对路径)
     * contentUrl : 点击跳转地址
     * enableStatus : 1 有效
     */
    private String imageUrl;
    private String contentUrl;
    private int enableStatus;

    public String getImageUrl() {
        return imageUrl;
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public int getEnableStatus() {
        return enableStatus;
    }
}
