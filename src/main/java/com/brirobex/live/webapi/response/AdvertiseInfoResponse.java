/*
 * Typed response whose data payload is a List of AdvertiseInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.AdvertiseInfo;

import java.util.List;

public class AdvertiseInfoResponse extends BaseResponse<List<AdvertiseInfo>> {
}
