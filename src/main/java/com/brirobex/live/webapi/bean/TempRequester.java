/*
 * Holds a queued API request's id, request code, URL, response class, parameter and ApiCallback,
 * together with a ready flag that starts false. The fields are package-private and have setters,
 * so each one can change after construction.
 */
package com.brirobex.live.webapi.bean;

import com.brirobex.basic.network.ApiCallback;

public class TempRequester{
	/**
	 * Only setIsReady changes this flag; the constructor leaves it false.
	 */
	boolean isReady = false;
	int requestId;
	int requestCode;
	String url;
	/**
	 * Raw Class type, so the response type is not checked at compile time.
	 */
	Class cls;
	Object param;
	ApiCallback listener;

	public TempRequester(int requestId, int requestCode, String url, Class cls, Object param, ApiCallback listener) {
		this.requestId = requestId;
		this.requestCode = requestCode;
		this.url = url;
		this.cls = cls;
		this.param = param;
		this.listener = listener;
	}

	public void setIsReady(boolean isReady) {
		this.isReady = isReady;
	}

	public boolean IsReady() {
		return this.isReady;
	}

	public int getRequestId() {
		return requestId;
	}

	public void setRequestId(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestCode() {
		return requestCode;
	}

	public void setRequestCode(int requestCode) {
		this.requestCode = requestCode;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public Class getCls() {
		return cls;
	}

	public void setCls(Class cls) {
		this.cls = cls;
	}

	public Object getParam() {
		return param;
	}

	public void setParam(Object param) {
		this.param = param;
	}

	public ApiCallback getListener() {
		return listener;
	}

	public void setListener(ApiCallback listener) {
		this.listener = listener;
	}
}
