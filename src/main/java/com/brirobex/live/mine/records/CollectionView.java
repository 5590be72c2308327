/*
 * Callbacks through which a presenter passes a collection list, delete counts or an error message
 * to the screen.
 */
package com.brirobex.live.mine.records;

import com.brirobex.live.webapi.bean.CollectionListInfo;

public interface CollectionView {
	void showCollectionList(CollectionListInfo info);
	void showDeleteResult(Integer size);
	void showError(String msg);
	void showDeleteAllResult(Integer msg);
}
