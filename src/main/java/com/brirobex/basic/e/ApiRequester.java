/*
 * Starts a request identified by an id and api code, posting to a url and reporting to a callback.
 */
package com.brirobex.basic.e;

public interface ApiRequester {

    /**
     * 요청
     *
     * @return id
     */
    @Deprecated
    public int request(int requestId, int code, String url, Class responseType, Object reqParam, ApiCallback callback);
}
