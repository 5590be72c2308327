/*
 * Typed response whose data is declared as an ArrayList of VideoInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.VideoInfo;

import java.util.ArrayList;

public class PlayerRecommondResponse extends BaseResponse<ArrayList<VideoInfo>> {
}
