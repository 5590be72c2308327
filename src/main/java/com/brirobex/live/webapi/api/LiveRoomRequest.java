/*
 * Requests live room details, records, likes, listings, watcher updates and warm-up videos. Unlike
 * the other request classes here, the listener is fixed in the constructor. The methods take no
 * listener, and every call on one instance reports to it, with the returned id telling calls
 * apart.
 */
package com.brirobex.live.webapi.api;

import android.content.Context;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.LiveListParam;
import com.brirobex.live.webapi.param.LiveRoomParam;
import com.brirobex.live.webapi.response.LiveListResponse;
import com.brirobex.live.webapi.response.LiveRecordResponse;
import com.brirobex.live.webapi.response.LiveRoomResponse;
import com.brirobex.live.webapi.response.VideoDetailListResponse;
import com.brirobex.live.webapi.response.ZanLiveRoomResponse;

/**
 * 新建获取直播间信息的任务
 *
 */
public class LiveRoomRequest extends BaseRequest {

	public static LiveRoomRequest create(OnDataLoadListener listener) {
		return new LiveRoomRequest(listener);
	}

	/**
	 * Stores the listener once; create() is a shorthand for this constructor.
	 */
	public LiveRoomRequest(OnDataLoadListener listener) {
		super();
		this.listener = listener;
	}

	/**
	 * 根据id获取直播间信息
	 * 
	 * @param context
	 * @param roomId
	 */
	public int fetchLiveRoom(Context context, String roomId) {
		// Builds a LiveRoomParam from the context and the room id, as do the other per-room calls
		// here; action 6002.
		return this.sendRequestDirect(6002,
				buildApiUrl("/mobile/liveRoom/view"), LiveRoomResponse.class, new LiveRoomParam(context, roomId), this);
	}

	/**
	 * 根据id获取直播间记录
	 * 
	 * @param context
	 * @param roomId
	 */
	public int fetchLiveRecords(Context context, String roomId) {

		return this.sendRequestDirect(6003,
				buildApiUrl("/mobile/liveRoom/getRecordByLiveRoomId"), LiveRecordResponse.class,
				new LiveRoomParam(context, roomId), this);
	}

	/**
	 * 直播间点赞
	 * 
	 * @param context
	 * @param roomId
	 */
	public int zanLiveRoom(Context context, String roomId) {
		return this.sendRequestDirect(6004,
				buildApiUrl("/mobile/liveRoom/zan"), ZanLiveRoomResponse.class,
				new LiveRoomParam(context, roomId), this);
	}

	/**
	 * 直播列表
	 * 
	 * @param listParams
	 */
	public int fetchLiveList(LiveListParam listParams) {
		// Takes caller-built LiveListParam paging with action 6001.
		return this.sendRequestDirect(6001,
				buildApiUrl("/mobile/liveRoom/list"), LiveListResponse.class, listParams, this);
	}

	/**
	 * 更新在线人数
	 * 
	 * @param context
	 * @param roomId
	 */
	public int updateWatchingUsers(Context context, String roomId) {
		// Action 6005 reuses LiveRecordResponse as the parsed type for the watcher update.
		return this.sendRequestDirect(6005,
				buildApiUrl("/mobile/liveRoom/updateWatchingUsers"), LiveRecordResponse.class,
				new LiveRoomParam(context, roomId), this);
	}

	/**
	 * 获取直播预热视频列表
	 * 
	 * @param context
	 * @param roomId
	 */
	public int fetchWarmUpVideos(Context context, String roomId) {
		// Fetches warm-up videos with action 6007, parsing VideoDetailListResponse.
		return this.sendRequestDirect(6007,
				buildApiUrl("/mobile/liveRoom/warmUpVideoList"), VideoDetailListResponse.class,
				new LiveRoomParam(context, roomId), this);
	}

}
