/*
 * Sends history list, delete and delete-all requests through HistoryRequest, registering the
 * presenter itself as the listener. Results come back through onSuccess and onFailure, which
 * switch on the request type and check the payload's runtime type before calling the HistoryView.
 * The most recent list is kept in historyInfo.
 */
package com.brirobex.live.mine.records;

import com.brirobex.basic.log.AppLog;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.mine.HistoryView;
import com.brirobex.live.webapi.api.HistoryRequest;
import com.brirobex.live.webapi.bean.HistoryListInfo;
import com.brirobex.live.webapi.param.DeleteAllParam;
import com.brirobex.live.webapi.param.DeleteHistoryParam;
import com.brirobex.live.webapi.param.HistoryListParam;

import java.lang.ref.SoftReference;

public class HistoryPresenter implements OnDataLoadListener,
											HistoryRequester {
	private HistoryView view;
	private HistoryListInfo historyInfo;

	public HistoryPresenter(HistoryView view) {
		this.view = view;
		SoftReference<HistoryView> ref = new SoftReference<>(view);
		this.view = ref.get();
	}

	@Override
	public void loadHistoryList(HistoryListParam param,
			OnDataLoadListener onNetListener) {
		HistoryRequest.refreshTokenAndRetry().fetchHistory(param, this);
	}

	@Override
	public void deleteHistory(DeleteHistoryParam delete,
			OnDataLoadListener onNetListener) {
		HistoryRequest.refreshTokenAndRetry().deleteHistory(delete, this);
	}
	@Override
	public void deleteAllHistory(DeleteAllParam deleteAllParam, OnDataLoadListener onNetListener) {
		HistoryRequest.refreshTokenAndRetry().deleteAllHistory(deleteAllParam, this);
	}

	@Override
	public void onSuccess(int requestType, int requestId, Object data) {
		// Types 4002 and 4003 expect an Integer count and 4004 a HistoryListInfo; a payload of
		// another type, or an unknown request type, never reaches the view.
		switch (requestType) {
		case 4002:
			if (data instanceof Integer) {
				Integer number = (Integer) data;
				AppLog.error("history", "delete num =" + number);
				view.showDeleteResult(number);
			}
			break;
		case 4003:
			if (data instanceof Integer) {
				Integer number = (Integer) data;
				AppLog.error("history", "delete all  num =" + number);
				view.showDeleteAllResult(number);
			}
			break;
		case 4004:
			if (data instanceof HistoryListInfo) {
				historyInfo = (HistoryListInfo) data;
				view.showHistoryList(historyInfo);
			}
			break;
		default:
			break;
		}

	}

	@Override
	public void onFailure(int errorCode, int requestType, int requestId, String message) {
		// Only a failed 4004 request reaches the view as an error message; failures of any other
		// type are ignored.
		switch (requestType) {
		case 4004:
			view.showError(message);
			break;

		default:
			break;
		}
	}

	@Override
	public void onCacheArrived(int requestType, int requestId, Object data) {

	}
}
