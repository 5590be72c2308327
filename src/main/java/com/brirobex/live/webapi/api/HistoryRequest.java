/*
 * Lists, adds, and deletes watch-history entries, and can also delete all of them at once. Each
 * method stores the listener on this instance and sends directly with a distinct action code (4002
 * to 4005). Each returns the request id so callbacks can be matched.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.AddUpdateHistoryParam;
import com.brirobex.live.webapi.param.DeleteAllParam;
import com.brirobex.live.webapi.param.DeleteHistoryParam;
import com.brirobex.live.webapi.param.HistoryListParam;
import com.brirobex.live.webapi.response.CommonResponse;
import com.brirobex.live.webapi.response.DeleteHistoryResponse;
import com.brirobex.live.webapi.response.HistoryListResponse;

public class HistoryRequest extends BaseRequest {
	public static HistoryRequest newInstance() {
		return new HistoryRequest();
	}

	public static HistoryRequest refreshTokenAndRetry() {
		return new HistoryRequest();
	}

	public static HistoryRequest getInstance() {
		return new HistoryRequest();
	}

	public int fetchHistory(HistoryListParam historyListParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Fetches history with action 4004, parsing HistoryListResponse.
		return this.sendRequestDirect(4004,
				buildApiUrl("/mobile/watch/history/list"), HistoryListResponse.class, historyListParam,
				this);
	}

	public int deleteHistory(DeleteHistoryParam historyDeleteParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Deletes selected history entries with action 4002.
		return this.sendRequestDirect(4002,
				buildApiUrl("/mobile/watch/history/delete"), DeleteHistoryResponse.class, historyDeleteParam,
				this);
	}

	/**
	 * 删除全部历史记录
	 * 
	 * @param allParam
	 * @param loadListener
	 * @return
	 */
	public int deleteAllHistory(DeleteAllParam allParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Clears all history with action 4003, parsing the same DeleteHistoryResponse as the
		// single delete.
		return this.sendRequestDirect(4003,
				buildApiUrl("/mobile/watch/history/delete/all"), DeleteHistoryResponse.class, allParam,
				this);
	}

	public int addHistory(AddUpdateHistoryParam addParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Adds or updates a history entry with action 4005, parsing CommonResponse.
		return this.sendRequestDirect(4005,
				buildApiUrl("/mobile/watch/history/add"), CommonResponse.class, addParam, this);
	}
}
