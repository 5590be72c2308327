/*
 * A channel with id, name, sort order, an int bannerOn flag and two image id/URL pairs, one for
 * the on state.
 */
package com.brirobex.live.webapi.bean;

public class ChannelInfo {
    public long id;
    public String name;
    public int bannerOn;
    public String imageUrl;
    public String imageId;
    public String onImageUrl;
    public String onImageId;
    public int sort;
}
