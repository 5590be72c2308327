/*
 * Typed response: inherited code and errmsg, with data as LiveListInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.LiveListInfo;

public class LiveListResponse extends BaseResponse<LiveListInfo> {
}
