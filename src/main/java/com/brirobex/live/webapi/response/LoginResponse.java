/*
 * Typed response: inherited code and errmsg, with data as LoginInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.LoginInfo;

public class LoginResponse extends BaseResponse<LoginInfo> {

}
