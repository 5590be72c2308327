/*
 * Uploads a batch of playback events to the host built by buildBgUrl rather than the main API
 * base. It uses action code 8001 and returns the request id, which the listener callbacks carry
 * back.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.DXEventParam;
import com.brirobex.live.webapi.response.DXEventResponse;

/**
 * 上传点播流水事件请求
 *
 */
public class EventRequest extends BaseRequest {

	public static EventRequest newInstance() {
		return new EventRequest();
	}

	public static EventRequest refreshTokenAndRetry() {
		return new EventRequest();
	}

	/**
	 * 上传事件列表
	 * 
	 * @param dxEventParam
	 * @param loadListener
	 * @return
	 */
	public int reportEvents(DXEventParam dxEventParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		return this.sendRequestDirect(8001,
				buildBgUrl("/appEmbed/evtBatch"), DXEventResponse.class, dxEventParam, this);
	}
}
