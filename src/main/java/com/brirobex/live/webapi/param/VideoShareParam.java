/*
 * Request parameters naming a video id, a video type string and an integer platform id, assigned
 * after construction.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class VideoShareParam extends BaseParam {

    public String videoBaseId;
    public String videoType;
    public int platformId;

    public VideoShareParam(Context context) {
        super(context);
    }

}
