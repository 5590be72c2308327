/*
 * Adds a rows count, taken from the constructor, to the common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class SearchRecommendParam extends BaseParam {

    public int rows;

    public SearchRecommendParam(Context context, int rows) {
        super(context);
        this.rows = rows;
    }
}
