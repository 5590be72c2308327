/*
 * Carries a single code string, set through setCode.
 */
package com.brirobex.live.webapi.bean;

public class JsBridgeCallBackInfo {
    private String code;

    public void setCode(String code) {
        this.code = code;
    }
}
