/*
 * SMS check result: the mobile number, a reason, and the validity window's start and end as
 * formatted date-time strings.
 */
package com.brirobex.live.webapi.bean;

public class MobileCheckInfo {

    /**
     * invalidateTime : 2017-07-20 16:16:17
     * reason : 发送短信超过限制
     * validateTime : 2017-07-20 14:16:17
     */

    public String invalidateTime;
    public String mobileNo;
    public String reason;
    public String validateTime;
}
