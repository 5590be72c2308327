/*
 * Declares nothing of its own; only BaseParam's common fields are carried.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class CategoryListParam extends BaseParam {

    public CategoryListParam(Context context) {
        super(context);
    }
}
