/*
 * Typed response: inherited code and errmsg, with data as H5UserInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.H5UserInfo;

public class H5UserInfoRespone extends BaseResponse<H5UserInfo> {
}
