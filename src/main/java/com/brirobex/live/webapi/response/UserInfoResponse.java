/*
 * Typed response: inherited code and errmsg, with data as UserInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.UserInfo;

public class UserInfoResponse extends BaseResponse<UserInfo> {

}
