/*
 * Adds userName, password and verifyCode, each taken from the constructor, to the common fields
 * BaseParam reads at construction.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class RegisterParam extends BaseParam {

    public String userName;
    public String password;
    public String verifyCode;

    public RegisterParam(Context context, String userName, String password, String verifyCode) {
        super(context);
        this.userName = userName;
        this.password = password;
        this.verifyCode = verifyCode;
    }
}
