/*
 * Adds a tag and overwrites the inherited version from AccountManager with the one passed in.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class UpdateParam extends BaseParam {

    public String tag;

    public UpdateParam(Context context, String version, String tag) {
        super(context);
        this.version = version;
        this.tag = tag;
    }
}
