/*
 * Request parameters holding one videoShortId field, assigned after the Context-taking constructor
 * runs.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class VideoShortGetParam extends BaseParam {

    public String videoShortId;

    public VideoShortGetParam(Context context) {
        super(context);
    }
}
