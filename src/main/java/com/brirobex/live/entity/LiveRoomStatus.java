package com.brirobex.live.entity;

/**
 * 直播间的播放状态
 *
 */
public enum LiveRoomStatus {
    /**
     * 直播海报
     */
    live_poster,
    /**
     * 热身中
     */
    live_warmup,
    /**
     * 直播中
     */
    living,
    /**
     * 直播结束
     */
    live_finished,
    /**
     * 直播回放
     */
    live_playback
}
