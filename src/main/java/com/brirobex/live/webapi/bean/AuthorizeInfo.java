package com.brirobex.live.webapi.bean;

/**
 * Expiry timestamps are strings. accessTokenExpiresIn keeps its 7200-second (two-hour) default
 * unless a value is assigned.
 */
public class AuthorizeInfo {
    /**
     * 用户id
     */
    public String uid;
    /**
     * 认证凭证
     */
    public String accessToken;

    /**
     * 认证凭证过期时间 （单位：时间戳）
     */
    public String accessTokenExpires;

    /**
     * 认证 刷新凭证，用于延长过期时间
     */
    public String refreshToken;

    /**
     * 认证 刷新凭证 过期时间（单位：时间戳）
     */
    public String refreshTokenExpires;

    /**
     * 认证 凭证过期时间（单位：秒）
     */
    public int accessTokenExpiresIn = 7200;

    /**
     * 客户端id
     */
    public String clientId;

    /**
     * 用户手机号
     */
    public String mobileNo;
}
