/*
 * Shows a ranked hot-search list in which each row gets a numbered badge and a video name. The
 * first three ranks get their own badge backgrounds.
 */
package com.brirobex.live.search.adapter;

import android.content.Context;
import android.widget.TextView;

import com.brirobex.basic.adapter.BaseListAdapter;
import com.brirobex.basic.adapter.ViewHolder;
import com.brirobex.live.R;
import com.brirobex.live.webapi.bean.SearchInfo;

import java.util.List;

public class SearchHotAdapter extends BaseListAdapter<SearchInfo> {

	public SearchHotAdapter(Context context, int layoutId, List<SearchInfo> items) {
		super(context, layoutId, items);
	}

	public void setItems(List<SearchInfo> items) {
		this.items = items;
	}

	@Override
	public void bindView(ViewHolder holder, final SearchInfo searchInfo, int postion) {
		TextView textViewRanking = (TextView) holder.findView(R.id.tv_hotsearch_item_ranking);
		// The rank comes from holder.viewId and not from the position argument. Value 0 gets the
		// first badge and the text "1", value 2 gets the third badge and the text "3", and value 3
		// or above gets the shared badge.
		if (holder.viewId == 0) {
			textViewRanking.setBackgroundResource(R.drawable.hot_search_ranking1);
		} else if (holder.viewId == 1) {
			textViewRanking.setBackgroundResource(R.drawable.hot_search_ranking2);
		} else if (holder.viewId == 2) {
			textViewRanking.setBackgroundResource(R.drawable.hot_search_ranking3);
		} else {
			textViewRanking.setBackgroundResource(R.drawable.hot_search_ranking_other);
		}
		textViewRanking.setText(String.valueOf(holder.viewId + 1));
		holder.setText(R.id.tv_hotsearch_item_name, searchInfo.videoName);
	}

}
