/*
 * Response whose data is a boxed Integer, null until it is assigned.
 */
package com.brirobex.live.webapi.response;

public class DeleteShortVideoResponse extends BaseResponse<Integer> {//短视频：删除视频
}
