/*
 * Sends the single points-list request: getScoreDetails stores the listener on the instance, then
 * passes id 4022, the built URL, ScoreDetailRespone as the response type and the caller's param to
 * sendRequestDirect.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.ScoreDetailParam;
import com.brirobex.live.webapi.response.ScoreDetailRespone;

/**
 * 用户积分接口
 */
public class PointsApi extends BaseRequest {

    /**
     * Returns a fresh instance, the same as getInstance.
     */
    public static PointsApi refreshTokenAndRetry() {
        return new PointsApi();
    }

    public static PointsApi getInstance() {
        return new PointsApi();
    }

    /**
     * 查询积分列表
     */
    public int getScoreDetails(ScoreDetailParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4022,
                buildApiUrl("/mobile/user/points/list"),
                ScoreDetailRespone.class,
                param,
                this
        );
    }

}
