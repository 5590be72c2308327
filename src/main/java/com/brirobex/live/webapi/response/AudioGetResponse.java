/*
 * Typed response: inherited code and errmsg, with data as AudioInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.AudioInfo;

public class AudioGetResponse extends BaseResponse<AudioInfo> {
}
