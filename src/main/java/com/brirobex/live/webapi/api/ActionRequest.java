/*
 * Sends the user action list and delete calls with action codes 4018 and 4019. Each call stores
 * the listener on this instance, so BaseRequest's callbacks hand the parsed response to it.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.ActionParam;
import com.brirobex.live.webapi.param.DeleteActionParam;
import com.brirobex.live.webapi.response.ActionResponse;
import com.brirobex.live.webapi.response.DeleteActionResponse;

/**
 * 用户操作记录
 *
 */
public class ActionRequest extends BaseRequest {
	public static ActionRequest newInstance() {
		return new ActionRequest();
	}

	/**
	 * Builds a plain new instance, exactly like newInstance().
	 */
	public static ActionRequest refreshTokenAndRetry() {
		return new ActionRequest();
	}

	/**
	 * Returns the request id from sendRequestDirect, so this call skips the token check and queue
	 * of sendRequestChecked.
	 */
	public int fetchActions(ActionParam actionParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		return this.sendRequestDirect(4018,
				buildApiUrl("/mobile/user/action/list"), ActionResponse.class, actionParam, this);
	}

	public int deleteAction(DeleteActionParam actionParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		return this.sendRequestDirect(4019,
				buildApiUrl("/mobile/user/action/delete"), DeleteActionResponse.class, actionParam, this);
	}
}
