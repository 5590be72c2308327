/*
 * Typed response whose data is a List of nested VideoCardInfo.VideosBean.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.List;

public class ChangeVideoCardResponse extends BaseResponse<List<VideoCardInfo.VideosBean>> {
}
