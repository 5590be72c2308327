/*
 * Typed response: inherited code and errmsg, with data as ChannelVideoCardInfoVo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ChannelVideoCardInfoVo;

public class ChannelVideoCardResponse extends BaseResponse<ChannelVideoCardInfoVo> {
}
