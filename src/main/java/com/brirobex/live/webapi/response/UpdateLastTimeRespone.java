/*
 * Extends BaseResponse as a raw type, so data is an untyped Object.
 */
package com.brirobex.live.webapi.response;

public class UpdateLastTimeRespone extends BaseResponse {
}
