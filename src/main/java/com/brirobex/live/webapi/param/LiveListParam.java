/*
 * Adds page and size ints; the context-only constructor leaves them 0, the other takes both from
 * its arguments.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class LiveListParam extends BaseParam {

    public int page;
    public int size;

    public LiveListParam(Context context) {
        super(context);
    }

    public LiveListParam(Context context, int page, int size) {
        super(context);
        this.page = page;
        this.size = size;
    }
}
