/*
 * Carries a user's uid, point total and consecutive check-in day count after a check-in.
 */
package com.brirobex.live.webapi.bean;

public class AddSignInfo {

    /**
     * 用户uid
     */
    public String uid;

    /**
     * 用户积分
     */
    public int points;

    /**
     * 连续签到天数
     */
    public int continuousCheckDays;

}
