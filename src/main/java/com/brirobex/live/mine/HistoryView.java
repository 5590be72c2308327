/*
 * Callbacks through which a presenter hands the history list, delete counts and error messages to
 * the screen.
 */
package com.brirobex.live.mine;

import com.brirobex.live.webapi.bean.HistoryListInfo;

public interface HistoryView {
	//历史数据
	void showHistoryList(HistoryListInfo info);
	void showDeleteResult(Integer size);
	void showError(String msg);
	void showDeleteAllResult(Integer msg);
}
