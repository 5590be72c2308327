/*
 * Adds refreshToken beside the inherited token, which holds the access token stored at
 * construction.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class TokenRefreshParam extends BaseParam {

    public String refreshToken;

    public TokenRefreshParam(Context context, String refreshToken) {
        super(context);
        this.refreshToken = refreshToken;
    }
}
