/*
 * Declares no fields of its own beyond BaseParam's common ones.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class OpenAppParam extends BaseParam {

    public OpenAppParam(Context context) {
        super(context);
    }
}
