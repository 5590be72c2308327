/*
 * A search keyword in videoName with a scheme URL to open.
 */
package com.brirobex.live.webapi.bean;

public class SearchInfo {

    /**
     * videoName : 搜索关键字
     */

    public String videoName;
    public String schemeUrl;
}
