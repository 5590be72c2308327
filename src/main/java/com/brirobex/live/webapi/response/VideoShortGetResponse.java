/*
 * Typed response: inherited code and errmsg, with data as VideoShortInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.VideoShortInfo;

public class VideoShortGetResponse extends BaseResponse<VideoShortInfo> {

}
