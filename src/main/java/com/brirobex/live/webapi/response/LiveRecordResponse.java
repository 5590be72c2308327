/*
 * Typed response: inherited code and errmsg, with data as LiveRecordInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.LiveRecordInfo;

public class LiveRecordResponse extends BaseResponse<LiveRecordInfo> {
}
