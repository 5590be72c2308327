package com.brirobex.basic.e;

public interface ApiCallback {

    void onSuccess(int statusCode, int code, int requestId, Object result);
    void onSuccess(int statusCode, int code, int requestId, String result);
    void onError(int statusCode, int code, int requestId, String statusMessage);
}
