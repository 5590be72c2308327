/*
 * Typed response: inherited code and errmsg, with data as EditUserInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.EditUserInfo;

public class EditUserInfoResponse extends BaseResponse<EditUserInfo> {
}
