/*
 * Typed response whose data is declared as an ArrayList of SearchHistory.
 */
package com.brirobex.live.webapi.response;

import com.brirobex.live.webapi.bean.SearchHistory;

import java.util.ArrayList;

public class SearchHistoryResponse extends BaseResponse<ArrayList<SearchHistory>> {
}
