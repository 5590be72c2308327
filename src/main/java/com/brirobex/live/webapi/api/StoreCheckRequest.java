/*
 * Calls the v2 store-check endpoint with action code 11002. The listener set on this instance
 * receives the StoreCheckingResponse data, and no request id is returned.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.BaseParam;
import com.brirobex.live.webapi.response.StoreCheckingResponse;

/**
 * 应用商店检查
 *
 */
public class StoreCheckRequest extends BaseRequest {

    public static StoreCheckRequest newInstance() {
        return new StoreCheckRequest();
    }

    public void checkStoreEligibility(BaseParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;

        this.sendRequestDirect(11002,
                buildApiUrl("/v2/mobile/checkToStore"), StoreCheckingResponse.class, baseParam,
                this);
    }

}
