/*
 * Requests an image upload token with action 9001, sending a BackParam directly and returning the
 * request id. refreshTokenAndRetry only returns a new instance, just like newInstance.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.BackParam;
import com.brirobex.live.webapi.response.TokenResponse;

public class UploadTokenRequest extends BaseRequest {

	public static UploadTokenRequest newInstance() {
		return new UploadTokenRequest();
	}

	public static UploadTokenRequest refreshTokenAndRetry() {
		return new UploadTokenRequest();
	}

	/**
	 * 获取上传图片的token
	 * 
	 * @param backParam
	 * @param loadListener
	 */
	public int requestUploadToken(BackParam backParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		return this.sendRequestDirect(9001,
				buildApiUrl("/mobile/qiniu/user/image/uploadToken"), TokenResponse.class, backParam, this);
	}
}
