/*
 * Adds the int id passed to the constructor to the common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class DeleteActionParam extends BaseParam {

    public int id;

    public DeleteActionParam(Context context, int id) {
        super(context);
        this.id = id;
    }
}
