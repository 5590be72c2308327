/*
 * Sends nothing beyond the common fields that BaseParam fills in.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class GetLevelParam extends BaseParam {

    public GetLevelParam(Context context) {
        super(context);
    }
}
