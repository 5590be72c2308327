package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.QueryLevelInfo;

/**
 * 代码描述:会员等级
 */

public class QueryLevelResponse extends BaseResponse<QueryLevelInfo> {
}
