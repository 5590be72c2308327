/*
 * One image with a long id, URL, int scale and name.
 */
package com.brirobex.live.webapi.bean;

public class VideoImage {
    /**
     * id : 1000051020228
     * url : 112232
     * scale : 2
     * name : 3
     */

    public long id;
    public String url;
    public int scale;
    public String name;
}
