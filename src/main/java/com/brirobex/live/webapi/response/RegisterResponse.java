/*
 * Typed response: inherited code and errmsg, with data as RegisterInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.RegisterInfo;

public class RegisterResponse extends BaseResponse<RegisterInfo> {
}
