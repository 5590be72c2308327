/*
 * Response whose data is a boxed Integer, so it is null until assigned.
 */
package com.brirobex.live.webapi.response;

public class CollectionAddResponse extends BaseResponse<Integer> {
}
