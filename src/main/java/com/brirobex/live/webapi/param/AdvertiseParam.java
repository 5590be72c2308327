/*
 * Adds one position string, taken from the constructor argument, to the common fields BaseParam
 * fills in.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class AdvertiseParam extends BaseParam {

    public String position;

    public AdvertiseParam(Context context, String position) {
        super(context);
        this.position = position;
    }
}
