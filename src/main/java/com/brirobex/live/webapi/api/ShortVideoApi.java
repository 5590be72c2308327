/*
 * Sends the short-video requests: upload (id 3003), list (4012) and delete (4013). Each stores the
 * caller's listener on the instance before handing the path, response class and param to
 * sendRequestDirect. The returned int is whatever that call yields.
 */
package com.brirobex.live.webapi.api;

import com.brirobex.live.listener.OnDataLoadListener;
import com.brirobex.live.webapi.param.DeleteCollectionLIstParam;
import com.brirobex.live.webapi.param.ShortVideoListParam;
import com.brirobex.live.webapi.param.VideoUploadParam;
import com.brirobex.live.webapi.response.DeleteShortVideoResponse;
import com.brirobex.live.webapi.response.ShortVideoResponse;
import com.brirobex.live.webapi.response.VideoUploadResponse;

/**
 * 短视频接口
 */
public class ShortVideoApi extends BaseRequest {

    /**
     * No getInstance exists in this class, so this factory, which only constructs a new instance,
     * and the default constructor are the ways to obtain one.
     */
    public static ShortVideoApi refreshTokenAndRetry() {
        return new ShortVideoApi();
    }

    /**
     * 发布短视频
     */
    public int uploadShortVideo(VideoUploadParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                3003,
                buildApiUrl("/mobile/video/upload"),
                VideoUploadResponse.class,
                param,
                this
        );
    }

    /**
     * 查询短视频
     */
    public int getShortVideos(ShortVideoListParam param, OnDataLoadListener listener) {
        this.listener = listener;
        return sendRequestDirect(
                4012,
                buildApiUrl("/mobile/video/getVideos"),
                ShortVideoResponse.class,
                param,
                this
        );
    }

    /**
     * 删除短视频
     */
    public int deleteShortVideo(DeleteCollectionLIstParam param, OnDataLoadListener listener) {
        // Delete takes the same DeleteCollectionLIstParam type that the collection delete request
        // uses, paired with a different path and response type.
        this.listener = listener;
        return sendRequestDirect(
                4013,
                buildApiUrl("/mobile/video/delete"),
                DeleteShortVideoResponse.class,
                param,
                this
        );
    }

}
