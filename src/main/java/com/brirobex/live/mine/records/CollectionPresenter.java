/*
 * Issues collection list, delete and delete-all requests through CollectionRequest, registering
 * itself as the result listener, then turns the results into CollectionView calls. onSuccess and
 * onFailure switch on the request type and check the payload's runtime type before calling the
 * view. Successes are also written to AppLog, and the last fetched list is kept in collectionInfo.
 */
package com.brirobex.live.mine.records;

import com.brirobex.basic.log.AppLog;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.api.CollectionRequest;
import com.brirobex.live.webapi.bean.CollectionListInfo;
import com.brirobex.live.webapi.param.CollectionDeleteParam;
import com.brirobex.live.webapi.param.CollectionListParam;

import java.lang.ref.SoftReference;

public class CollectionPresenter implements OnDataLoadListener,
											CollectionRequester {
	private CollectionView view;
	private CollectionListInfo collectionInfo;

	public CollectionPresenter(CollectionView view) {
		SoftReference<CollectionView> ref = new SoftReference<>(view);
		this.view = ref.get();
	}

	@Override
	public void loadCollectionList(CollectionListParam param,
			OnDataLoadListener onNetListener) {
		CollectionRequest.refreshTokenAndRetry().fetchCollections(param, this);
	}

	@Override
	public void deleteCollection(CollectionDeleteParam delete,
			OnDataLoadListener onNetListener) {
		CollectionRequest.refreshTokenAndRetry().deleteCollection(delete, this);
	}
	@Override
	public void deleteAllCollections(CollectionDeleteParam deleteAllParam, OnDataLoadListener onNetListener) {
		// Delete-all goes through deleteCollectionV2 and takes the same parameter type as a single
		// delete.
		CollectionRequest.refreshTokenAndRetry().deleteCollectionV2(deleteAllParam, this);
	}

	@Override
	public void onSuccess(int requestType, int requestId, Object data) {
		// Type 4006 expects a CollectionListInfo, and 4007 and 4012 an Integer count; any other
		// payload or request type leaves the view untouched.
		switch (requestType) {
		case 4006:
			if (data instanceof CollectionListInfo) {
				collectionInfo = (CollectionListInfo) data;
				AppLog.error("collection",
						 "collectionlist ="
								+ collectionInfo.toString());
				view.showCollectionList(collectionInfo);
			}
			break;
		case 4007:
			if (data instanceof Integer) {
				Integer number = (Integer) data;
				AppLog.error("collection", "dele num =" + number);
				view.showDeleteResult(number);
			}
			break;
			case 4012:
				if (data instanceof Integer) {
					Integer number = (Integer) data;
					AppLog.error("collection", "del all  num =" + number);
					view.showDeleteAllResult(number);
				}

				break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int errorCode, int requestType, int requestId, String message) {
		// A failed list load reaches the view; a failed single delete is only logged, and failures
		// of other types, 4012 included, are ignored.
		switch (requestType) {
		case 4006:

			AppLog.error("collection", "collectionlist  fail =" + message);
			view.showError(message);
			break;
		case 4007:
			AppLog.error("collection", "dele num fail =" + message);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCacheArrived(int requestType, int requestId, Object data) {

	}
}
