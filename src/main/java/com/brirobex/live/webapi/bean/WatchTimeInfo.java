package com.brirobex.live.webapi.bean;

public class WatchTimeInfo {
    /**
     * complete : "1" 观看任务已完成
     * show : "1" 需要提示
     * msg : 提示文字
     * hasWatchTime : 已观看时长(秒)
     */
    public String complete;
    public String show;
    public String msg;
    /**
     * An int, so fractions of a second are not kept.
     */
    public int hasWatchTime;
}
