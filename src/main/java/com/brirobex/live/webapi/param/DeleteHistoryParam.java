/*
 * Adds an ids list of integers, null until the caller assigns it.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

import java.util.List;

public class DeleteHistoryParam extends BaseParam {

    public List<Integer> ids;

    public DeleteHistoryParam(Context context) {
        super(context);
    }
}
