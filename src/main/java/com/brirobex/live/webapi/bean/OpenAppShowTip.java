/*
 * A message plus a show flag kept as a string, such as "true".
 */
package com.brirobex.live.webapi.bean;

public class OpenAppShowTip {

    /**
     * show : true
     */

    public String msg;
    public String show;
}
