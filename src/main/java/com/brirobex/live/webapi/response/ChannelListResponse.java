package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.ChannelInfo;

import java.util.List;

/**
 * 代码描述:频道列表
 */

public class ChannelListResponse extends BaseResponse<List<ChannelInfo>> {
}
