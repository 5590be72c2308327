/*
 * Adds nothing to BaseParam beyond passing the Context to its constructor.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class ActivityConfigParam extends BaseParam {

    public ActivityConfigParam(Context context) {
        super(context);
    }
}
