/*
 * Fetches the activity configuration with action code 11001 and passes the result to the listener
 * through BaseRequest's callbacks. The request id is discarded, so callers cannot match it.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.BaseParam;
import com.brirobex.live.webapi.response.ActivityConfigResponse;

/**
 * 返回活动配置信息
 *
 */
public class ActivityConfigRequest extends BaseRequest {

    public void fetchActivityConfig(BaseParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;

        this.sendRequestDirect(11001,
                buildApiUrl("/mobile/activity/info"), ActivityConfigResponse.class, baseParam,
                this);
    }

}
