/*
 * Typed response: inherited code and errmsg, with data as UserLevelInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.UserLevelInfo;

public class UserLevelInfoRespone extends BaseResponse<UserLevelInfo> {
}
