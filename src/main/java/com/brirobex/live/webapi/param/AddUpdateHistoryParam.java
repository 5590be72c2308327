/*
 * Adds three string fields, progress and two video ids, which the caller sets after construction.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class AddUpdateHistoryParam extends BaseParam {

    public String progress;
    public String videoBaseId;
    public String videoDetailId;

    public AddUpdateHistoryParam(Context context) {
        super(context);
    }
}
