/*
 * Covers the collection list, delete, add and cancel calls plus a follow call. Each method stores
 * the listener on this instance, sends directly with its own action code, and returns the request
 * id. The three static factories each return a new instance.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.CollectionDeleteParam;
import com.brirobex.live.webapi.param.CollectionListParam;
import com.brirobex.live.webapi.param.CollectionOperateParam;
import com.brirobex.live.webapi.param.FollowAddParam;
import com.brirobex.live.webapi.response.CollectionAddResponse;
import com.brirobex.live.webapi.response.CollectionCancelResponse;
import com.brirobex.live.webapi.response.CollectionListResponse;
import com.brirobex.live.webapi.response.DeleteHistoryResponse;
import com.brirobex.live.webapi.response.FollowAddResponse;

public class CollectionRequest extends BaseRequest {

	public static CollectionRequest newInstance() {
		return new CollectionRequest();
	}

	public static CollectionRequest refreshTokenAndRetry() {
		return new CollectionRequest();
	}

	public static CollectionRequest getInstance() {
		return new CollectionRequest();
	}

	/**
	 * 收藏列表
	 * 
	 * @param baseParam
	 * @param loadListener
	 */
	public int fetchCollections(CollectionListParam baseParam,
			OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Lists collections with action 4006 and CollectionListParam paging.
		return this.sendRequestDirect(4006,
				buildApiUrl("/mobile/collection/list"), CollectionListResponse.class,
				baseParam, this);
	}

	/**
	 * 删除收藏
	 * 
	 * @param baseParam
	 * @param loadListener
	 */
	public int deleteCollection(CollectionDeleteParam baseParam,
			OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Deletes through /mobile/collection/delete with action 4007, parsing
		// DeleteHistoryResponse.
		return this.sendRequestDirect(4007,
				buildApiUrl("/mobile/collection/delete"), DeleteHistoryResponse.class,
				baseParam, this);
	}

	/**
	 * 取消收藏V2
	 * 
	 * @param baseParam
	 * @param loadListener
	 * @return
	 */
	public int deleteCollectionV2(CollectionDeleteParam baseParam,
			OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Same path, parameters and response type as deleteCollection; only action 4012 differs,
		// which is what lets a listener tell the two callers apart.
		return this.sendRequestDirect(4012,
				buildApiUrl("/mobile/collection/delete"), DeleteHistoryResponse.class,
				baseParam, this);
	}

	/**
	 * 添加收藏
	 * 
	 * @param baseParam
	 * @param loadListener
	 */
	public int addCollection(CollectionOperateParam baseParam,
			OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Adds a collection with action 4009, parsing CollectionAddResponse.
		return this.sendRequestDirect(4009,
				buildApiUrl("/mobile/collection/add"), CollectionAddResponse.class,
				baseParam, this);
	}

	/**
	 * 取消收藏
	 * 
	 * @param baseParam
	 * @param loadListener
	 */
	public int cancelCollection(CollectionOperateParam baseParam,
			OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// Sends the path segment exactly as written; changing its spelling changes the endpoint
		// that is hit.
		return this.sendRequestDirect(4010,
				buildApiUrl("/mobile/collection/cancle"), CollectionCancelResponse.class,
				baseParam, this);
	}

	/**
	 * 添加关注
	 * 
	 * @param baseParam
	 * @param loadListener
	 */
	public int addFollow(FollowAddParam baseParam, OnDataLoadListener loadListener) {
		this.listener = loadListener;
		// The follow call uses the /mobile/dig/add path with action 4011, even though it sits in
		// this collection class.
		return this.sendRequestDirect(4011,
				buildApiUrl("/mobile/dig/add"), FollowAddResponse.class, baseParam, this);
	}
}
