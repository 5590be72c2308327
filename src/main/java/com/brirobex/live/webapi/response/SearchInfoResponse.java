/*
 * Typed response whose data is declared as an ArrayList of SearchInfo.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.SearchInfo;

import java.util.ArrayList;

public class SearchInfoResponse extends BaseResponse<ArrayList<SearchInfo>> {
}
