/*
 * Adds the limit int given to the constructor to the common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class SearchHotParam extends BaseParam {

    public int limit;

    public SearchHotParam(Context context, int limit) {
        super(context);
        this.limit = limit;
    }
}
