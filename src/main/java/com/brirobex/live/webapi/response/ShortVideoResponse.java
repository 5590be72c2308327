/*
 * Typed response: inherited code and errmsg, with data as ShortVideoInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ShortVideoInfo;

public class ShortVideoResponse extends BaseResponse<ShortVideoInfo> {//short视频列表
}
