/*
 * Sends only the common fields BaseParam fills in; it adds none.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class AddSignParam extends BaseParam {

    public AddSignParam(Context context) {
        super(context);
    }
}
