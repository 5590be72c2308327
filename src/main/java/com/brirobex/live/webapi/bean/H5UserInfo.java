/*
 * Token and uid pair; uid is an int here, unlike the string uids in other beans.
 */
package com.brirobex.live.webapi.bean;

public class H5UserInfo {

    /**
     * token : 123123123
     * uid : 1231232
     */


    public String token;
    public int uid;
}
