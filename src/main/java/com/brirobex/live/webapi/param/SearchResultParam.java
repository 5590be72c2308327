/*
 * Adds word, limit and page, and replaces the deviceId that super() derived with the caller's one.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class SearchResultParam extends BaseParam {

    public String word;
    public int limit;
    public int page;

    public SearchResultParam(Context context, String deviceId, String word, int limit, int page) {
        super(context);
        this.deviceId = deviceId;
        this.word = word;
        this.limit = limit;
        this.page = page;
    }
}
