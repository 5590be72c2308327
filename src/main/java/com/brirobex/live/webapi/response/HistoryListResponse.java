/*
 * Typed response: inherited code and errmsg, with data as HistoryListInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.HistoryListInfo;

public class HistoryListResponse extends BaseResponse<HistoryListInfo> {//获取历史观看列表
}
