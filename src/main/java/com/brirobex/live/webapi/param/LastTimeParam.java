/*
 * Carries just the inherited common fields and declares nothing else.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class LastTimeParam extends BaseParam {

    public LastTimeParam(Context context) {
        super(context);
    }
}
