/*
 * Adds a private expires string, written only through setExpires, to the common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class BackParam extends BaseParam {

    private String expires;

    public BackParam(Context context) {
        super(context);
    }

    public void setExpires(String expires) {
        this.expires = expires;
    }
}
