/*
 * One page of search results: a video list that starts empty, plus a total count.
 */
package com.brirobex.live.webapi.bean;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class SearchResult {

	/**
	 * Gson maps the JSON key records onto totalCount.
	 */
	@SerializedName("records")
	public int totalCount;
	public ArrayList<VideoInfo> videos = new ArrayList<>();
}
