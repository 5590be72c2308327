package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.LiveRoomInfo;

/**
 * 代码描述:直播间
 */

public class LiveRoomResponse extends BaseResponse<LiveRoomInfo> {
}
