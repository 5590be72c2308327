/*
 * Typed response: inherited code and errmsg, with data as UpdateInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.UpdateInfo;

public class UpdateResponse extends BaseResponse<UpdateInfo> {
}
