/*
 * Adds currentPage and pageSize ints, both 0 until the caller sets them.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class ScoreDetailParam extends BaseParam {

    public int currentPage;
    public int pageSize;

    public ScoreDetailParam(Context context) {
        super(context);
    }
}
