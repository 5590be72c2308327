/*
 * Adds videoBaseId and a limit, the limit held as a String rather than a number.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class PlayerRecommendParam extends BaseParam {

    public String videoBaseId;
    public String limit;

    public PlayerRecommendParam(Context context) {
        super(context);
    }
}
