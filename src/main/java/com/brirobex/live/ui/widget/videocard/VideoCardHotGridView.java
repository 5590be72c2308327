/*
 * Shows video items in a two-column vertical grid. The list handed to VideoGridAdapter in init is
 * refilled in place by setVideos, which then calls notifyDataSetChanged so the grid redraws with
 * the new items.
 */
package com.brirobex.live.ui.widget.videocard;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

import com.brirobex.basic.listener.ActionCallback;
import com.brirobex.live.adapter.VideoGridAdapter;
import com.brirobex.live.webapi.bean.VideoCardInfo;

import java.util.ArrayList;
import java.util.List;

public class VideoCardHotGridView extends RecyclerView implements ActionCallback {

	private List<VideoCardInfo.VideosBean> videoList = new ArrayList<>();
	private VideoGridAdapter adapter;
	private Context mContext;

	public VideoCardHotGridView(Context context) {
		this(context, null);
	}

	public VideoCardHotGridView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public VideoCardHotGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.mContext = context;
		init();
	}

	public void init() {
		if(getParent() != null)
			getParent().requestDisallowInterceptTouchEvent(true);
		GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext,2,VERTICAL,false);
		adapter = new VideoGridAdapter(mContext,videoList);
		setLayoutManager(gridLayoutManager);
		setAdapter(adapter);
	}
	
	@Override
	public void onTrigger() {
		
	}

	/**
	 * A null argument leaves the current items untouched, while an empty list clears the grid. The
	 * list is cleared and refilled rather than replaced, so the instance given to the adapter in
	 * init stays the one being filled.
	 */
	public void setVideos(List<VideoCardInfo.VideosBean> videos) {
		if (videos != null) {
			videoList.clear();
			videoList.addAll(videos);
			adapter.notifyDataSetChanged();
		}
	}
}
