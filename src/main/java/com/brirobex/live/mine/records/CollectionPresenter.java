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
		CollectionRequest.refreshTokenAndRetry().deleteCollectionV2(deleteAllParam, this);
	}

	@Override
	public void onSuccess(int requestID, int flag, Object obj) {
		switch (requestID) {
		case 4006:
			if (obj instanceof CollectionListInfo) {
				collectionInfo = (CollectionListInfo) obj;
				AppLog.error("collection",
						 "collectionlist ="
								+ collectionInfo.toString());
				view.showCollectionList(collectionInfo);
			}
			break;
		case 4007:
			if (obj instanceof Integer) {
				Integer number = (Integer) obj;
				AppLog.error("collection", "dele num =" + number);
				view.showDeleteResult(number);
			}
			break;
			case 4012:
				if (obj instanceof Integer) {
					Integer number = (Integer) obj;
					AppLog.error("collection", "del all  num =" + number);
					view.showDeleteAllResult(number);
				}

				break;
		default:
			break;
		}
	}

	@Override
	public void onFailure(int flag, int requestID, int errorNo, String msg) {
		switch (requestID) {
		case 4006:

			AppLog.error("collection", "collectionlist  fail =" + msg);
			view.showError(msg);
			break;
		case 4007:
			AppLog.error("collection", "dele num fail =" + msg);
			break;
		default:
			break;
		}

	}

	@Override
	public void onCacheArrived(int flag, int requestID, Object obj) {

	}
}
