/*
 * Adds a uiid string, like QueryOtherParam, for the caller to set.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class QueryTokenParam extends BaseParam {

    public String uiid;

    public QueryTokenParam(Context context) {
        super(context);
    }
}
