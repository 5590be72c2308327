/*
 * Requests for the collection list: fetching it, deleting entries and deleting all, with both
 * deletes taking the same parameter type.
 */
package com.brirobex.live.mine.records;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.CollectionDeleteParam;
import com.brirobex.live.webapi.param.CollectionListParam;

public interface CollectionRequester {
	void loadCollectionList(CollectionListParam param, OnDataLoadListener onNetListener) ;
	void deleteCollection(CollectionDeleteParam delete, OnDataLoadListener onNetListener) ;
	void deleteAllCollections(CollectionDeleteParam deleteAllParam, OnDataLoadListener onNetListener) ;
}
