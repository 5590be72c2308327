/*
 * Typed response: inherited code and errmsg, with a single VideoDetailInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.VideoDetailInfo;

public class VideoDetailResponse extends BaseResponse<VideoDetailInfo> {
}
