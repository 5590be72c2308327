/*
 * Typed response whose data payload is a List of BannerInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.BannerInfo;

import java.util.List;

public class BannerListResponse extends BaseResponse<List<BannerInfo>> {
}
