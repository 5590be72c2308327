/*
 * Sends the app-share and video-share requests. Each stores the caller's listener on the instance
 * and forwards the caller's param to sendRequestDirect, with ids 4020 and 4021 respectively.
 * Instances come from refreshTokenAndRetry, which simply constructs one, or from the implicit
 * default constructor.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.AppShareParam;
import com.brirobex.live.webapi.param.VideoShareParam;
import com.brirobex.live.webapi.response.ShareAppResponse;
import com.brirobex.live.webapi.response.ShareVideoResponse;

/**
 * 分享接口
 */
public class ShareApi extends BaseRequest {

    public static ShareApi refreshTokenAndRetry() {
        return new ShareApi();
    }

    /**
     * 分享APP
     */
    public int shareApp(AppShareParam param, OnDataLoadListener listener) {
        // The field is overwritten on every call, so an instance shared by overlapping requests
        // keeps only the last listener.
        this.listener = listener;
        return sendRequestDirect(
                4020,
                buildApiUrl("/mobile/user/app/share/v1"),
                ShareAppResponse.class,
                param,
                this
        );
    }

    /**
     * 分享视频
     */
    public int shareVideo(VideoShareParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4021,
                buildApiUrl("/mobile/user/video/share/v1"),
                ShareVideoResponse.class,
                param,
                this
        );
    }

}
