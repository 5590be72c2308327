/*
 * Registration and blacklist status, both kept as string codes such as "0".
 */
package com.brirobex.live.webapi.bean;

public class IsRegisterInfo {

    /**
     * blackListStatus : 0
     * registerStatus : 0
     */

    public String blackListStatus;
    public String registerStatus;
}
