/*
 * Adds userName, password and captcha, all taken from the constructor, to the common fields
 * BaseParam reads from storage.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class LoginCommonParam extends BaseParam {

    public String userName;
    public String password;
    public String captcha;

    public LoginCommonParam(Context context, String userName, String password, String captcha) {
        super(context);
        this.userName = userName;
        this.password = password;
        this.captcha = captcha;
    }
}
