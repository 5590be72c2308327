/*
 * Adds excludeIds, a list of integers that stays null until the caller sets it.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

import java.util.List;

public class DeleteAllParam extends BaseParam {

    public List<Integer> excludeIds;

    public DeleteAllParam(Context context) {
        super(context);
    }
}
