/*
 * Requests for history: loading the list, deleting selected entries and clearing all, each with
 * its own parameter type and a load listener.
 */
package com.brirobex.live.mine.records;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.DeleteAllParam;
import com.brirobex.live.webapi.param.DeleteHistoryParam;
import com.brirobex.live.webapi.param.HistoryListParam;

public interface HistoryRequester {
	void loadHistoryList(HistoryListParam param, OnDataLoadListener onNetListener) ;
	void deleteHistory(DeleteHistoryParam delete, OnDataLoadListener onNetListener) ;
	void deleteAllHistory(DeleteAllParam deleteAllParam, OnDataLoadListener onNetListener) ;
}
