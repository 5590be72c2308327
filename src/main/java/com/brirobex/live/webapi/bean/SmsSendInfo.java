/*
 * SMS send result with the captcha string and a warning message.
 */
package com.brirobex.live.webapi.bean;

public class SmsSendInfo {

    /**
     * captcha : 123456
     * warning : 无
     */

    public String captcha;
    public String warning;
}
