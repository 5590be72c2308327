/*
 * An m3u8 URL with the clarity names available for it.
 */
package com.brirobex.live.webapi.bean;

import java.util.List;

public class M3u8ClarityInfo {
	/**
	 * claritys : ["nhd"]
	 */

	public String url;
	public List<String> claritys;

}
