/*
 * Response whose data is a boxed Integer, null until it is assigned.
 */
package com.brirobex.live.webapi.response;

public class VideoUploadResponse extends BaseResponse<Integer> {//短视频：发布短视频

}
