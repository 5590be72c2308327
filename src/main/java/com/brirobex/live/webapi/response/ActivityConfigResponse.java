/*
 * Typed response: inherited code and errmsg, with data as ActivityConfigInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ActivityConfigInfo;

public class ActivityConfigResponse extends BaseResponse<ActivityConfigInfo> {
}
