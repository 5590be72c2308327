/*
 * Sends the version-update check: checkUpdate stores the listener, then sends the caller's
 * UpdateParam with id 4001 through sendRequestDirect to a path under a /v2 prefix. Both factories
 * just return a new instance.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.UpdateParam;
import com.brirobex.live.webapi.response.UpdateResponse;

/**
 * 版本更新接口
 */
public class UpdateApi extends BaseRequest {

    public static UpdateApi refreshTokenAndRetry() {
        return new UpdateApi();
    }

    public static UpdateApi getInstance() {
        return new UpdateApi();
    }

    public int checkUpdate(UpdateParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(4001,
                buildApiUrl("/v2/mobile/needUpdate"),
                UpdateResponse.class, param, this);
    }

}
