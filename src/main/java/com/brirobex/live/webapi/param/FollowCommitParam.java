/*
 * Adds a fuid string and an int focusStatus, both set by the caller.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class FollowCommitParam extends BaseParam {

    public String fuid;
    public int focusStatus;

    public FollowCommitParam(Context context) {
        super(context);
    }
}
