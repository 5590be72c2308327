/*
 * Carries only BaseParam's common fields, with nothing added here.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class QueryLevelParam extends BaseParam {

    public QueryLevelParam(Context context) {
        super(context);
    }
}
