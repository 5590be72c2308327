/*
 * Typed response: inherited code and errmsg, with data as CollectionListInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.CollectionListInfo;

public class CollectionListResponse extends BaseResponse<CollectionListInfo> {
}
