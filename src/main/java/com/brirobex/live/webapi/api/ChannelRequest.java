package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.BaseParam;
import com.brirobex.live.webapi.param.ChannelParam;
import com.brirobex.live.webapi.param.OpenAppParam;
import com.brirobex.live.webapi.response.AdvertiseInfoResponse;
import com.brirobex.live.webapi.response.ChannelListResponse;
import com.brirobex.live.webapi.response.ChannelVideoCardResponse;
import com.brirobex.live.webapi.response.OpenAppResponse;

/**
 * Wraps the channel list, channel video, advertising and app-open endpoints. Each method stores
 * the listener and sends directly through BaseRequest. newInstance, getInstance and
 * refreshTokenAndRetry each just return a new instance.
 */
public class ChannelRequest extends BaseRequest {
    public static ChannelRequest newInstance() {
        return new ChannelRequest();
    }

    public static ChannelRequest getInstance() {
        return new ChannelRequest();
    }

    public static ChannelRequest refreshTokenAndRetry() {
        return new ChannelRequest();
    }

    public void fetchChannelList(BaseParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Uses the v3 channel path with action 5001 and returns nothing, so the listener matches
        // responses by action code only.
        this.sendRequestDirect(5001, buildApiUrl("/v3/mobile/ableChannel"),
                ChannelListResponse.class, baseParam, this);
    }


    /**
     * 二级频道列表
     *
     * @param loadListener
     */
    public void fetchChannelSecondList(BaseParam baseParam, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Shares action 5001 and ChannelListResponse with fetchChannelList and also returns no id,
        // so a listener serving both cannot tell their responses apart.
        this.sendRequestDirect(5001, buildApiUrl("/v2/mobile/ableChannelSecond"),
                ChannelListResponse.class, baseParam, this);
    }

    public int fetchChannelVideos(ChannelParam param, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Returns the request id, which the listener callbacks carry back with
        // ChannelVideoCardResponse data.
        return this.sendRequestDirect(5004,
                buildApiUrl("/v3/mobile/lego/channel"), ChannelVideoCardResponse.class, param, this);
    }

    public int fetchAdvertise(BaseParam param, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Requests advertisement detail with action 5005 and returns the id for matching.
        return this.sendRequestDirect(5005,
                buildApiUrl("/mobile/ad/detail"), AdvertiseInfoResponse.class, param, this);
    }

    /**
     * 打开应用上报
     */
    public int openApp(OpenAppParam param, OnDataLoadListener loadListener) {
        this.listener = loadListener;
        // Reports an app open with action 7016; the reply still reaches the listener only if one
        // was set.
        return this.sendRequestDirect(7016,
                buildApiUrl("/mobile/experience/openapp"), OpenAppResponse.class, param, this);
    }
}
