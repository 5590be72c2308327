/*
 * Sends four sign-in related requests: adding a sign-in, and querying sign-in, points and level
 * information. All go through sendRequestDirect with ids 4014 to 4017. Each method first stores
 * the caller's listener on the instance, so reusing one instance for concurrent requests leaves
 * only the most recent listener in the field. getInstance and refreshTokenAndRetry both just
 * return a new instance, which lets callers give each request its own.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.AddSignParam;
import com.brirobex.live.webapi.param.QueryLevelParam;
import com.brirobex.live.webapi.param.QueryPointsParam;
import com.brirobex.live.webapi.param.QuerySignParam;
import com.brirobex.live.webapi.response.AddSignResponse;
import com.brirobex.live.webapi.response.QueryLevelResponse;
import com.brirobex.live.webapi.response.QueryPointsResponse;
import com.brirobex.live.webapi.response.QuerySignResponse;

/**
 * 签到相关接口
 */
public class SignApi extends BaseRequest {

    public static SignApi refreshTokenAndRetry() {
        return new SignApi();
    }

    public static SignApi getInstance() {
        return new SignApi();
    }

    /**
     * 用户签到
     */
    public int addSign(AddSignParam param, OnDataLoadListener listener) {
        // Id 4017 is the highest of the four even though this method comes first, so the ids do
        // not follow declaration order.
        this.listener = listener;
        return sendRequestDirect(
                4017,
                buildApiUrl("/mobile/user/sign/add"),
                AddSignResponse.class,
                param,
                this
        );
    }

    /**
     * 签到信息查询
     */
    public int querySign(QuerySignParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4014,
                buildApiUrl("/mobile/user/sign/query"),
                QuerySignResponse.class,
                param,
                this
        );
    }

    /**
     * 积分信息查询
     */
    public int queryPoints(QueryPointsParam param, OnDataLoadListener listener) {
        this.listener = listener;
        // Points are queried under /mobile/user/points/query, which is a different path from the
        // points list request.
        return sendRequestDirect(
                4015,
                buildApiUrl("/mobile/user/points/query"),
                QueryPointsResponse.class,
                param,
                this
        );
    }

    /**
     * 等级信息查询
     */
    public int queryLevel(QueryLevelParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4016,
                buildApiUrl("/mobile/user/level/query"),
                QueryLevelResponse.class,
                param,
                this
        );
    }

}
