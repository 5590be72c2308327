/*
 * Typed response whose data is declared as an ArrayList of VideoDetailInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.VideoDetailInfo;

import java.util.ArrayList;

public class VideoDetailListResponse extends BaseResponse<ArrayList<VideoDetailInfo>> {

}
