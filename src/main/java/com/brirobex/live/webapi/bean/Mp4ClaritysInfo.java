/*
 * One MP4 rendition: URL, clarity, bit rate, and a size typed as Object.
 */
package com.brirobex.live.webapi.bean;

public class Mp4ClaritysInfo {
	public String url;
	public String clarity;
	public String bitRate;
	public Object size;
}
