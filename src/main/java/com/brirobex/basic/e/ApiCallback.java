/*
 * Receives a request's outcome: a parsed result object, a raw string body, or an error message.
 */
package com.brirobex.basic.e;

public interface ApiCallback {

    void onResponse(int statusCode, int code, int requestId, Object result);
    void onCacheResponse(int statusCode, int code, int requestId, String result);
    void onError(int statusCode, int code, int requestId, String statusMessage);
}
