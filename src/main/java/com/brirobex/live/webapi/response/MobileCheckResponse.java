/*
 * Typed response: inherited code and errmsg, with data as MobileCheckInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.MobileCheckInfo;

public class MobileCheckResponse extends BaseResponse<MobileCheckInfo> {
}
