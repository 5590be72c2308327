/*
 * Covers video detail, recommendations, guess-like lists, heat counting and watch reporting. Each
 * method sets this instance's listener and sends directly with its own action code (2001 to 2007),
 * returning the request id. The three static factories each return a new instance.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.basic.log.AppLog;
import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.AddHotParam;
import com.brirobex.live.webapi.param.PlayerRecommendParam;
import com.brirobex.live.webapi.param.VideoDetailParam;
import com.brirobex.live.webapi.param.WatchVideoParam;
import com.brirobex.live.webapi.response.CommonResponse;
import com.brirobex.live.webapi.response.PlayerRecommondResponse;
import com.brirobex.live.webapi.response.VideoDetailResponse;
import com.brirobex.live.webapi.response.WatchVideoResponse;

public class VideoRequest extends BaseRequest {
    public static VideoRequest newInstance() {
        return new VideoRequest();
    }

    public static VideoRequest getInstance() {
        return new VideoRequest();
    }

    public static VideoRequest refreshTokenAndRetry() {
        return new VideoRequest();
    }

    /**
     * 获取视频信息
     *
     * @param baseParam
     * @param loadListener
     * @return
     */
    public int fetchVideoDetail(VideoDetailParam baseParam, OnDataLoadListener loadListener) {
        // Logs the built detail URL at error level before every send.
        AppLog.error("format=",buildApiUrl("/mobile/videoBase/videoBaseInfo"));
        this.listener = loadListener;
        return this.sendRequestDirect(2001,
                buildApiUrl("/mobile/videoBase/videoBaseInfo"), VideoDetailResponse.class, baseParam, this);
    }

    /**
     * 获取视频推荐列表
     *
     * @param baseParam
     * @param loadListener
     * @return
     */
    public int fetchRecommendations(PlayerRecommendParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Fetches recommendations with action 2004, parsing PlayerRecommondResponse.
        return this.sendRequestDirect(2004,
                buildApiUrl("/mobile/channel/recommend"), PlayerRecommondResponse.class,
                baseParam, this);
    }

    /**
     * 获取播放器猜你喜欢列表
     *
     * @param baseParam
     * @param loadListener
     * @return
     */
    public int fetchGuessLikes(PlayerRecommendParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Uses a /web path, unlike the other calls here, and shares the parameters and response
        // type with fetchRecommendations; only action 2006 separates the two in the listener.
        return this.sendRequestDirect(2006,
                buildApiUrl("/web/channel/guess/like"), PlayerRecommondResponse.class,
                baseParam, this);
    }

    /**
     * 统计热度
     *
     * @param baseParam
     * @param loadListener
     * @return
     */
    public int addHot(AddHotParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Records heat through the search addHot endpoint with action 2005.
        return this.sendRequestDirect(2005,
                buildApiUrl("/mobile/search/addHot"), CommonResponse.class,
                baseParam, this);
    }

    /**
     * 上报观看视频播放记录
     *
     * @param baseParam
     * @param loadListener
     * @return
     */
    public int watchVideo(WatchVideoParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Reports a watched video with action 2007, parsing WatchVideoResponse.
        return this.sendRequestDirect(2007,
                buildApiUrl("/mobile/experience/watchvideo"), WatchVideoResponse.class,
                baseParam, this);
    }
}
