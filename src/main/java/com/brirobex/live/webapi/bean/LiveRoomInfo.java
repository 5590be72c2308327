package com.brirobex.live.webapi.bean;

import com.brirobex.live.entity.LiveStatus;
import com.brirobex.live.entity.PlaybackStatus;

import java.util.ArrayList;

/**
 * Unlike LiveListInfo.LiveItemInfo, liveStatus here is a LiveStatus enum rather than a string
 * code.
 */
public class LiveRoomInfo {

	public String liveRoomId;// (string, optional): 直播id ,
	public String organizer;// (string, optional): 主办方 ,
	public String location;// (string, optional): 地点 ,
	public String partner;// (string, optional): 合作单位 ,
	public String schedule;// (string, optional): 赛程 ,
	public String detail;// (string, optional): 详情 ,
	public long scheduleTime;// (integer, optional): 直播时间 ,
	public LiveStatus liveStatus;// (string, optional): 直播状态 ,
	public PlaybackStatus playbackStatus;// (string, optional): 回看状态 ,
	public String playbackUrl;// (string, optional): 回看地址 ,
	public String shareTitle;// (string, optional): 分享标题 ,
	public String shareSubTitle;// (string, optional): 分享二级标题 ,
	public String shareImageUrl;// (string, optional): 分享台标 ,
	public String displayImageUrl;// (string, optional): 显示台标 ,
	public String hdlPlayUrl;// (string, optional): 高清流播放地址 ,
	public String title;// (string, optional): 标题 ,
	public String subTitle;// (string, optional): 二级标题
	public String rtmpPlayUrl;
	public String hlsPlayUrl;
	public String rtmpPublishUrl;
	/**
	 * Has no initializer, so it stays null unless assigned. Check before iterating.
	 */
	public ArrayList<String> warmUpVideoBaseIds;
    public long serverTime;
    public String snapShotPlay;
}
