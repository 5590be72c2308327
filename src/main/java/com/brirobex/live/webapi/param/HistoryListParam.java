/*
 * Adds offset and limit ints, the same pair as CollectionListParam, set by the caller.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class HistoryListParam extends BaseParam {

    public int offset;
    public int limit;

    public HistoryListParam(Context context) {
        super(context);
    }
}
