/*
 * Abstract generic response: integer code, error message, and a T-typed data payload.
 */
package com.brirobex.live.webapi.response;

public abstract class BaseResponse<T> {
    public int code;
    public String errmsg;
    public T data;
}
