/*
 * Holds only the inherited common fields; it declares none of its own.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class GetUserInfoParam extends BaseParam {

    public GetUserInfoParam(Context context) {
        super(context);
    }
}
