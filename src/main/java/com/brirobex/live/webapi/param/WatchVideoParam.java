/*
 * Request parameters carrying one integer watch time, passed in with the Context at construction.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class WatchVideoParam extends BaseParam {

    public int watchVideoTime;

    public WatchVideoParam(Context context,int watchVideoTime) {
        super(context);
        this.watchVideoTime=watchVideoTime;
    }
}
