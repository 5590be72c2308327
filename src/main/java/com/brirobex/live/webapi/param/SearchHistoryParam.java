/*
 * Adds a limit and replaces the inherited deviceId with the caller's value after super() has set
 * it.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class SearchHistoryParam extends BaseParam {

    public int limit;

    public SearchHistoryParam(Context context, String deviceId, int limit) {
        super(context);
        this.deviceId = deviceId;
        this.limit = limit;
    }
}
