/*
 * Typed response: inherited code and errmsg, with data as OpenAppShowTip.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.OpenAppShowTip;

public class OpenAppResponse extends BaseResponse<OpenAppShowTip> {
}
