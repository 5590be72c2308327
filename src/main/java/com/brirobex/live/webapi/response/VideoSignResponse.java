/*
 * Typed response: inherited code and errmsg, with data as VideoSignInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.VideoSignInfo;

public class VideoSignResponse extends BaseResponse<VideoSignInfo> {//视频签名
}
