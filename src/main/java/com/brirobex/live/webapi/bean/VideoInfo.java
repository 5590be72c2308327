/*
 * Video record with public fields filled by Gson; @SerializedName binds the JSON keys categories
 * and bizType to the fields type and subType, of types VideoType and VideoCategories.
 */
package com.brirobex.live.webapi.bean;

import com.brirobex.live.entity.VideoCategories;
import com.brirobex.live.entity.VideoType;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class VideoInfo {
    public String id;
    public String name;
    public String actor;
    public String intro;
    public String yearLabelName;
    @SerializedName("categories")
    public VideoType type;
    @SerializedName("bizType")
    public VideoCategories subType;
    /**
     * 播放来源, 0 为自有片源
     */
    public List<Integer> platforms;
    public List<VideoImage> images;
    public Mark mark;
    public List<VideoEpisode> episodes;

    /**
     * 客户端使用: 1 视频, 2 广告, 3 "猜你喜欢"标题
     */
    public int itemType;
    /**
     * 客户端使用: 广告图片地址
     */
    public String videoUrl;

    /**
     * Has the same three string fields as ExtMapBean in ActionInfo.
     */
    public static class Mark {
        public String clarity;
        public String sign;
        public String updateEpisode;
    }
}
