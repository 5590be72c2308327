/*
 * Typed response: inherited code and errmsg, with data as SmsSendInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.SmsSendInfo;

public class SmsSendResponse extends BaseResponse<SmsSendInfo> {
}
