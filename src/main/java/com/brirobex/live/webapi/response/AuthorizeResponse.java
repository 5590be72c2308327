/*
 * Typed response: inherited code and errmsg, with data as AuthorizeInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.AuthorizeInfo;

public class AuthorizeResponse extends BaseResponse<AuthorizeInfo> {
}
