/*
 * Calls onLoadMore when a RecyclerView comes to rest with its last item fully visible after a
 * forward scroll. onScrolled records whether the latest movement had a positive dx or dy.
 * onScrollStateChanged checks that flag when the state becomes 0, the idle state.
 */
package com.brirobex.basic.listener;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

/**
 * 
 * Description:监听RecycleView滚动监听
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {

	private LinearLayoutManager layoutManager;
	public static String TAG = EndlessScrollListener.class.getSimpleName();

	public EndlessScrollListener(LinearLayoutManager mLayoutManager) {
		layoutManager = mLayoutManager;
	}

	// 标记最近一次滚动是否向后滚动
	boolean scrolled = false;

	@Override
	public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
		// 当不滚动时
		if (newState == 0) {
			// 获取最后显示的Item位置和Item总数
			int lastVisibleItem = layoutManager.findLastCompletelyVisibleItemPosition();
			// With 20 items the last index is 19, so onLoadMore is called only when position 19 is
			// completely on screen.
			int totalItemCount = layoutManager.getItemCount();

			// 判断是否滚动到底部
			if (lastVisibleItem == (totalItemCount - 1) && scrolled) {
				// 加载更多功能的代码
				onLoadMore();
			}

		}
	}

	@Override
	public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
		super.onScrolled(recyclerView, dx, dy);
		// 这里只要发现dx或者dy大于零就认为用户向后滚动了
		scrolled = (dx > 0 || dy > 0);
	}

	// 到底部后执行该方法做处理
	public abstract void onLoadMore();
}
