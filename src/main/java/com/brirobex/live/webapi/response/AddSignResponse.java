package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.AddSignInfo;

/**
 * 代码描述:签到
 */

public class AddSignResponse extends BaseResponse<AddSignInfo> {
}
