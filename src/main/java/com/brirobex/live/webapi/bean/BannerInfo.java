/*
 * Describes one banner: its id, image id and URL, title and second title, sort order, creation and
 * modification times as longs, and a scheme URL string for where it leads.
 */
package com.brirobex.live.webapi.bean;

public class BannerInfo {
    /**
     * id
     */
    public int id;
    /**
     * 图片id
     */
    public int imageId;
    /**
     * 图片地址
     */
    public String imageUrl;
    /**
     * 二级标题
     */
    public String secondTitle;
    /**
     * 排序
     */
    public int sort;
    /**
     * 标题
     */
    public String title;
    /**
     * 创建时间
     */
    public long gmtCreated;
    /**
     * 更新时间
     */
    public long gmtModified;
    /**
     * 跳转方案
     */
    public String schemeUrl;

}
