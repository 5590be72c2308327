/*
 * Login result bundling the user profile with its authorization tokens.
 */
package com.brirobex.live.webapi.bean;

public class LoginInfo {
    public UserInfo user;
    public AuthorizeInfo authorize;
}
