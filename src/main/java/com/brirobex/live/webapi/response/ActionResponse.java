/*
 * Typed response: inherited code and errmsg, with data as ActionInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ActionInfo;

public class ActionResponse extends BaseResponse<ActionInfo> {
}
