/*
 * Adds one uiid string, null until the caller sets it.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class QueryOtherParam extends BaseParam {

    public String uiid;

    public QueryOtherParam(Context context) {
        super(context);
    }
}
