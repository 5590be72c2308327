/*
 * Typed response: inherited code and errmsg, with data as CheckVerifyCodeInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.CheckVerifyCodeInfo;

public class CheckVerifyCodeResponse extends BaseResponse<CheckVerifyCodeInfo> {
}
