package com.brirobex.live.webapi.bean;

import java.util.List;

public class VVideoDetailRspVosInfo {
	public String videoBaseId;// 媒资ID
	public String videoDetailId;// 分集ID
	public int episode;//集号
	public String episodeDisplay;//EP:01，高查询条件中用到
	/**
	 * In seconds, e.g. 125 is 2 min 5 s.
	 */
	public int duration;//时长，单位：秒

	public String title;//标题
	public String subTitle;// 副标题
	public String intro;// 简介

	public VideoResourceStatusVoInfo videoResourceStatusVo;// 媒资状态VO
	public List<ImageResourcesVosInfo> images;// 图片信息

}
