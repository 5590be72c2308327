/*
 * Adds the liveRoomId string given to the constructor to the common fields.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class LiveRoomParam extends BaseParam {

    public String liveRoomId;

    public LiveRoomParam(Context context, String liveRoomId) {
        super(context);
        this.liveRoomId = liveRoomId;
    }
}
