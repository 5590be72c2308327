/*
 * Response whose data is a boxed Integer, null until it is assigned.
 */
package com.brirobex.live.webapi.response;

public class ZanShortVResponse extends BaseResponse<Integer> {

}
