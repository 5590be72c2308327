/*
 * Adds the typed input string and a limit, both from the constructor, to the common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class SearchInputParam extends BaseParam {

    public String input;
    public int limit;

    public SearchInputParam(Context context, String input, int limit) {
        super(context);
        this.input = input;
        this.limit = limit;
    }
}
