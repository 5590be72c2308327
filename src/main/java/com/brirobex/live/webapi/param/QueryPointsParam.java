/*
 * Nothing is added to the common fields set by BaseParam.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class QueryPointsParam extends BaseParam {

    public QueryPointsParam(Context context) {
        super(context);
    }
}
