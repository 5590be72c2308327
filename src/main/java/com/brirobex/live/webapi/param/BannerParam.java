/*
 * Adds the channelId passed to the constructor to the common fields BaseParam fills in.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class BannerParam extends BaseParam {

    public long channelId;

    public BannerParam(Context context, long channelId) {
        super(context);
        this.channelId = channelId;
    }
}
