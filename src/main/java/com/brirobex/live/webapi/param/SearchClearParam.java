/*
 * Replaces the deviceId BaseParam derived from DeviceInfo with the one passed in; no fields are
 * added.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class SearchClearParam extends BaseParam {

    public SearchClearParam(Context context, String deviceId) {
        super(context);
        this.deviceId = deviceId;
    }
}
