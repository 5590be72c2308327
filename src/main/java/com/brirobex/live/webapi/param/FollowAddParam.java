/*
 * Adds one videoBaseId string for the caller to set.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class FollowAddParam extends BaseParam {

    public String videoBaseId;

    public FollowAddParam(Context context) {
        super(context);
    }
}
