/*
 * Request parameters for two video ids and an integer search flag; callers assign these fields
 * after construction.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class VideoDetailParam extends BaseParam {

    public String videoBaseId;
    public String videoDetailId;

    public int searchFlag;

    public VideoDetailParam(Context context) {
        super(context);
    }
}
