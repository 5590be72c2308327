/*
 * Response with String data plus two extra String fields, total_cnt and success_cnt.
 */
package com.brirobex.live.webapi.response;

public class DXEventResponse extends BaseResponse<String> {

    public String total_cnt;
    public String success_cnt;
}
