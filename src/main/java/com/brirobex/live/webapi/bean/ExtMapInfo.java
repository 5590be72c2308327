/*
 * Extra video metadata; updateEpisode is held as a string, not a number.
 */
package com.brirobex.live.webapi.bean;

public class ExtMapInfo {
	/**
	 * 更新剧头到第n集，实际开放的总集数
	 */
	public String updateEpisode;
}
