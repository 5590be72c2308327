/*
 * Fills each row of a search history list with that entry's word, using the base adapter's per-row
 * bindView callback.
 */
package com.brirobex.live.search.adapter;

import android.content.Context;

import com.brirobex.basic.adapter.BaseListAdapter;
import com.brirobex.basic.adapter.ViewHolder;
import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.SearchHistory;

import java.util.List;

public class SearchHistoryAdapter extends BaseListAdapter<SearchHistory> {

	public SearchHistoryAdapter(Context context, int layoutId, List<SearchHistory> items) {
		super(context, layoutId, items);
	}

	/**
	 * Only replaces the list reference that the base adapter reads; the shown code does not redraw
	 * the list.
	 */
	public void setItems(List<SearchHistory> items) {
		this.items = items;
	}

	@Override
	public void bindView(ViewHolder holder, final SearchHistory searchHistory, int postion) {
		// The position argument is ignored, because a history row shows nothing but the word.
		holder.setText(R.id.tv_historysearch_item_name, searchHistory.word);
	}

}
