/*
 * Typed response whose data payload is a List of CategoryGroupInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.CategoryGroupInfo;

import java.util.List;

public class CategoriesResponse extends BaseResponse<List<CategoryGroupInfo>> {
}
