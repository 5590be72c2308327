/*
 * Typed response: inherited code and errmsg, with data as FocusBean.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.FocusBean;

public class FocusResponse extends BaseResponse<FocusBean> {
}
