/*
 * Typed response: inherited code and errmsg, with data as ZanInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ZanInfo;

public class ZanLiveRoomResponse extends BaseResponse<ZanInfo> {
}
