/*
 * Adds public currentPage and pageSize to the BaseParam built from a Context.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class ActionParam extends BaseParam {

    public int currentPage;
    public int pageSize;

    public ActionParam(Context context) {
        super(context);
    }
}
