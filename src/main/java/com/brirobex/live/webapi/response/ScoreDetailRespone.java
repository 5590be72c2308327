/*
 * Typed response: inherited code and errmsg, with data as ScoreDetailInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ScoreDetailInfo;

public class ScoreDetailRespone extends BaseResponse<ScoreDetailInfo> {
}
