/*
 * Request parameters holding one videoBaseId field, assigned after the Context-taking constructor
 * runs.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class VideoShortZanParam extends BaseParam {

    public String videoBaseId;

    public VideoShortZanParam(Context context) {
        super(context);
    }
}
