/*
 * Request parameters describing an uploaded video (play and cover addresses, duration, title,
 * introduction, id), with a readable string form.
 */
package com.brirobex.live.webapi.param;

import android.content.Context;

public class VideoUploadParam extends BaseParam {

	public String  playUrl; //视频播放地址
	public String picUrl; //视频封面地址
	public int duration; //视频时长
	public String title; //视频标题
	public String  introduction; //视频简介
	public String videoId; //视频ID

	public VideoUploadParam(Context context) {
		super(context);		
	}
	
	
	/**
	 * Labels differ from field names: title prints as videoTitle, introduction as videoDesp,
	 * videoId as videoShortId; unset strings print as null.
	 */
	public String toString(){
		return "VideoUploadParam{" +
				"playUrl='" + playUrl + '\'' +
				", picUrl='" + picUrl + '\'' +
				", duration=" + duration +
				", videoTitle='" + title + '\'' +
				", videoDesp='" + introduction + '\'' +
				", videoShortId='" + videoId + '\'' +
				'}';
	}

}
