/*
 * Holds an activity's picture URL, icon width and height as strings, and an info URL.
 */
package com.brirobex.live.webapi.bean;

public class ActivityConfigInfo {
    /**
     * 图片url
     */
    public String picUrl;
    /**
     * 图标宽度
     */
    public String iconWidth;
    /**
     * 图标高度
     */
    public String iconHeight;

    public String infoUrl;
}
