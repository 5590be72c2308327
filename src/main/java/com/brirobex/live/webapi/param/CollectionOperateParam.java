/*
 * Adds one videoBaseId string, null until the caller sets it.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class CollectionOperateParam extends BaseParam {

    public String videoBaseId;

    public CollectionOperateParam(Context context) {
        super(context);
    }
}
