/*
 * Serializable request to play a video, carrying video and episode ids, category type and subtype,
 * a search flag, popup and web-origin flags and a progress string. Each of the four constructors
 * fills a different subset; unset object fields stay null and serchFlag stays 0.
 */
package com.brirobex.live.webapi.bean;

import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;

import java.io.Serializable;

public class EventPlay implements Serializable {
    public VideoType type;
    public VideoCategories subType;
    public String videoId;
    public String videoEpisodeId;
    public int serchFlag;
    /**
     * Both flags start false; only the first constructor sets needPopwindow and only the second
     * sets isFromWeb.
     */
    public boolean needPopwindow = false;
    public boolean isFromWeb = false;
    public String progress;

    public EventPlay(VideoType type, VideoCategories subType, String videoId, String videoEpisodeId, int serchFlag, boolean needPopwindow) {
        this.type = type;
        this.subType = subType;
        this.videoId = videoId;
        this.videoEpisodeId = videoEpisodeId;
        this.serchFlag = serchFlag;
        this.needPopwindow = needPopwindow;
    }

    public EventPlay(String videoId, String videoEpisodeId, int serchFlag, boolean isFromWeb) {
        this.videoId = videoId;
        this.videoEpisodeId = videoEpisodeId;
        this.serchFlag = serchFlag;
        this.isFromWeb = isFromWeb;
    }

    /**
     * Resume variant: carries a progress string and leaves type, subType and the flags at their
     * defaults.
     */
    public EventPlay(String videoId, String videoEpisodeId, String progress) {
        this.videoId = videoId;
        this.videoEpisodeId = videoEpisodeId;
        this.progress = progress;
    }

    /**
     * Minimal variant with only the video id; every other field keeps its default.
     */
    public EventPlay(String videoId) {
        this.videoId = videoId;
    }
}
