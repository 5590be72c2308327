package com.brirobex.live.webapi.param;

import android.content.Context;

public class FocusParam extends BaseParam {

    public FocusParam(Context context) {
        super(context);
    }
}
