/*
 * Consists only of the inherited common fields; no fields are added.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class QuerySignParam extends BaseParam {

    public QuerySignParam(Context context) {
        super(context);
    }
}
