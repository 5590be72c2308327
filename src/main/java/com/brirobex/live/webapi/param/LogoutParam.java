/*
 * Holds only the common fields, including the stored token and uid.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class LogoutParam extends BaseParam {

    public LogoutParam(Context context) {
        super(context);
    }
}
