package com.brirobex.live.entity;

/**
 * 播放控制类型
 */

public enum ControlType {
    /**
     * 快进或快退
     */
    seek,
    /**
     * 点击屏幕锁屏
     */
    lock
}
