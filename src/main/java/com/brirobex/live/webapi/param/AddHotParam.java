/*
 * Adds videoBaseId and searchFlag, left null for the caller to set, to the inherited common
 * fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class AddHotParam extends BaseParam {

    public String videoBaseId;
    public String searchFlag;

    public AddHotParam(Context context) {
        super(context);
    }
}
