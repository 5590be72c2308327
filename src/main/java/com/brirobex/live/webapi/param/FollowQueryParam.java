/*
 * Adds fuid as a boxed Integer, so it starts out null rather than 0.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class FollowQueryParam extends BaseParam {

    public Integer fuid;

    public FollowQueryParam(Context context) {
        super(context);
    }
}
