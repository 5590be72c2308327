/*
 * Carries only the common fields BaseParam fills in, adding none.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class AppShareParam extends BaseParam {

    public AppShareParam(Context context) {
        super(context);
    }
}
