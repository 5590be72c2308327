/*
 * Requests home banners with action 2002. Responses flow to the stored listener through
 * BaseRequest's callbacks, and the request id is returned to the caller.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.basic.net.ApiManager;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.BannerParam;
import com.brirobex.live.webapi.response.HomeBannerResponse;

/**
 * 首页banner轮播图
 *
 */
public class HomeBannerRequest extends BaseRequest {

    public static HomeBannerRequest newInstance() {
        return new HomeBannerRequest();
    }

    public static HomeBannerRequest getInstance() {
        return new HomeBannerRequest();
    }

    public int requestBanners(BannerParam param, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Delegates with mayRequire false; the listener is set again by the callee.
        return this.requestBannersWithFlag(param, loadListener, false);
    }

    public int requestBannersWithFlag(BannerParam param, OnDataLoadListener loadListener,
                                      boolean mayRequire) {
        this.listener = loadListener;
        int requestId = nextRequestId();
        // Calls ApiManager directly with a fresh id instead of through sendRequestDirect, with the
        // same effect: no token check, and this instance as callback.
        return ApiManager.getInstance().send(requestId, 2002,
                buildApiUrl("/v2/mobile/banner"), HomeBannerResponse.class, param, this);
    }
}
