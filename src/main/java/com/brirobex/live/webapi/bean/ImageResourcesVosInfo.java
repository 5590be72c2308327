/*
 * One image entry: an int scale type, an alias name and a URL.
 */
package com.brirobex.live.webapi.bean;

public class ImageResourcesVosInfo {
	/**
	 * 图片类型
	 */
	public int scale;

	/**
	 * 图片的别名
	 */
	public String name;
	/**
	 * 图片的访问地址
	 */
	public String url;

}
