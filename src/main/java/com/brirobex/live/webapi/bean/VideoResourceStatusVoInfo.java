/*
 * Wraps a single public M3u8ClarityInfo field named m3u8Clarity.
 */
package com.brirobex.live.webapi.bean;

public class VideoResourceStatusVoInfo {
    public M3u8ClarityInfo m3u8Clarity;
}
