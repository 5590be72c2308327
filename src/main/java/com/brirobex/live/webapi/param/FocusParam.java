/*
 * Adds pageNo and pageSize, both 0 until the caller sets them.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class FocusParam extends BaseParam {

    public int pageNo;
    public int pageSize;

    public FocusParam(Context context) {
        super(context);
    }
}
