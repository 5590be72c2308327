/*
 * A recommended video's id, name, subtitle and image URL.
 */
package com.brirobex.live.webapi.bean;

public class RecommondVideoInfo {
	public String videoId;
	public String name;
	public String subTitle;
	public String imageUrl;
}
