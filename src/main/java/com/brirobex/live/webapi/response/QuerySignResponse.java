/*
 * Typed response: inherited code and errmsg, with data as QuerySignInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.QuerySignInfo;

public class QuerySignResponse extends BaseResponse<QuerySignInfo> {
}
