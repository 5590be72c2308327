/*
 * Typed response: inherited code and errmsg, with data as IsRegisterInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.IsRegisterInfo;

public class IsRegisterResponse extends BaseResponse<IsRegisterInfo> {
}
