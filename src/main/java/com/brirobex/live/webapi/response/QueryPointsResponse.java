package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.QueryPointsInfo;

/**
 * 代码描述:查询积分
 */

public class QueryPointsResponse extends BaseResponse<QueryPointsInfo> {
}
