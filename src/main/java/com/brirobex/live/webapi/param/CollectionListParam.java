/*
 * Adds offset and limit ints, both 0 until the caller sets them.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class CollectionListParam extends BaseParam {

    public int offset;
    public int limit;

    public CollectionListParam(Context context) {
        super(context);
    }
}
