/*
 * Typed response: inherited code and errmsg, with data as WantSeeInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.WantSeeInfo;

public class WantSeeResponse extends BaseResponse<WantSeeInfo> {
}
