/*
 * Issues the two collection requests, listing and deleting. Each one stores the caller's listener
 * on the instance, then hands the inherited sendRequestDirect a fixed request id, a URL built from
 * a path, the response class and the caller's param, with the instance itself as the last
 * argument.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.CollectionListParam;
import com.brirobex.live.webapi.param.DeleteCollectionLIstParam;
import com.brirobex.live.webapi.response.WantSeeDeleteResponse;
import com.brirobex.live.webapi.response.WantSeeResponse;

/**
 * 收藏接口
 */
public class CollectionApi extends BaseRequest {

    /**
     * Only builds a new instance, exactly as getInstance does; no token is read or refreshed here.
     */
    public static CollectionApi refreshTokenAndRetry() {
        return new CollectionApi();
    }

    public static CollectionApi getInstance() {
        return new CollectionApi();
    }

    /**
     * 查询收藏列表
     */
    public int getCollectionList(CollectionListParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4010,
                buildApiUrl("/mobile/liveRoom/collection/list"),
                WantSeeResponse.class,
                param,
                this
        );
    }

    /**
     * 删除收藏
     */
    public int deleteCollection(DeleteCollectionLIstParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4011,
                buildApiUrl("/mobile/liveRoom/collection/delete"),
                WantSeeDeleteResponse.class,
                param,
                this
        );
    }

}
