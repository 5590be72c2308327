package com.brirobex.live.webapi.bean;

/**
 * exp is a range string like "5000-15000". Split on '-' for the bounds.
 */
public class MyLevelBean {
    /**
     * id : 4
     * name : CP
     * exp : 5000-15000
     */

    public int id;
    public String name;
    public String exp;
}
