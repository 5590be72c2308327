/*
 * Typed response: inherited code and errmsg, with data as StoreCheckInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.StoreCheckInfo;

public class StoreCheckingResponse extends BaseResponse<StoreCheckInfo> {
}
