/*
 * Holds a single key string for API calls.
 */
package com.brirobex.live.webapi.bean;

public class TokenInfo {
    /**
     * 接口密钥
     */
    public String token;
}
