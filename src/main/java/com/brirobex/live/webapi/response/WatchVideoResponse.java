/*
 * Typed response: inherited code and errmsg, with data as WatchTimeInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.WatchTimeInfo;

public class WatchVideoResponse extends BaseResponse<WatchTimeInfo> {
}
