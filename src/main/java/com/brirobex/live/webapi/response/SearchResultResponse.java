/*
 * Typed response: inherited code and errmsg, with data as SearchResult.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.SearchResult;

public class SearchResultResponse extends BaseResponse<SearchResult> {
}
