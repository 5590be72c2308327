/*
 * Adds pageNo and channelId; the context-only constructor leaves both at 0 for the caller to set.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class ChannelParam extends BaseParam {

    public int pageNo;
    public long channelId;

    public ChannelParam(Context context) {
        super(context);
    }

    public ChannelParam(Context context, int pageNo, long channelId) {
        super(context);
        this.pageNo = pageNo;
        this.channelId = channelId;
    }
}
